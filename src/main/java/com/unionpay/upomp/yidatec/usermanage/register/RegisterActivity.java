/*
 * Builds and runs a user registration form. onCreate assembles a scrolling column of InputField
 * rows, an agreement toggle and a submit button, then starts a QueryTask2. Passwords are not read
 * from their rows: onActivityResult stores them under request codes 101 and 102. The
 * verification-code flow starts a QueryTask for the phone number and a one-second Timer countdown
 * from 60, and canSendCode blocks resends until tickCountdown reaches zero. Submit runs an ordered
 * chain of validators and, if all pass, fills a RegisterData and executes an XmlRequestTask behind
 * a progress dialog; username availability is checked asynchronously and reported back through
 * onCardResult.
 */
package com.unionpay.upomp.yidatec.usermanage.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.QueryCallback;
import com.unionpay.upomp.yidatec.QueryTask;
import com.unionpay.upomp.yidatec.QueryRequest;
import com.unionpay.upomp.yidatec.QueryTask2;
import com.unionpay.upomp.yidatec.LoginResultListener;
import com.unionpay.upomp.yidatec.UsernameCheckRequest;
import com.unionpay.upomp.yidatec.UsernameCheckListener;
import com.unionpay.upomp.yidatec.ApiResultListener;
import com.unionpay.upomp.yidatec.UsernameCheckResult;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.XmlRequestMessage;
import com.unionpay.upomp.yidatec.XmlRequestTask;
import com.unionpay.upomp.yidatec.RegisterInitRunnable;
import com.unionpay.upomp.yidatec.RegisterRefreshListener;
import com.unionpay.upomp.yidatec.RegisterToggleListener;
import com.unionpay.upomp.yidatec.RegisterActionListener;
import com.unionpay.upomp.yidatec.RegisterCancelListener;
import com.unionpay.upomp.yidatec.RegisterTimerTask;
import com.unionpay.upomp.yidatec.RegisterErrorRunnable;
import com.unionpay.upomp.yidatec.RegisterCaptchaRunnable;
import com.unionpay.upomp.yidatec.RegisterCheckedListener;
import com.unionpay.upomp.yidatec.RegisterFocusListener;
import com.unionpay.upomp.yidatec.RegisterTimerHandler;
import com.unionpay.upomp.yidatec.RegisterCaptchaHandler;
import com.unionpay.upomp.yidatec.RegisterFirstKeyboardListener;
import com.unionpay.upomp.yidatec.RegisterSecondKeyboardListener;
import com.unionpay.upomp.yidatec.RegisterSubmitListener;
import com.unionpay.upomp.yidatec.RegisterDialogListener;
import com.unionpay.upomp.yidatec.RegisterData;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.DialogUtils;
import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The activity is itself the click listener and the callback target for several async requests.
 * Tasks constructed with this report back into onQueryResult, onCardResult, onSuccess, showMessage
 * and postStatus at the end of the class.
 */
public class RegisterActivity extends UserActivity implements View.OnClickListener, QueryCallback, LoginResultListener, UsernameCheckListener, ApiResultListener
{
    private TextView helpView;
    private UpompButton submitButton;
    /**
     * Created lazily in sendVerifyCode. It is cancelled and nulled both when the countdown reaches
     * zero and in onDestroy, so no tick is scheduled after either.
     */
    private Timer countdownTimer;
    /**
     * Starts true in the constructor and is flipped through setAgreed. Submit refuses with
     * AGREEMENT_REQUIRED_MESSAGE while it is false, and updateAgreementIcon picks its image from
     * it.
     */
    private boolean agreedToTerms;
    private ImageView agreementIcon;
    /**
     * Holds the value returned in onActivityResult, since the row shows only a length-based mask;
     * submit validates and sends this field. It starts as "" so the empty-password check fires if
     * nothing was entered.
     */
    private String password;
    /**
     * Filled from request code 102 in onActivityResult. Submit compares it with password, so both
     * must come back before a submit can pass.
     */
    private String confirmPassword;
    private InputField userNameRow;
    private InputField passwordRow;
    private InputField confirmPasswordRow;
    private InputField phoneRow;
    private InputField verifyCodeRow;
    private InputField realNameRow;
    private InputField idCardRow;
    private InputField nickNameRow;
    private InputField customNicknameRow;
    private InputField emailRow;
    private InputField bankCardRow;
    /**
     * Backed by suggestionList, so the entries it offers are whatever onCreate put into that list.
     */
    private ArrayAdapter accountAdapter;
    /**
     * Filled in onCreate: the ActivityController items, followed by one trailing OTHER_OPTION
     * entry.
     */
    private ArrayList suggestionList;
    private Runnable refreshUiTask;
    /**
     * The last trimmed username sent for checking. checkUsername compares against it to avoid
     * repeating a request for unchanged text.
     */
    private String lastUsername;
    /**
     * Reset to false before each check and set from the reply in onCardResult; refreshUsernameIcon
     * chooses the username icon from it.
     */
    private boolean usernameAvailable;
    /**
     * Assigned only when a submit passes every check, and set back to null in onQueryResult.
     */
    private XmlRequestTask registerTask;
    /**
     * Guards sendVerifyCode. It goes false at the start of a send and becomes true again on a
     * phone-number error, an exception, or when the countdown reaches zero. While it is false,
     * presses only show a toast.
     */
    private boolean canSendCode;
    private String initialMessage;
    private CompoundButton.OnCheckedChangeListener agreementCheckListener;
    private View.OnFocusChangeListener focusListener;
    /**
     * Seconds left before another code may be requested. sendVerifyCode resets it to 60, and
     * tickCountdown lowers it by one per call.
     */
    private int countdownSeconds;
    public android.os.Handler messageHandler;
    private android.os.Handler dialogHandler;

