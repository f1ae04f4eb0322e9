/*
 * Builds a login form in code with three fields, a login button and a tips panel. The fields are
 * an account prefilled with a default name, a password-hinted field whose value arrives as a token
 * through onActivityResult, and a four-character field checked with the password-format check.
 * onCreate and refreshLogin both go through updateLoginView, which clears that third field and
 * starts a QueryTask2. The login button validates the account, the token and the third field in
 * that order, then starts a LoginTask under a progress dialog. onResult stores the returned user
 * data in UserSession and opens MyInfoActivity. The token lives only in a field that logout and
 * onDestroy reset to empty.
 */
package com.unionpay.upomp.yidatec.usermanage.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.CaptchaWatcher;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.DialogUtils;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.LoginCallback;
import com.unionpay.upomp.yidatec.LoginErrorListener;
import com.unionpay.upomp.yidatec.LoginErrorPoster;
import com.unionpay.upomp.yidatec.LoginHandler;
import com.unionpay.upomp.yidatec.IntentKeys;
import com.unionpay.upomp.yidatec.LoginResultListener;
import com.unionpay.upomp.yidatec.LoginTarget;
import com.unionpay.upomp.yidatec.LoginTask;
import com.unionpay.upomp.yidatec.PasswordWatcher;
import com.unionpay.upomp.yidatec.QueryTask2;
import com.unionpay.upomp.yidatec.SelectorWatcher;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;
import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.HashMap;

