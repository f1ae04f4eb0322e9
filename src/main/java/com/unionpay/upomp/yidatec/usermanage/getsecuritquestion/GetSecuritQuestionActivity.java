/*
 * Builds a password-retrieval form in code and starts a QueryTask2 request as soon as the screen
 * is created. The form has four input fields: account, mobile number, six-digit SMS code, and a
 * fourth field that is checked with the password-format check. The static sendSmsCode validates
 * the number, starts a QueryTask, and schedules a one-second Timer with CountdownTask2.
 * canSendCode and countdownSeconds are shared with tickCountdown, which re-enables sending when
 * the count reaches zero. Submitting validates all four fields, runs a RetPasswordTask under a
 * progress dialog, and onResponse forwards the response fields to RetPassword2Activity. Status
 * errors are posted to ActivityController.handler.
 */
package com.unionpay.upomp.yidatec.usermanage.getsecuritquestion;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.CountdownTask2;
import com.unionpay.upomp.yidatec.DialogUtils;
import com.unionpay.upomp.yidatec.ErrorPoster;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.ProfileData;
import com.unionpay.upomp.yidatec.QueryCallback;
import com.unionpay.upomp.yidatec.QueryRequest;
import com.unionpay.upomp.yidatec.QueryTask;
import com.unionpay.upomp.yidatec.QueryTask2;
import com.unionpay.upomp.yidatec.ReceiveHandler;
import com.unionpay.upomp.yidatec.CodeFieldWatcher;
import com.unionpay.upomp.yidatec.AnswerFieldWatcher;
import com.unionpay.upomp.yidatec.SubmitCallback;
import com.unionpay.upomp.yidatec.RetPasswordResultListener;
import com.unionpay.upomp.yidatec.RetPasswordInfo;
import com.unionpay.upomp.yidatec.RetPasswordTask;
import com.unionpay.upomp.yidatec.TimerHandler;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.ViewClickCallback;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Timer;