    // Static accessors used by the listener, task and handler classes of this screen.
    public static Handler getHandler()
    {
        return handler;
    }

    public static InputField getPasswordRow(RegisterActivity registeractivity)
    {
        return registeractivity.passwordRow;
    }

    public static InputField getConfirmPasswordRow(RegisterActivity registeractivity)
    {
        return registeractivity.confirmPasswordRow;
    }

    public static InputField getVerifyCodeRow(RegisterActivity registeractivity)
    {
        return registeractivity.verifyCodeRow;
    }

    public static InputField getNickNameRow(RegisterActivity registeractivity)
    {
        return registeractivity.nickNameRow;
    }

    public static InputField getCustomNicknameRow(RegisterActivity registeractivity)
    {
        return registeractivity.customNicknameRow;
    }

    public static InputField getBankCardRow(RegisterActivity registeractivity)
    {
        return registeractivity.bankCardRow;
    }

    public static void setAgreed(RegisterActivity registeractivity, boolean flag)
    {
        registeractivity.agreedToTerms = flag;
    }

    public static boolean isAgreed(RegisterActivity registeractivity)
    {
        return registeractivity.agreedToTerms;
    }

    public static String getPassword(RegisterActivity registeractivity)
    {
        return registeractivity.password;
    }

    public static String getConfirmPassword(RegisterActivity registeractivity)
    {
        return registeractivity.confirmPassword;
    }

    public static ArrayAdapter getAccountAdapter(RegisterActivity registeractivity)
    {
        return registeractivity.accountAdapter;
    }

    public static ArrayList getSuggestionList(RegisterActivity registeractivity)
    {
        return registeractivity.suggestionList;
    }

    /**
     * Listener, runnable and handler objects are created here, before onCreate wires them to
     * views. Each receives this instance so it can reach the static accessors above.
     */
    public RegisterActivity()
    {
        agreedToTerms = true;
        password = "";
        confirmPassword = "";
        suggestionList = new ArrayList();
        refreshUiTask = new RegisterInitRunnable(this);
        usernameAvailable = false;
        canSendCode = true;
        agreementCheckListener = new RegisterCheckedListener(this);
        focusListener = new RegisterFocusListener(this);
        countdownSeconds = 60;
        messageHandler = new RegisterTimerHandler(this);
        dialogHandler = new RegisterCaptchaHandler(this);
    }

    /**
     * Builds the whole view tree in code. The order is: the suggestion list, then row
     * configuration, the agreement and help row, the submit button, adding the rows in screen
     * order, and setting content. The first QueryTask2 starts only at the end.
     */
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView, which runs
        // near the end of this method.
        requestWindowFeature(1);
        // Cleared before refilling so the list holds exactly the controller items plus
        // OTHER_OPTION. For example, three controller items give four entries, with OTHER_OPTION
        // last.
        suggestionList.clear();
        for(int i = 0; i < ActivityController.getInstance().getItems().size(); i++)
        {
            suggestionList.add(ActivityController.getInstance().getItems().get(i));
        }
        suggestionList.add(UiConstants.OTHER_OPTION);

        LinearLayout linearlayout = new LinearLayout(this);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT; the same pair is
        // used for the other layouts below.
        android.widget.LinearLayout.LayoutParams layoutparams  = new LinearLayout.LayoutParams(-1,-1);
        layoutparams.bottomMargin = UiConstants.BOTTOM_MARGIN;
        linearlayout.setLayoutParams(layoutparams);
        linearlayout.addView(ViewFactory.createTitleBar(this, UiConstants.REGISTER_TITLE));
        // rootLayout4 comes from UserActivity and sits between the title bar and the scrolling
        // form.
        linearlayout.addView(rootLayout4);