public class LoginActivity extends UserActivity implements View.OnClickListener,
        LoginResultListener, LoginErrorListener {

    private InputField accountField;
    private InputField passwordField;
    private InputField selectorField;
    private UpompButton loginButton;
    private ImageView tipTitleImage;
    private LinearLayout tipContainer;
    private ImageView tipBottomImage;

    /**
     * Empty until onActivityResult receives RESULT_OK. Login refuses to start while it is null or
     * empty, and the field on screen shows only spaces of the same length.
     */
    private String token = "";
    private String redirectUrl;
    /**
     * Set when a login starts so getLoginTask can return it; cleared at the end of onResult.
     */
    private LoginTask loginTask;

    /**
     * Handler given to DialogUtils.startRequest by showMessage.
     */
    private Handler loginHandler = new LoginHandler(this);

    /**
     * Returns the static handler inherited from the superclass chain, the same handler postStatus
     * posts LoginErrorPoster to.
     */
    public static Handler getHandler() {
        return handler;
    }

    public static InputField getSelectorField(LoginActivity ctx) {
        return ctx.selectorField;
    }

    public static InputField getPasswordField(LoginActivity ctx) {
        return ctx.passwordField;
    }

    public static String getToken(LoginActivity ctx) {
        return ctx.token;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.bottomMargin = UiConstants.BOTTOM_MARGIN;
        layout.setLayoutParams(layoutParams);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(UiConstants.BACKGROUND_COLOR);
        layout.addView(ViewFactory.createTitleBar(
                this, UiConstants.LOGIN_TITLE));
        layout.addView(rootLayout4);

        ScrollView sv = new ScrollView(this);
        LinearLayout.LayoutParams svlp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        svlp.bottomMargin = UiConstants.BOTTOM_MARGIN;
        sv.setLayoutParams(svlp);
        sv.setVerticalFadingEdgeEnabled(false);

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        // Used as the input width of the second and third fields: 130 dp converted to pixels.
        int fieldHeight = CommonUtil.dpToPx(130f);
        accountField = new InputField(this);
        accountField.setMode("1");
        accountField.setLabel(UiConstants.LOGIN_LABELS[0]);
        // The account field starts filled with the default user name, so the user may submit it
        // unchanged.
        accountField.setMaskedText(UiConstants.DEFAULT_USER_NAME);
        accountField
                .setHint(UiConstants.USER_NAME_HINT);
        accountField.setInputEnabled(true);
        accountField.setMaxLength(20);

        selectorField = new InputField(this);
        selectorField.setMode("2");
        // The text of this field is set from onActivityResult as masked spaces rather than entered
        // here.
        selectorField.setInputType(0);
        selectorField.setLabel(UiConstants.LOGIN_LABELS[1]);
        selectorField
                .setHint(UiConstants.PASSWORD_HINT);
        selectorField.inputWidth = fieldHeight;
        selectorField.alignEnd = true;
        selectorField.buttonWidth = -1;
        selectorField.setButtonText(UiConstants.KEYBOARD_BUTTON_TEXT);
        selectorField.resetButtonTextSize(13);
        selectorField.setMaxLength(12);
        selectorField.setButtonPadding(0, 0, 0, 0);
        selectorField.focusCallback = new SelectorWatcher(this);
        selectorField.inputClickCallback = new PasswordWatcher(this);

        passwordField = new InputField(this);
        passwordField.setMode("4");
        passwordField.setLabel(UiConstants.LOGIN_LABELS[2]);
        passwordField.inputWidth = fieldHeight;
        // Four characters at most; onClick checks this value with checkPasswordFormat before
        // logging in.
        passwordField.setMaxLength(4);
        passwordField.iconClickCallback = new CaptchaWatcher(this);
        passwordField.applyKeyListener();
        passwordField.setImeAction(6);

        body.addView(accountField.buildView());
        body.addView(selectorField.buildView());
        body.addView(passwordField.buildView());

        LinearLayout la = new LinearLayout(this);
        la.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams activeParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
        activeParams.topMargin = UiConstants.BUTTON_TOP_MARGIN;
        la.setLayoutParams(activeParams);
        Drawable normal = CommonUtil.loadDrawable(
                "/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
        Drawable pressed = CommonUtil.loadDrawable(
                "/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
        loginButton = new UpompButton(this, pressed, normal, normal);
        // This id is the one onClick matches to start the login, so both literals must stay equal.
        loginButton.setId(2131034175);
        loginButton.setOnClickListener(this);
        loginButton.setText(UiConstants.LOGIN_TEXT);
        loginButton.setTextSize(18);
        loginButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
                UiConstants.BUTTON_WIDTH,
                UiConstants.BUTTON_HEIGHT);
        loginButton.setLayoutParams(submitParams);
        la.addView(loginButton);

        // tips 相关
        LinearLayout tipsLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.setMargins(UiConstants.TIPS_MARGIN_LEFT, UiConstants.TIPS_MARGIN,
                UiConstants.TIPS_MARGIN, UiConstants.TIPS_MARGIN);
        tipsLayout.setLayoutParams(lp2);
        tipsLayout.setOrientation(LinearLayout.VERTICAL);

        tipTitleImage = new ImageView(this);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, UiConstants.TIPS_TITLE_HEIGHT);
        tipTitleImage.setBackgroundDrawable(CommonUtil.loadDrawable(
                "/res/drawable-hdpi/upomp_bypay_tips_title.png"));
        tipTitleImage.setLayoutParams(titleParam);
        tipsLayout.addView(tipTitleImage);

        tipContainer = new LinearLayout(this);
        tipContainer.setBackgroundDrawable(CommonUtil.loadDrawable(
                "/res/drawable-hdpi/upomp_bypay_tips_bg.png"));

        TextView tips = new TextView(this);
        tips.setTextSize(14);
        // Medium grey text for the tips body.
        tips.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        LinearLayout.LayoutParams tipTextParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        tipTextParam.setMargins(UiConstants.TIPS_TEXT_MARGIN, 0, UiConstants.TIPS_TEXT_MARGIN, 0);
        tips.setLayoutParams(tipTextParam);
        tips.setText(UiConstants.LOGIN_TIPS);
        tipContainer.addView(tips);
        tipsLayout.addView(tipContainer);

        tipBottomImage = new ImageView(this);
        tipBottomImage.setBackgroundDrawable(CommonUtil.loadDrawable(
                "/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
        tipsLayout.addView(tipBottomImage);

        // The button row goes above the tips panel, after the three fields.
        body.addView(la);

        body.addView(tipsLayout);
        sv.addView(body);
        layout.addView(sv);
        setContentView(layout);
        addContentView(rootLayout, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // Starts the first QueryTask2 once passwordField exists; updateLoginView dereferences it.
        updateLoginView(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows dialog 0 and returns true, which consumes the key so the default back
        // handling never finishes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showDialog(0);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The password field is re-enabled on every result, including a cancelled one.
        selectorField.setInputEnabled(true);

        switch (resultCode) {

            case Activity.RESULT_OK:

                // Only RESULT_OK reads the token, and it expects the returned intent to carry
                // extras. An 8-character token, for example, puts 8 spaces in the field, so the
                // real value never appears on screen.
                token = intent.getExtras().getString(
                        UiConstants.PASSWORD_RESULT_KEY);
                selectorField.setMaskedText(CommonUtil.createSpaces(token.length()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        // Tab 1 is recorded before the superclass onStart runs.
        selectedTab3 = 1;
        super.onStart();
    }

    /**
     * Maps each target to an activity. A target outside the three cases leaves intent null, and
     * nothing is started.
     */
    private void openTarget(LoginTarget target, HashMap arguments) {
        Intent intent = null;
        switch (target) {
            case REGISTER:
                intent = new Intent(this, RegisterActivity.class);
                break;
            case FORGETPW:
                intent = new Intent(this, GetSecuritQuestionActivity.class);
                break;
            case LOGIN:
                intent = new Intent(this, MyInfoActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Static entry point that lets other classes trigger the forgot-password screen.
     */
    public static void openForgotPassword(LoginActivity ctx) {
        final LoginActivity loginActivity = ctx;
        loginActivity.goForgotPassword();
    }

    private void goForgotPassword() {
        openTarget(LoginTarget.FORGETPW, null);
    }

    public static LoginTask getLoginTask(LoginActivity ctx) {
        return ctx.loginTask;
    }

    @Override
    public void onClick(View v) {
        // The register and forgot-password ids go through openTarget; only the login id validates
        // and sends.
        switch (v.getId()) {

            case 2131034172:
                openTarget(LoginTarget.REGISTER, null);
                break;
            case 2131034173:
                goForgotPassword();
                break;

            case 2131034175:
                try {
                    // Checks run in the order user name, token, then third-field format. An empty
                    // string from a check means it passed, and the first failure is shown as an
                    // alert.
                    String userName = accountField.getText().trim();
                    String password = passwordField.getText().trim();
                    String hint = CommonUtil.checkUsername(userName);

                    if (!hint.equals("")) {
                        showAlert(hint, UiConstants.LOGIN_TITLE);
                    } else if (token == null || token.equals("")) {
                        showAlert(UiConstants.PASSWORD_EMPTY_MESSAGE, UiConstants.LOGIN_TITLE);
                    } else if (!(hint = CommonUtil.checkPasswordFormat(password)).equals(""))
                        showAlert(hint, UiConstants.LOGIN_TITLE);
                    else {
                        // The task gets the user name, the stored token and the third field's
                        // value. It is kept in loginTask so getLoginTask can return it while it
                        // runs.
                        loginTask = new LoginTask(this, userName, token,
                                password);
                        showProgressDialog(UiConstants.LOGGING_IN_TEXT, true,
                                new LoginCallback(this));
                        loginTask.start();
                    }
                } catch (Exception e) {
                    // Any exception is shown to the user as text in an alert under the error
                    // title.
                    showAlert(e + "", UiConstants.ERROR_TITLE);
                }
                break;
        }
    }

    @Override
    public final void onResult(IntentKeys result) {
        UserSession.setCardId(result.realName);
        UserSession.setUserId(result.bankName);
        UserSession.setMobile(result.phoneNumber);
        UserSession.setUserName(result.account);
        UserSession.setLoggedIn(true);

        try {

            dismissDialogs();

            Intent intent = new Intent(LoginActivity.this, MyInfoActivity.class);
            intent.putExtra(IntentKeys.KEY_USER_ID, result.bankName);
            intent.putExtra(IntentKeys.KEY_BINDING_ID, result.realName);
            intent.putExtra(IntentKeys.KEY_USER_NAME, result.account);
            intent.putExtra(IntentKeys.KEY_MOBILE, result.phoneNumber);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginTask = null;
    }

    /**
     * Always calls updateLoginView with false, whatever the argument.
     */
    public static void refreshLogin(LoginActivity ctx, boolean usePreviousUrl) {
        final LoginActivity loginActivity = ctx;
        loginActivity.updateLoginView(false);
    }

    /**
     * Empties the third field and changes its icon and progress visibility. Because 0 != 0 is
     * false, the QueryTask2 branch runs for either argument.
     */
    private void updateLoginView(boolean usePreviousUrl) {

        passwordField.setIconVisibility(8);
        passwordField.setProgressVisibility(0);
        passwordField.setMaskedText("");

        if (!usePreviousUrl && 0 != 0)
            DialogUtils.startRequest(redirectUrl, loginHandler, 0, 0,
                    false);
        else
            new QueryTask2(this).start();

    }

    @Override
    public final void showMessage(String s) {
        DialogUtils.startRequest(s, loginHandler, 0, 0, false);
    }

    @Override
    public final void postStatus(String errorCode, String msg) {
        super.postStatus(errorCode, msg);
        handler.post(new LoginErrorPoster(this, msg));
    }


    @Override
    public final void logout() {
        token = "";
        super.logout();
    }

    @Override
    protected void onDestroy() {
        token = "";
        if (loginButton != null)
            loginButton.setBackgroundDrawable(null);
        if (tipTitleImage != null)
            tipTitleImage.setBackgroundDrawable(null);
        if (tipContainer != null)
            tipContainer.setBackgroundDrawable(null);
        if (tipBottomImage != null)
            tipBottomImage.setBackgroundDrawable(null);
        if (accountField != null)
            accountField.recycle();
        if (selectorField != null)
            selectorField.recycle();
        if (passwordField != null)
            passwordField.recycle();
        super.onDestroy();
    }
}