public class GetSecuritQuestionActivity extends UserActivity implements
        View.OnClickListener, QueryCallback, RetPasswordResultListener, ViewClickCallback {

    /**
     * The four fields are read by onClick on submit; codeField and answerField can also be reached
     * from outside through the static getters below.
     */
    private InputField codeField = null;
    private InputField accountField = null;
    private InputField phoneField = null;
    private InputField answerField = null;

    private Button submitButton;
    /**
     * Guard for sendSmsCode. It turns false as soon as a send starts and stays false until
     * tickCountdown reaches zero. It turns true again at once if the number is rejected or the
     * send throws.
     */
    private boolean canSendCode = true;

    /**
     * Created lazily by sendSmsCode and set back to null when the countdown ends and in onDestroy,
     * so the next send builds a fresh Timer; a cancelled java.util.Timer cannot take new tasks.
     */
    private Timer countdownTimer;
    /**
     * Handler given to DialogUtils.startRequest by showMessage.
     */
    private Handler timerHandler = new TimerHandler(this);
    /**
     * Seconds left before another code may be sent: reset to 60 on each send and lowered by one
     * per tickCountdown call.
     */
    private int countdownSeconds = 60;

    private String retryUrl;
    public Handler handler = new ReceiveHandler(this);

    /**
     * Returns the shared ActivityController handler, not this activity's own handler field;
     * postStatus posts to the same shared handler.
     */
    public static Handler getHandler() {
        return ActivityController.handler;
    }

    /**
     * Static accessors give code outside this class access to the private fields.
     */
    public static InputField getCodeField(GetSecuritQuestionActivity ctx) {
        return ctx.codeField;
    }

    public static InputField getAnswerField(GetSecuritQuestionActivity ctx) {
        return ctx.answerField;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        layout.setBackgroundColor(UiConstants.BACKGROUND_COLOR);
        layout.addView(ViewFactory.createTitleBar(
                this, UiConstants.RETRIEVE_PASSWORD_TITLE));
        // rootLayout4 is inherited from the superclass chain and sits directly under the title
        // bar, above the scrolling body.
        layout.addView(rootLayout4);

        ScrollView sv = new ScrollView(this);
        LinearLayout.LayoutParams svlp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        svlp.bottomMargin = UiConstants.BOTTOM_MARGIN;
        sv.setLayoutParams(svlp);
        sv.setVerticalFadingEdgeEnabled(false);

        // body
        LinearLayout.LayoutParams sview = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setLayoutParams(sview);

        // Despite the name, this is used as the input width of the code and answer fields: 115 dp
        // converted to pixels.
        int fieldHeight = CommonUtil.dpToPx(115f);

        accountField = new InputField(this);
        accountField.setMode("1");
        accountField.setLabel(UiConstants.QUESTION_LABELS[0]);
        accountField.setHint(UiConstants.USER_NAME_HINT);
        accountField.inputWidth = -1;
        accountField.setMaxLength(20);

        phoneField = new InputField(this);
        phoneField.setMode("1");
        phoneField.setLabel(UiConstants.QUESTION_LABELS[1]);
        phoneField
                .setHint(UiConstants.INPUT_HINTS[1]);
        phoneField.inputWidth = -1;
        phoneField.applyKeyListener();
        // Eleven characters is the longest mobile number accepted; checkPhoneNumber validates the
        // content on send and on submit.
        phoneField.setMaxLength(11);

        codeField = new InputField(this);
        codeField.setMode("2");
        codeField.setLabel(UiConstants.QUESTION_LABELS[2]);
        codeField.setHint(UiConstants.SMS_CODE_HINT);
        codeField.setButtonText(UiConstants.SEND_CODE_TEXT);
        codeField.alignEnd = true;
        codeField.inputWidth = fieldHeight;
        codeField.buttonWidth = -1;
        codeField.applyKeyListener();
        codeField.setLabelTypeface(Typeface.DEFAULT_BOLD);
        codeField.setButtonPadding(0, 0, 0, 0);
        // Matches checkSixDigitCode, which onClick applies to this field before submitting.
        codeField.setMaxLength(6);
        codeField.focusCallback = new CodeFieldWatcher(this);

        answerField = new InputField(this);
        answerField.setMode("4");
        answerField.setLabel(UiConstants.QUESTION_LABELS[3]);
        answerField.inputWidth = fieldHeight;
        answerField.applyKeyListener();
        answerField.setMaxLength(4);
        answerField.setImeAction(6);
        answerField.iconClickCallback = new AnswerFieldWatcher(this);

        // submit button
        LinearLayout la = new LinearLayout(this);
        la.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams activeParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        activeParams.topMargin = UiConstants.BUTTON_TOP_MARGIN;
        la.setLayoutParams(activeParams);

        Drawable normal = CommonUtil.loadDrawable(
                "/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
        Drawable pressed = CommonUtil.loadDrawable(
                "/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
        // UpompButton receives the pressed drawable first and the normal drawable for its other
        // two states.
        submitButton = new UpompButton(this, pressed, normal, normal);
        submitButton.setText(UiConstants.SUBMIT_TEXT);
        // This id is what onClick's switch matches, so the literal there must stay equal to it.
        submitButton.setId(2131034206);
        submitButton.setOnClickListener(this);
        submitButton.setTextSize(18);
        submitButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
                UiConstants.BUTTON_WIDTH,
                UiConstants.BUTTON_HEIGHT);
        submitButton.setLayoutParams(submitParams);

        // The order of these addView calls is the top-to-bottom order of the fields on screen.
        body.addView(accountField.buildView());
        body.addView(phoneField.buildView());
        body.addView(codeField.buildView());
        body.addView(answerField.buildView());

        la.addView(submitButton);
        body.addView(la);

        sv.addView(body);
        layout.addView(sv);
        setContentView(layout);

        // rootLayout, also inherited, is laid over the content view at full width and wrapped
        // height.
        addContentView(rootLayout, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // Runs last, after every field exists, so the request does not start before the form is
        // built.
        requestSecurityQuestion();
    }

    @Override
    protected void onStart() {
        // Tab 3 is stored and selected before the superclass onStart runs.
        selectedTab3 = 3;
        selectTab(selectedTab3);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Drops button backgrounds and recycles each field. It also cancels the countdown so no
        // timer task keeps running once the activity is gone.
        if (submitButton != null)
            submitButton.setBackgroundDrawable(null);
        if (submitButton != null)
            submitButton.setBackgroundDrawable(null);
        if (accountField != null)
            accountField.recycle();
        if (codeField != null)
            codeField.recycle();
        if (answerField != null)
            answerField.recycle();
        if (phoneField != null)
            phoneField.recycle();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131034206:
                // Checks run in the fixed order user name, phone, code, answer. Each check returns
                // an empty string when the value is fine, so the first non-empty message is shown
                // and the later checks are skipped.
                String userName = accountField.getText().toString();
                String phone = phoneField.getText().toString();
                String smsCode = codeField.getText().toString();
                String answer = answerField.getText().toString();
                String msg = CommonUtil.checkUsername(userName);
                if (!msg.equals("")) {
                    showAlert(msg, UiConstants.RETRIEVE_PASSWORD_TITLE);
                }
                else if (!(msg = CommonUtil.checkPhoneNumber(phone)).equals("")) {
                    showAlert(msg, UiConstants.RETRIEVE_PASSWORD_TITLE);
                }
                else if (!(msg = CommonUtil.checkSixDigitCode(smsCode)).equals("")) {
                    showAlert(msg, UiConstants.RETRIEVE_PASSWORD_TITLE);
                }
                else if (!(msg = CommonUtil.checkPasswordFormat(answer)).equals("")) {
                    showAlert(msg, UiConstants.RETRIEVE_PASSWORD_TITLE);
                }
                else
                {
                    try {
                        // The texts are read again here, so the values sent match what the
                        // validation above accepted unless a field changed in between.
                        String userNameStr = accountField.getText().toString();
                        String phoneStr = phoneField.getText().toString();
                        String smsCodeStr = codeField.getText().toString();
                        String answerStr = answerField.getText().toString();

                        ProfileData profile = new ProfileData();
                        profile.account = userNameStr;
                        profile.mobile = phoneStr;
                        profile.smsCode = smsCodeStr;
                        // The question is sent empty; only the other four values come from this
                        // form.
                        profile.question = "";
                        profile.answer = answerStr;

                        RetPasswordTask task = new RetPasswordTask(this,profile);
                        // The dialog is shown before execute, so it is already up while the task
                        // runs; SubmitCallback holds the same task.
                        showProgressDialog(UiConstants.SUBMITTING_TEXT, true,
                                new SubmitCallback(this,task));
                        // build the request once and send it
                        if (task.response == null) {
                            // The RetPasswordInfo built from the task and its profile becomes the
                            // single argument passed to execute.
                            task.response = new RetPasswordInfo(task, task.profile);
                        }
                        task.execute(task.response);
                    } catch (Exception e) {
                        // Any failure while building or starting the task is only printed.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    /**
     * Empties the answer field, changes its icon and progress visibility, and then requests again.
     * Because 0 == 0 is constant, the requestSecurityQuestion branch is the one that runs.
     */
    public static void clearAnswer(GetSecuritQuestionActivity ctx) {
        final GetSecuritQuestionActivity getSecuritQuestionActivity = ctx;
        getSecuritQuestionActivity.answerField.setMaskedText("");
        ctx.answerField.setIconVisibility(8);
        ctx.answerField.setProgressVisibility(0);

        if (0 == 0)
            ctx.requestSecurityQuestion();
        else
            DialogUtils.startRequest(ctx.retryUrl, ctx.timerHandler, 0, 0,
                    false);
    }

    /**
     * Starts a new QueryTask2 on each call; it is called from onCreate and clearAnswer.
     */
    private void requestSecurityQuestion() {
        new QueryTask2(this).start();
    }

    @Override
    public final void showMessage(String s) {
        DialogUtils.startRequest(s, timerHandler, 0, 0, false);
    }

    /**
     * Validates the trimmed number, sends it with "6" through QueryTask, and starts a countdown on
     * the code field's button. A tap during the countdown only shows a toast with the remaining
     * seconds.
     */
    public static void sendSmsCode(GetSecuritQuestionActivity ctx) {
        try {
            if (ctx.canSendCode) {
                // Cleared before validation, so a second tap while this runs takes the toast
                // branch instead of sending twice.
                ctx.canSendCode = false;
                String phoneNum = ctx.phoneField.getText().toString().trim();
                String hint = CommonUtil.checkPhoneNumber(phoneNum);

                // Any message longer than one character counts as a rejection; an empty result
                // means the number passed.
                if (hint.length() > 1) {
                    ctx.canSendCode = true;
                    ctx.showAlert(hint, UiConstants.RETRIEVE_PASSWORD_TITLE);
                } else {
                    ctx.codeField.setMaskedText("");
                    new QueryTask(ctx, phoneNum, "6").start();
                    ctx.canSendCode = false;
                    ctx.codeField.setButtonText(ctx.countdownSeconds+"");
                    if (ctx.countdownTimer == null)
                        ctx.countdownTimer = new Timer();

                    // The reset happens before scheduling. With delay 0 and period 1000, the first
                    // run fires at once and then once per second.
                    ctx.countdownSeconds = 60;
                    ctx.countdownTimer.schedule(new CountdownTask2(
                            ctx), 0, 1000);
                }

            } else {
                // For example, with 42 seconds left the toast reads WAIT_PREFIX, then "42", then
                // WAIT_SUFFIX.
                String s = UiConstants.WAIT_PREFIX
                        + String.valueOf(ctx.countdownSeconds)
                        + UiConstants.WAIT_SUFFIX;
                CommonUtil.showToast(s);
            }
        } catch (Exception ex) {
            // Any exception re-enables sending, so the button is not left locked without a
            // countdown.
            ctx.canSendCode = true;
            ex.printStackTrace();
        }
    }

    /**
     * Counts down by one. Starting from 60, the 60th call reaches zero, restores the send text,
     * and re-enables sending; every other call shows the remaining number on the button.
     */
    public final void tickCountdown() {
        countdownSeconds--;
        if (countdownSeconds == 0) {
            canSendCode = true;
            codeField.setButtonText(UiConstants.SEND_CODE_TEXT);
            // Cancel and then null, so the next sendSmsCode creates a new Timer instead of
            // scheduling on a dead one.
            countdownTimer.cancel();
            countdownTimer = null;
        } else {
            codeField.setButtonText(countdownSeconds+"");
        }
    }

    @Override
    public final void onResponse(RetPasswordInfo info) {
        // Puts responseExtra, responseCode and responseMessage under the question, user-name and
        // mobile keys for RetPassword2Activity. The dialogs are closed only after the new activity
        // has been started.
        Intent intent = new Intent(this, RetPassword2Activity.class);
        intent.putExtra(RetPasswordInfo.KEY_QUESTION, info.responseExtra);
        intent.putExtra(RetPasswordInfo.KEY_USER_NAME, info.responseCode);
        intent.putExtra(RetPasswordInfo.KEY_MOBILE, info.responseMessage);
        startActivity(intent);
        dismissDialogs();
    }

    @Override
    public final void onSuccess(QueryRequest req) {
        dismissDialogs();
    }

    @Override
    public final void postStatus(String code, String msg) {
        // The superclass handles the status first, then an ErrorPoster carrying the message is
        // posted to the shared ActivityController handler.
        super.postStatus(code, msg);
        ActivityController.handler.post(new ErrorPoster(this,msg));
    }
}