        ScrollView scrollview =  new ScrollView(this);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(-1,-2);
        layoutparams1.bottomMargin = UiConstants.BOTTOM_MARGIN;
        scrollview.setLayoutParams(layoutparams1);
        scrollview.setVerticalFadingEdgeEnabled(false);
        
        LinearLayout linearlayout1 = new LinearLayout(this);
        linearlayout1.setOrientation(LinearLayout.VERTICAL);
        linearlayout1.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        linearlayout.setBackgroundColor(UiConstants.BACKGROUND_COLOR);
        
        // 115 dp converted to pixels, used as the button width for both the verify-code row and
        // the bank-card row.
        int dp115 = CommonUtil.dpToPx(115F);

        // Each row is only configured here. Its view is created later by buildView, and those
        // calls decide the on-screen order.
        userNameRow = new InputField(this);
        userNameRow.setMode("3");
        userNameRow.setLabel(UiConstants.REGISTER_LABELS[0]);
        userNameRow.setHint(UiConstants.USERNAME_HINT);
        userNameRow.setSingleLine();
        userNameRow.setIconVisibility(8);
        userNameRow.setInputType(1);
        userNameRow.setMaxLength(20);
        passwordRow = new InputField(this);
        passwordRow.setMode("1");
        passwordRow.enablePasswordMode();
        passwordRow.setLabel(UiConstants.REGISTER_LABELS[1]);
        passwordRow.setHint(UiConstants.REGISTER_HINTS[1]);
        passwordRow.setMaxLength(12);
        // The two password rows get separate click callbacks. Their values come back through
        // onActivityResult, where code 101 fills password and code 102 fills confirmPassword.
        passwordRow.inputClickCallback = new RegisterFirstKeyboardListener(this);
        confirmPasswordRow = new InputField(this);
        confirmPasswordRow.setMode("1");
        confirmPasswordRow.enablePasswordMode();
        confirmPasswordRow.setLabel(UiConstants.REGISTER_LABELS[2]);
        confirmPasswordRow.setHint(UiConstants.REGISTER_HINTS[2]);
        confirmPasswordRow.setMaxLength(12);
        confirmPasswordRow.inputClickCallback = new RegisterSecondKeyboardListener(this);
        phoneRow = new InputField(this);
        phoneRow.setMode("1");
        phoneRow.setLabel(UiConstants.REGISTER_LABELS[3]);
        phoneRow.setInputTextColor(UiConstants.INPUT_TEXT_COLOR);
        phoneRow.setHint(UiConstants.REGISTER_HINTS[3]);
        phoneRow.setInputEnabled(true);
        phoneRow.setInputType(3);
        phoneRow.setMaxLength(11);
        // The row's button text doubles as the countdown display: sendVerifyCode and tickCountdown
        // overwrite it with the remaining seconds, then restore GET_VERIFY_CODE_TEXT at zero.
        verifyCodeRow = new InputField(this);
        verifyCodeRow.setMode("2");
        verifyCodeRow.setLabel(UiConstants.REGISTER_LABELS[4]);
        verifyCodeRow.setHint(UiConstants.VERIFY_CODE_HINT);
        verifyCodeRow.buttonWidth = dp115;
        verifyCodeRow.alignEnd = true;
        verifyCodeRow.buttonTextColor = -1;
        verifyCodeRow.setButtonText(UiConstants.GET_VERIFY_CODE_TEXT);
        verifyCodeRow.setMaxLength(6);
        verifyCodeRow.setSingleLine();
        verifyCodeRow.focusCallback = new RegisterSubmitListener(this);
        realNameRow = new InputField(this);
        realNameRow.setMode("1");
        realNameRow.setLabel(UiConstants.REGISTER_LABELS[5]);
        realNameRow.setInputTextColor(UiConstants.INPUT_TEXT_COLOR);
        realNameRow.setHint(UiConstants.REGISTER_HINTS[5]);
        realNameRow.setInputEnabled(true);
        realNameRow.setInputType(32);
        realNameRow.setMaxLength(50);
        
        idCardRow = new InputField(this);
        idCardRow.setMode("1");
        idCardRow.setLabel(UiConstants.REGISTER_LABELS[6]);
        idCardRow.setInputTextColor(UiConstants.INPUT_TEXT_COLOR);
        idCardRow.setHint(UiConstants.REGISTER_HINTS[6]);
        idCardRow.setInputEnabled(true);
        idCardRow.setMaxLength(16);
        
        // The adapter wraps suggestionList, so it reflects the controller items and the trailing
        // OTHER_OPTION added above.
        accountAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, suggestionList);
        nickNameRow = new InputField(this);
        nickNameRow.setMode("5");
        nickNameRow.setLabel(UiConstants.EXTRA_LABELS[0]);
        nickNameRow.setSpinnerHint(UiConstants.EXTRA_HINTS[0]);
        // Submit reads this row's spinner text. When that text equals OTHER_OPTION,
        // customNicknameRow is read instead.
        nickNameRow.spinnerClickCallback = new RegisterDialogListener(this);
        customNicknameRow = new InputField(this);
        customNicknameRow.setMode("1");
        customNicknameRow.setLabel(UiConstants.CUSTOM_NICKNAME_LABEL);
        customNicknameRow.setHint(UiConstants.EXTRA_HINTS[1]);
        customNicknameRow.setInputTextColor(UiConstants.INPUT_TEXT_COLOR);
        customNicknameRow.setInputEnabled(true);
        customNicknameRow.setMaxLength(16);
        // Hidden at start. Submit only reads this row when the nickname spinner shows
        // OTHER_OPTION.
        customNicknameRow.setVisibility(8);
        emailRow = new InputField(this);
        emailRow.setMode("1");
        emailRow.setLabel(UiConstants.EXTRA_LABELS[1]);
        emailRow.setHint(UiConstants.EXTRA_HINTS[1]);
        emailRow.setInputTextColor(UiConstants.INPUT_TEXT_COLOR);
        emailRow.setInputEnabled(true);
        emailRow.setMaxLength(16);
        bankCardRow = new InputField(this);
        bankCardRow.setMode("4");
        bankCardRow.setLabel(UiConstants.EXTRA_LABELS[2]);
        bankCardRow.buttonWidth = dp115;
        bankCardRow.setMaxLength(4);
        // Tapping this row's icon goes to RegisterRefreshListener. startRegistration hides the
        // icon and clears the row while a QueryTask2 runs.
        bankCardRow.iconClickCallback = new RegisterRefreshListener(this);
        bankCardRow.setSingleLine();
        bankCardRow.setImeAction(6);

        RelativeLayout relativelayout = new RelativeLayout(this);
        relativelayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -2));
        // 0x10 is Gravity.CENTER_VERTICAL, which vertically centres the agreement toggle and the
        // help view in this row.
        relativelayout.setGravity(0x10);
        relativelayout.setPadding(UiConstants.PADDING_LEFT, UiConstants.PADDING_VERTICAL*2  , UiConstants.PADDING_RIGHT, UiConstants.PADDING_VERTICAL);
        LinearLayout linearlayout2 = new LinearLayout(this);
        linearlayout2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
        linearlayout2.setOrientation(0);
        agreementIcon = new ImageView(this);
        // This id is not among those handled in onClick. Taps on the agreement row reach
        // RegisterToggleListener, set on the surrounding layout below.
        agreementIcon.setId(2131034203);
        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(CommonUtil.dpToPx(28F), CommonUtil.dpToPx(28F));
        agreementIcon.setLayoutParams(layoutparams2);
        // Called only after agreementIcon exists, because updateAgreementIcon writes to it
        // directly. The initial image reflects agreedToTerms, which defaults to true.
        updateAgreementIcon();
        linearlayout2.addView(agreementIcon);
        TextView textview = new TextView(this);
        textview.setText(UiConstants.AGREEMENT_TEXT);
        textview.setPadding(15, 0, 0, 0);
        textview.setSingleLine();
        // -16777216 is 0xFF000000, opaque black.
        textview.setTextColor(-16777216);
        textview.setTextSize(18F);
        linearlayout2.addView(textview);
        linearlayout2.setOnClickListener(new RegisterToggleListener(this));
        relativelayout.addView(linearlayout2);
        
        helpView = new TextView(this);
        helpView.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_view_xy.png"));
        RelativeLayout.LayoutParams layoutparams3 = new android.widget.RelativeLayout.LayoutParams(CommonUtil.dpToPx(73F), CommonUtil.dpToPx(28F));
        // 11 is RelativeLayout.ALIGN_PARENT_RIGHT, which pins the help view to the right edge of
        // the agreement row.
        layoutparams3.addRule(11);
        helpView.setLayoutParams(layoutparams3);
        helpView.setOnClickListener(new RegisterActionListener(this));
        relativelayout.addView(helpView);
        
        LinearLayout linearlayout3 = new LinearLayout(this);
        // 1 is Gravity.CENTER_HORIZONTAL, which centres the submit button in its container.
        linearlayout3.setGravity(1);
        android.widget.LinearLayout.LayoutParams layoutparams4 = new android.widget.LinearLayout.LayoutParams(-1, -2, 1.0F);
        layoutparams4.setMargins(0, UiConstants.PADDING_VERTICAL, 0, UiConstants.PADDING_VERTICAL);
        linearlayout3.setLayoutParams(layoutparams4);
        Drawable drawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
        Drawable drawable1 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
        submitButton = new UpompButton(this, drawable1, drawable, drawable);
        // This id is the one matched by the submit branch of onClick, which runs the validation
        // chain.
        submitButton.setId(2131034197);
        submitButton.setOnClickListener(this);
        submitButton.setText(UiConstants.SUBMIT_TEXT);
        submitButton.setTextSize(18F);
        submitButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
        android.widget.LinearLayout.LayoutParams layoutparams5 = new android.widget.LinearLayout.LayoutParams(UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT); 
        submitButton.setLayoutParams(layoutparams5);
        linearlayout3.addView(submitButton);
        linearlayout1.addView(userNameRow.buildView());
        // The focus listener goes on the username row's editText right after buildView, and only
        // this row gets it.
        userNameRow.editText.setOnFocusChangeListener(focusListener);
        linearlayout1.addView(passwordRow.buildView());
        linearlayout1.addView(confirmPasswordRow.buildView());
        linearlayout1.addView(phoneRow.buildView());
        linearlayout1.addView(verifyCodeRow.buildView());
        linearlayout1.addView(realNameRow.buildView());
        linearlayout1.addView(idCardRow.buildView());
        linearlayout1.addView(nickNameRow.buildView());
        linearlayout1.addView(customNicknameRow.buildView());
        linearlayout1.addView(emailRow.buildView());
        linearlayout1.addView(bankCardRow.buildView());
        linearlayout1.addView(relativelayout);
        linearlayout1.addView(linearlayout3);
        scrollview.addView(linearlayout1);
        linearlayout.addView(scrollview);
        setContentView(linearlayout);
        // rootLayout from UserActivity is added as a second content view, full width and
        // wrap-content high, after the main layout is set.
        addContentView(rootLayout, new android.view.ViewGroup.LayoutParams(-1, -2));
        // Runs last because startRegistration first resets bankCardRow, which must already be
        // configured.
        startRegistration(true);
    }

    /**
     * Receives results from the two password input flows. Both password rows are re-enabled for
     * every result code, cancellations included, before any result data is looked at.
     */
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        passwordRow.setInputEnabled(true);
        confirmPasswordRow.setInputEnabled(true);
        switch(j)
        {
        default:
            return;

        // -1 is Activity.RESULT_OK. On any other result code the stored password and
        // confirmPassword keep their previous values.
        case -1: 
            Bundle bundle = intent.getExtras();
            if(i == 101)
            {
                password = bundle.getString(UiConstants.KEYBOARD_RESULT_KEY);
                // Only the length goes to the row. For example, an 8-character password becomes
                // createSpaces(8), so the plain value lives only in the password field.
                passwordRow.setMaskedText(CommonUtil.createSpaces(password.length()));
                return;
            }
            if(i == 102)
            {
                confirmPassword = bundle.getString(UiConstants.KEYBOARD_RESULT_KEY);
                confirmPasswordRow.setMaskedText(CommonUtil.createSpaces(confirmPassword.length()));
                return;
            }
            break;
        }
    }

    protected void onStart()
    {
        // Set before delegating to super.onStart().
        selectedTab3 = 2;
        super.onStart();
    }

    /**
     * Stops the countdown, drops drawable references and recycles every row. Each step is guarded
     * against null, and super.onDestroy() runs last after all cleanup.
     */
    protected void onDestroy()
    {
        if(countdownTimer != null)
        {
            // Cancelled first so no further countdown task is scheduled once the activity is going
            // away.
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if(helpView != null)
        {
            helpView.setBackgroundDrawable(null);
        }
        if(submitButton != null)
        {
            submitButton.setBackgroundDrawable(null);
        }
        if(agreementIcon != null)
        {
            agreementIcon.setImageDrawable(null);
        }
        if(userNameRow != null)
        {
            // The username icon drawable is cleared before that row's recycle call.
            userNameRow.setIconDrawable((Drawable)null);
        }
        if(userNameRow != null)
        {
            userNameRow.recycle();
        }
        if(passwordRow != null)
        {
            passwordRow.recycle();
        }
        if(confirmPasswordRow != null)
        {
            confirmPasswordRow.recycle();
        }
        if(phoneRow != null)
        {
            phoneRow.recycle();
        }
        if(verifyCodeRow != null)
        {
            verifyCodeRow.recycle();
        }
        if(realNameRow != null)
        {
            realNameRow.recycle();
        }
        if(idCardRow != null)
        {
            idCardRow.recycle();
        }
        if(nickNameRow != null)
        {
            nickNameRow.recycle();
        }
        if(customNicknameRow != null)
        {
            customNicknameRow.recycle();
        }
        if(emailRow != null)
        {
            emailRow.recycle();
        }
        if(bankCardRow != null)
        {
            bankCardRow.recycle();
        }
        super.onDestroy();
    }

    /**
     * Static wrapper so the separate listener classes can redraw the agreement icon after changing
     * agreedToTerms through setAgreed.
     */
    public static void refreshAgreementIcon(RegisterActivity registeractivity)
    {
        registeractivity.updateAgreementIcon();
    }

    /**
     * Loads a fresh drawable on each call: select_1 when agreedToTerms is true and select_2
     * otherwise. agreementIcon must already exist.
     */
    private void updateAgreementIcon()
    {
        if(agreedToTerms)
        {
            agreementIcon.setImageDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_1.png"));
            return;
        } else
        {
            agreementIcon.setImageDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_2.png"));
            return;
        }
    }

    /**
     * Uses the same two images as the agreement icon to show usernameAvailable. It changes a view,
     * and the callers shown in this class post UI work through runOnUiThread.
     */
    public static void refreshUsernameIcon(RegisterActivity registeractivity)
    {
        if(registeractivity.usernameAvailable)
        {
            registeractivity.userNameRow.setIconDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_1.png"));
            return;
        } else
        {
            registeractivity.userNameRow.setIconDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_2.png"));
            return;
        }
    }

    public static void checkUsername(RegisterActivity registeractivity)
    {
        registeractivity.checkUsername();
    }

    /**
     * Starts an asynchronous availability check for the trimmed username. The reply arrives in
     * onCardResult.
     */
    private void checkUsername()
    {
        try
        {
            String s = userNameRow.getText().trim();
            // A name longer than one character that equals the last checked one is skipped; for
            // example, checking "abc" twice sends only one request. Empty or one-character names
            // are always re-sent.
            if(s.length() > 1 && s.equals(lastUsername))
            {
                return;
            }
            lastUsername = s;
            // Cleared and shown before the request, so the icon reads as unavailable until a reply
            // sets the flag.
            usernameAvailable = false;
            runOnUiThread(refreshUiTask);
            UsernameCheckRequest usernamecheckrequest = new UsernameCheckRequest(this, s);
            // The request's cardRequest is built from the request's own fields and then passed to
            // execute.
            usernamecheckrequest.cardRequest = new UsernameCheckResult(usernamecheckrequest, usernamecheckrequest.cardNumber, usernamecheckrequest.cardName, usernamecheckrequest.cardType);
            usernamecheckrequest.execute(usernamecheckrequest.cardRequest);
        }
        catch(Exception exception)
        {
            // Exceptions are only printed. lastUsername and usernameAvailable keep whatever was
            // set before the throw.
            exception.printStackTrace();
        }
    }

    public static XmlRequestTask getRegisterTask(RegisterActivity registeractivity)
    {
        return registeractivity.registerTask;
    }

    public static void sendVerifyCode(RegisterActivity registeractivity)
    {
        registeractivity.sendVerifyCode();
    }

    /**
     * Sends a verification code to the phone number and starts the resend countdown, or shows the
     * remaining wait if a countdown is running.
     */
    private void sendVerifyCode()
    {
        try
        {
        	if(canSendCode)
            {
                // Cleared before validation, so a second press during this call takes the toast
                // branch.
                canSendCode = false;
                String s1 = phoneRow.getText().trim();
                String s2 = CommonUtil.checkPhoneNumber(s1);
                // checkPhoneNumber returns a message, and a message longer than one character is
                // treated as an error. canSendCode is restored so the user can fix the number and
                // press again.
                if(s2.length() > 1)
                {
                    canSendCode = true;
                    showAlert(s2, UiConstants.REGISTER_TITLE);
                    return;
                }
                // Clears any previously typed code before the new one is requested.
                verifyCodeRow.setMaskedText("");
                QueryTask querytask = new QueryTask(this, s1, "1");
                querytask.start();
                
                canSendCode = false;
                // Restarts at 60, so right after a send the button reads "60".
                countdownSeconds = 60;
                verifyCodeRow.setButtonText((new StringBuilder(String.valueOf(countdownSeconds))).toString());
                if(countdownTimer == null)
                {
                    countdownTimer = new Timer();
                }
                // No initial delay and a 1000 ms period. An existing timer is reused; otherwise a
                // new one is created just above.
                countdownTimer.schedule(new RegisterTimerTask(this), 0L, 1000L);
                
                return;
            } else
            {
               // With 42 seconds left, for example, the toast text is RESEND_WAIT_PREFIX + "42" +
               // RESEND_WAIT_SUFFIX.
               String s = (new StringBuilder(String.valueOf(UiConstants.RESEND_WAIT_PREFIX))).append(countdownSeconds).append(UiConstants.RESEND_WAIT_SUFFIX).toString();
                CommonUtil.showToast(s);
                return;
            }
        }
        catch(Exception exception)
        {
            // Restored so an exception does not leave code sending blocked.
            canSendCode = true;
            exception.printStackTrace();
        }
    }

    // Advances the resend countdown by one second; re-enables sending when it reaches zero.
    public final void tickCountdown()
    {
        // Example after a send: the calls show 59, 58, down to 1 on the button. The call that
        // reaches 0 restores GET_VERIFY_CODE_TEXT, re-enables sending and drops the timer, so
        // sixty calls end one countdown.
        countdownSeconds--;
        if(countdownSeconds == 0)
        {
            canSendCode = true;
            verifyCodeRow.setButtonText(UiConstants.GET_VERIFY_CODE_TEXT);
            countdownTimer.cancel();
            countdownTimer = null;
            return;
        } else
        {
            verifyCodeRow.setButtonText((new StringBuilder(String.valueOf(countdownSeconds))).toString());
            return;
        }
    }

    public static void openProtocolPage(RegisterActivity registeractivity)
    {
        registeractivity.openProtocolPage();
    }

    /**
     * Opens CheckProtocalActivity with an explicit intent through startActivity, so no result
     * comes back to onActivityResult.
     */
    private void openProtocolPage()
    {
        Intent intent = new Intent();
        intent.setClass(this, CheckProtocalActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches on view id. 2131034197 is submitButton's id from onCreate; the other three
        // ids lead to the protocol page, sending a code, and finish().
        switch(view.getId())
        {

        case 2131034200: 
        	openProtocolPage();
            return;

        case 2131034197: 
            // Each validator returns "" when the input passes and a message otherwise. The checks
            // run in this order: username, password present, password strength, password match,
            // phone, verify code, real-name row, ID row, nickname, email row, bank-card row,
            // agreement. The first failure is shown with showAlert and ends the method.
            try
            {
                String s = userNameRow.getText();
                String s1 = phoneRow.getText();
                String s2 = bankCardRow.getText();
                String s3 = verifyCodeRow.getText();
                String s4 = realNameRow.getText();
                String s5 = idCardRow.getText();
                // The nickname comes from the spinner, or from the custom row when the spinner
                // shows OTHER_OPTION.
                String s6 = nickNameRow.getSpinnerText();
                if(s6.equals(UiConstants.OTHER_OPTION))
                {
                    s6 = customNicknameRow.getText();
                }
                String s7 = emailRow.getText();
                String s8 = CommonUtil.checkUsername(s);
                if(s8.equals(""))
                {
                    // Starts the asynchronous availability check. Its reply only updates
                    // usernameAvailable and the icon; the checks below do not wait for it or read
                    // it.
                    checkUsername();
                    // password holds the value from onActivityResult, not the row text, so this
                    // fails until the input flow has returned one.
                    if(password == null || password.equals(""))
                    {
                        showAlert(UiConstants.PASSWORD_EMPTY_MESSAGE, UiConstants.REGISTER_TITLE);
                        return;
                    }
                    String s9 = CommonUtil.checkPasswordStrength(password);
                    if(s9.equals(""))
                    {
                        if(!password.equals(confirmPassword))
                        {
                            showAlert(UiConstants.PASSWORD_MISMATCH_MESSAGE, UiConstants.REGISTER_TITLE);
                            return;
                        }
                        String s10 = CommonUtil.checkPhoneNumber(s1);
                        if(s10.equals(""))
                        {
                            String s11 = CommonUtil.checkSixDigits(s3);
                            if(s11.equals(""))
                            {
                                String s12 = CommonUtil.validateEmail(s4);
                                if(s12.equals(""))
                                {
                                    String s13 = CommonUtil.checkLengthTwoToSixteenAlt(s5);
                                    if(s13.equals(""))
                                    {
                                    	String s14 = UiConstants.NICKNAME_EMPTY_MESSAGE;
                                        if(!s6.equals(""))
                                        {
                                            // The nickname must be 2 to 16 characters. "ab" or a
                                            // 16-character name passes, while "a" or a
                                            // 17-character name shows NICKNAME_LENGTH_MESSAGE; an
                                            // empty one was already rejected above.
                                            if(s6.length() <= 16 && s6.length() >= 2)
                                            {
                                                String s15 = CommonUtil.checkLengthTwoToSixteen(s7);
                                                if(s15.equals(""))
                                                {
                                                    String s16 = CommonUtil.checkPasswordFormat(s2);
                                                    if(s16.equals(""))
                                                    {
                                                    	String s17 = UiConstants.AGREEMENT_REQUIRED_MESSAGE;
                                                        if(agreedToTerms)
                                                        {
                                                            // Every validated input is copied into RegisterData,
                                                            // with the password taken from the field. The
                                                            // RegisterData field names are used as they stand.
                                                            RegisterData requestdata = new RegisterData();
                                                            requestdata.name = s;
                                                            requestdata.password = password;
                                                            requestdata.mobile = s1;
                                                            requestdata.image = s2;
                                                            requestdata.code = s3;
                                                            requestdata.remark = s4;
                                                            requestdata.id = s5;
                                                            requestdata.token = s6;
                                                            requestdata.email = s7;
                                                            registerTask = new XmlRequestTask(this, requestdata);
                                                            // The progress dialog appears before the request
                                                            // starts, and RegisterCancelListener receives a
                                                            // cancel.
                                                            showProgressDialog(UiConstants.REGISTERING_MESSAGE, true, new RegisterCancelListener(this));
                                                            XmlRequestTask xmlrequesttask = registerTask;
                                                            // The task's request message is built from the
                                                            // task's own requestData, errorMessage and
                                                            // resultCode, then passed to execute.
                                                            xmlrequesttask.req = new XmlRequestMessage(xmlrequesttask, xmlrequesttask.requestData, xmlrequesttask.errorMessage, xmlrequesttask.resultCode);
                                                            xmlrequesttask.execute(xmlrequesttask.req);
                                                            return;
                                                        } else
                                                        {
                                                            showAlert(s17, UiConstants.REGISTER_TITLE);
                                                            return;
                                                        }
                                                    } else
                                                    {
                                                        showAlert(s16, UiConstants.REGISTER_TITLE);
                                                        return;
                                                    }
                                                } else
                                                {
                                                    showAlert(s15, UiConstants.REGISTER_TITLE);
                                                    return;
                                                }
                                            } else
                                            {
                                                showAlert(UiConstants.NICKNAME_LENGTH_MESSAGE, UiConstants.REGISTER_TITLE);
                                                return;
                                            }
                                        } else
                                        {
                                            showAlert(s14, UiConstants.REGISTER_TITLE);
                                            return;
                                        }
                                    } else
                                    {
                                        showAlert(s13, UiConstants.REGISTER_TITLE);
                                        return;
                                    }
                                } else
                                {
                                    showAlert(s12, UiConstants.REGISTER_TITLE);
                                    return;
                                }
                            } else
                            {
                                showAlert(s11, UiConstants.REGISTER_TITLE);
                                return;
                            }
                        } else
                        {
                            showAlert(s10, UiConstants.REGISTER_TITLE);
                            return;
                        }
                    } else
                    {
                        showAlert(s9, UiConstants.REGISTER_TITLE);
                        return;
                    }
                } else
                {
                    // A username failure also clears availability and refreshes the icon through
                    // refreshUiTask on the UI thread.
                    usernameAvailable = false;
                    runOnUiThread(refreshUiTask);
                    showAlert(s8, UiConstants.REGISTER_TITLE);
                    return;
                }
            }
            catch(Exception exception)
            {
                // Exceptions are only printed; no alert is shown and no request starts.
                exception.printStackTrace();
            }
            return;

        case 2131034195: 
        	sendVerifyCode();
            return;

        case 2131034198: 
            finish();
            return;
        }
    }

    @Override
    public final void onQueryResult(XmlRequestMessage xmlrequestmessage)
    {
        String s = UiConstants.REGISTER_FAILED_MESSAGE;
        runOnUiThread(new RegisterErrorRunnable(this, s));
        registerTask = null;
    }

    @Override
    public final void onCardResult(UsernameCheckResult usernamecheckresult)
    {
        String s = usernamecheckresult.cardNo;
        if(s.equalsIgnoreCase("0"))
        {
            usernameAvailable = true;
        } else
        if(s.equalsIgnoreCase("1"))
        {
            usernameAvailable = false;
        }
        runOnUiThread(refreshUiTask);
    }

    @Override
    public final void onSuccess(QueryRequest querybankinforequest)
    {
        dismissDialogs();
    }

    public static void startRegistration(RegisterActivity registeractivity, boolean flag)
    {
        registeractivity.startRegistration(false);
    }

    /**
     * Resets bankCardRow by clearing its text, hiding its icon and calling
     * setProgressVisibility(0). It then starts a new QueryTask2 with start().
     */
    private void startRegistration(boolean flag)
    {
        bankCardRow.setMaskedText("");
        bankCardRow.setIconVisibility(8);
        bankCardRow.setProgressVisibility(0);
        if(flag || 0 == 0)
        {
            QueryTask2 queryusefullengthtask = new QueryTask2(this);
            queryusefullengthtask.start();
            return;
        } else
        {
            DialogUtils.startRequest(initialMessage, dialogHandler, 0, 0, false);
            return;
        }
    }


    @Override
    public final void showMessage(String s)
    {
        DialogUtils.startRequest(s, dialogHandler, 0, 0, false);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch(event.getKeyCode())
        {
        default:
            flag = super.onKeyDown(keyCode, event);
            break;

        // 4 is KeyEvent.KEYCODE_BACK. Back shows dialog 0 and returns true, consuming the key so
        // the default back handling does not finish the activity.
        case 4:
        	showDialog(0);
        }
        return flag;

    }


    @Override
    public final void postStatus(String title, String message)
    {
        super.postStatus(title, message);
        handler.post(new RegisterCaptchaRunnable(this, message));
    }
}
