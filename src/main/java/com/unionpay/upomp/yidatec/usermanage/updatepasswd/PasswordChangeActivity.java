/*
 * Builds a screen where a logged-in user changes their password by entering the old, new and
 * confirmed passwords plus an SMS code sent to the mobile number taken from the launching Intent.
 * onCreate assembles the whole view tree in code, and keyboard results come back through
 * onActivityResult into the per-field value strings. sendCode starts the code request and a
 * one-second Timer whose ticks drive tick() to count the resend button down from 60. On confirm,
 * onClick validates every input in a fixed order, then wraps them in a PasswordChangeRequest and
 * runs a PasswordChangeTask whose results arrive through onResponse, onSuccess and postStatus.
 */
package com.unionpay.upomp.yidatec.usermanage.updatepasswd;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.QueryCallback;
import com.unionpay.upomp.yidatec.QueryTask;
import com.unionpay.upomp.yidatec.QueryRequest;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.IntentKeys;
import com.unionpay.upomp.yidatec.PasswordChangeRequest;
import com.unionpay.upomp.yidatec.CountdownListener;
import com.unionpay.upomp.yidatec.PasswordChangeMessage;
import com.unionpay.upomp.yidatec.PasswordChangeTask;
import com.unionpay.upomp.yidatec.ActivityHandler;
import com.unionpay.upomp.yidatec.PasswordChangeResetRunnable;
import com.unionpay.upomp.yidatec.PasswordChangeFirstFieldListener;
import com.unionpay.upomp.yidatec.PasswordChangeSecondFieldListener;
import com.unionpay.upomp.yidatec.PasswordChangeKeyboardListener;
import com.unionpay.upomp.yidatec.PasswordChangeSubmitListener;
import com.unionpay.upomp.yidatec.OpenMyInfoListener;
import com.unionpay.upomp.yidatec.MessageTimerTask;
import com.unionpay.upomp.yidatec.CancelDialogListener;
import com.unionpay.upomp.yidatec.PasswordSubmitTask;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Timer;

/**
 * Serves as the click target for the confirm button and as the callback for query results and
 * countdown ticks, so the task classes report back into this instance.
 */
public class PasswordChangeActivity extends AccountActivity implements View.OnClickListener,
		QueryCallback, CountdownListener {

	private LinearLayout titleBar = null;
	private LinearLayout subTitleBar = null;
	private ImageView titleIcon = null;
	private TextView titleText = null;
	private InputField oldPasswordField = null;
	private InputField newPasswordField = null;
	private InputField confirmPasswordField = null;
	private InputField maskedCardField = null;
	private InputField smsCodeField = null;
	private Button confirmButton = null;
	private Button cancelButton = null;
	private PasswordChangeTask task = null;
	/**
	 * Guards sendCode so only one countdown runs at a time; it is cleared when a code is requested
	 * and set again when the countdown reaches zero or the send fails.
	 */
	private boolean canSendCode = true;
	private String remark = "";
	/**
	 * Keyboard results stored by onActivityResult; onClick reads the fields' text rather than
	 * these strings.
	 */
	private String oldPasswordValue = "";
	private String newPasswordValue = "";
	private String confirmPasswordValue = "";
	public String account = "";
	/**
	 * Trimmed field texts captured by onClick at submit time and copied into the request.
	 */
	private String oldPassword = "";
	public String newPassword = "";
	private String confirmPassword = "";
	public String displayName;
	private String userAccount;
	private String mobile;
	private Timer timer = null;
	/**
	 * Seconds left before another code may be requested; reset to 60 on each send and decremented
	 * by tick().
	 */
	private int countdown = 60;
	/**
	 * Handler bound to this activity, created with the instance so it exists before any timer or
	 * task posts to it.
	 */
	public Handler messageHandler = new ActivityHandler(this);

	/**
	 * Exposes the inherited static handler so classes outside this one can post work to it.
	 */
	public static Handler handler() {
		return handler;
	}

	/**
	 * These static accessors let the listener and task classes read and write this activity's
	 * private fields and inputs.
	 */
	public static InputField getOldPasswordField(PasswordChangeActivity activity) {
		return activity.oldPasswordField;
	}

	public static InputField getNewPasswordField(PasswordChangeActivity activity) {
		return activity.newPasswordField;
	}

	public static InputField getConfirmPasswordField(PasswordChangeActivity activity) {
		return activity.confirmPasswordField;
	}

	public static InputField getSmsCodeField(PasswordChangeActivity activity) {
		return activity.smsCodeField;
	}

	public static void setOldPasswordValue(PasswordChangeActivity activity, String value) {
		activity.oldPasswordValue = value;
	}

	public static String getOldPasswordValue(PasswordChangeActivity activity) {
		return activity.oldPasswordValue;
	}

	public static void setNewPasswordValue(PasswordChangeActivity activity, String value) {
		activity.newPasswordValue = value;
	}

	public static String getNewPasswordValue(PasswordChangeActivity activity) {
		return activity.newPasswordValue;
	}

	public static void setConfirmPasswordValue(PasswordChangeActivity activity, String value) {
		activity.confirmPasswordValue = value;
	}

	public static String getConfirmPasswordValue(PasswordChangeActivity activity) {
		return activity.confirmPasswordValue;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, which
		// comes at the end of this method.
		requestWindowFeature(1);
		// Display name, account and mobile come only from the launching Intent's extras and may be
		// null if absent.
		Intent intent = super.getIntent();
		this.displayName = intent.getStringExtra(IntentKeys.DISPLAY_NAME);
		this.userAccount = intent.getStringExtra(IntentKeys.USER_ACCOUNT);
		this.mobile = intent.getStringExtra(IntentKeys.MOBILE);
		LinearLayout main_container = new LinearLayout(this);
		main_container.setOrientation(1);
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(-1, -1);
		main_container.setLayoutParams(mainParams);
		main_container.setBackgroundColor(UiConstants.backgroundColor);
		main_container.addView(ViewFactory.createTitleBar(this, UiConstants.pageTitle));
		ScrollView sv = new ScrollView(this);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
		scrollParams.bottomMargin = UiConstants.scrollBottomMargin;
		sv.setLayoutParams(scrollParams);
		sv.setVerticalFadingEdgeEnabled(false);
		LinearLayout inner_container = new LinearLayout(this);
		inner_container.setOrientation(1);
		ViewGroup.LayoutParams innerParams = new ViewGroup.LayoutParams(-1, -2);
		inner_container.setLayoutParams(innerParams);
		// Width of the SMS code input, converted from 115 dp to pixels for the current screen
		// density.
		int smsFieldWidth = CommonUtil.dpToPx(115.0F);
		this.titleBar = new LinearLayout(this);
		this.titleBar.setGravity(16);
		this.titleBar.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg1.png"));
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(-1, UiConstants.titleBarHeight);
		this.titleBar.setLayoutParams(titleBarParams);
		this.titleText = new TextView(this);
		this.titleText.setTextSize(15.0F);
		this.titleText.setTextColor(UiConstants.infoTextColor);
		// A null display name is replaced by an empty string so the welcome format never prints
		// the text null.
		titleText.setText(Html.fromHtml(String.format(UiConstants.welcomeFormat,
				new Object[] { this.displayName == null ? "" : this.displayName, "" })));
		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(-1, -2);
		this.titleText.setPadding(UiConstants.contentPaddingLeft, 0, UiConstants.contentPaddingRight, 0);
		this.titleText.setLayoutParams(titleTextParams);
		this.titleBar.addView(this.titleText);
		this.subTitleBar = new LinearLayout(this);
		this.subTitleBar.setGravity(16);
		this.subTitleBar.setOrientation(0);
		this.subTitleBar.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg2.png"));
		LinearLayout.LayoutParams subTitleBarParams = new LinearLayout.LayoutParams(-1, UiConstants.subTitleBarHeight);
		this.subTitleBar.setLayoutParams(subTitleBarParams);
		this.titleIcon = new ImageView(this);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(UiConstants.titleIconSize, UiConstants.titleIconSize);
		iconParams.leftMargin = UiConstants.contentPaddingLeft;
		this.titleIcon.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_icon.png"));
		this.titleIcon.setLayoutParams(iconParams);
		TextView subTitleText = new TextView(this);
		subTitleText.setTextColor(-16777216);
		subTitleText.setText(Html.fromHtml(String.format(
				UiConstants.subTitleHtml, new Object[0])));
		subTitleText.setGravity(16);
		LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(-1, -2);
		subTitleParams.rightMargin = UiConstants.contentPaddingRight;
		subTitleText.setLayoutParams(subTitleParams);
		this.subTitleBar.addView(this.titleIcon);
		this.subTitleBar.addView(subTitleText);
		// The three password inputs share one setup: password mode, mode "1", a 12-character cap
		// and a full-width input; each gets its own click listener.
		this.oldPasswordField = new InputField(this);
		this.oldPasswordField.enablePasswordMode();
		this.oldPasswordField.setMode("1");
		this.oldPasswordField.setLabel(UiConstants.passwordLabels[0]);
		this.oldPasswordField.setHint(UiConstants.oldPasswordHint);
		this.oldPasswordField.inputWidth = -1;
		this.oldPasswordField.setMaxLength(12);
		this.oldPasswordField.inputClickCallback = new PasswordChangeFirstFieldListener(this);
		this.newPasswordField = new InputField(this);
		this.newPasswordField.enablePasswordMode();
		this.newPasswordField.setMode("1");
		this.newPasswordField.setLabel(UiConstants.passwordLabels[1]);
		this.newPasswordField.setHint(UiConstants.newPasswordHint);
		this.newPasswordField.inputWidth = -1;
		this.newPasswordField.setMaxLength(12);
		this.newPasswordField.inputClickCallback = new PasswordChangeSecondFieldListener(this);
		this.confirmPasswordField = new InputField(this);
		this.confirmPasswordField.enablePasswordMode();
		this.confirmPasswordField.setMode("1");
		this.confirmPasswordField.setLabel(UiConstants.passwordLabels[2]);
		this.confirmPasswordField.setHint(UiConstants.newPasswordHint);
		this.confirmPasswordField.inputWidth = -1;
		this.confirmPasswordField.setMaxLength(12);
		// Only the confirm field sets a 6-character minimum here; strength rules for the new
		// password are checked later in onClick.
		this.confirmPasswordField.setMinLength(6);
		this.confirmPasswordField.inputClickCallback = new PasswordChangeKeyboardListener(this);
		// Read-only field that shows the mobile number with its middle digits masked; input is
		// disabled so the number cannot be edited.
		this.maskedCardField = new InputField(this);
		this.maskedCardField.setMode("1");
		this.maskedCardField.setLabel(UiConstants.accountLabels[1]);
		this.maskedCardField.setMaskedText(CommonUtil.maskMiddleDigits(this.mobile));
		this.maskedCardField.setInputEnabled(false);
		this.maskedCardField.inputWidth = -1;
		this.maskedCardField.setInputTextColor(UiConstants.infoTextColor);
		this.maskedCardField.applyKeyListener();
		this.maskedCardField.setMaxLength(11);
		// Mode "2" pairs the input with a button whose text the countdown later overwrites; the
		// code is exactly 6 characters since min and max are both 6.
		this.smsCodeField = new InputField(this);
		this.smsCodeField.setMode("2");
		this.smsCodeField.setLabel(UiConstants.verifyLabels[3]);
		this.smsCodeField.setHint(UiConstants.smsCodeHint);
		this.smsCodeField.setButtonText(UiConstants.getSmsCodeText);
		this.smsCodeField.applyKeyListener();
		this.smsCodeField.alignEnd = true;
		this.smsCodeField.inputWidth = smsFieldWidth;
		this.smsCodeField.buttonWidth = -1;
		this.smsCodeField.setLabelTypeface(Typeface.DEFAULT_BOLD);
		this.smsCodeField.setMaxLength(6);
		this.smsCodeField.setMinLength(6);
		// This field's focus callback is PasswordChangeSubmitListener.
		this.smsCodeField.focusCallback = new PasswordChangeSubmitListener(this);
		LinearLayout buttonBar = new LinearLayout(this);
		buttonBar.setGravity(17);
		LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(-1, -1);
		buttonBarParams.topMargin = UiConstants.buttonAreaTopMargin;
		buttonBar.setLayoutParams(buttonBarParams);
		Drawable confirmBg = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable confirmBgPressed = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
		this.confirmButton = new UpompButton(this, confirmBgPressed, confirmBg, confirmBg);
		this.confirmButton.setText(UiConstants.confirmText);
		this.confirmButton.setId(R.id.phone_confirmbutton);
		this.confirmButton.setOnClickListener(this);
		this.confirmButton.setTextSize(18.0F);
		this.confirmButton.setTextColor(UiConstants.buttonTextColor);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
				UiConstants.smallButtonWidth, UiConstants.smallButtonHeight);
		confirmParams.leftMargin = UiConstants.confirmButtonLeftMargin;
		confirmParams.rightMargin = UiConstants.confirmButtonRightMargin;
		this.confirmButton.setLayoutParams(confirmParams);
		buttonBar.addView(this.confirmButton);
		Drawable cancelBg = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable cancelBgPressed = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
		this.cancelButton = new UpompButton(this, cancelBgPressed, cancelBg, cancelBg);
		this.cancelButton.setText(UiConstants.cancelText);
		this.cancelButton.setId(R.id.phone_concelbutton);
		this.cancelButton.setOnClickListener(this);
		this.cancelButton.setTextSize(18.0F);
		this.cancelButton.setTextColor(UiConstants.buttonTextColor);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				UiConstants.smallButtonWidth, UiConstants.smallButtonHeight);
		cancelParams.rightMargin = UiConstants.cancelButtonRightMargin;
		this.cancelButton.setLayoutParams(cancelParams);
		// A View keeps only one OnClickListener, so this replaces the earlier
		// setOnClickListener(this); cancel clicks go to OpenMyInfoListener and never reach
		// onClick.
		this.cancelButton.setOnClickListener(new OpenMyInfoListener(this));
		buttonBar.addView(this.cancelButton);
		// Children are added top to bottom in display order: welcome bar, subtitle bar, the five
		// inputs, then the buttons.
		inner_container.addView(this.titleBar);
		inner_container.addView(this.subTitleBar);
		inner_container.addView(this.oldPasswordField.buildView());
		inner_container.addView(this.newPasswordField.buildView());
		inner_container.addView(this.confirmPasswordField.buildView());
		inner_container.addView(this.maskedCardField.buildView());
		inner_container.addView(this.smsCodeField.buildView());
		inner_container.addView(buttonBar);
		sv.addView(inner_container);
		main_container.addView(sv);
		setContentView(main_container);
		// addContentView layers the inherited rootLayout over the content, so it has to follow
		// setContentView.
		this.addContentView(rootLayout, new ViewGroup.LayoutParams(-1, -2));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three password inputs are re-enabled whatever the result, so a cancelled keyboard
		// does not leave them locked.
		this.oldPasswordField.setInputEnabled(true);
		this.newPasswordField.setInputEnabled(true);
		this.confirmPasswordField.setInputEnabled(true);
		switch (resultCode) {
		// -1 is RESULT_OK; on OK the code reads data's extras without a null check, so a
		// successful result must carry an Intent.
		case -1:
			Bundle extras = data.getExtras();
			// Request codes 10, 11 and 12 map to the old, new and confirm fields; for example a
			// result for 11 stores the returned string in newPasswordValue and shows it masked in
			// the new-password field.
			if (requestCode == 10) {
				this.oldPasswordValue = extras.getString(UiConstants.keyboardResultKey);
				this.oldPasswordField.setMaskedText(this.oldPasswordValue);
			} else if (requestCode == 11) {
				this.newPasswordValue = extras.getString(UiConstants.keyboardResultKey);
				this.newPasswordField.setMaskedText(this.newPasswordValue);
			} else if (requestCode == 12) {
				this.confirmPasswordValue = extras
						.getString(UiConstants.keyboardResultKey);
				this.confirmPasswordField.setMaskedText(this.confirmPasswordValue);
			}
		}
	}

	@Override
	protected void onStart() {
		// Assigned before super.onStart() so the inherited start logic sees the value already set.
		pendingRequest = 2;
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button's id is handled here; any other id falls through and does
		// nothing.
		switch (v.getId()) {
		case R.id.phone_confirmbutton:
			try {
				this.account = this.userAccount;
				// Each input is trimmed, so text made only of spaces counts as empty in the checks
				// below.
				this.oldPassword = this.oldPasswordField.getText().trim();
				this.newPassword = this.newPasswordField.getText().trim();
				this.confirmPassword = this.confirmPasswordField.getText().trim();
				String smsCode = this.smsCodeField.getText().trim();
				// Checks run in a fixed order and the first failure shows an alert and returns
				// before any request is built: old present, new present, new strong enough, new
				// differs from old, confirm present, confirm equals new, confirm strong enough,
				// mobile valid, SMS code valid.
				if ((this.oldPassword.length() == 0)
						|| (this.oldPassword.equals(""))) {
					showAlert(UiConstants.emptyOldPasswordMessage, UiConstants.promptTitle);
					return;
				}
				if ((this.newPassword.length() == 0)
						|| (this.newPassword.equals(""))) {
					showAlert(UiConstants.emptyNewPasswordMessage, UiConstants.promptTitle);
					return;
				}
				// checkPasswordStrength returns an empty string when the password passes and a
				// reason otherwise; the reason is appended to the prefix in the alert.
				String passwordError = CommonUtil.checkPasswordStrength(this.newPassword);
				if (!passwordError.equals("")) {
					showAlert(new StringBuilder(String.valueOf(UiConstants.newPasswordErrorPrefix))
							.append(passwordError).toString(), UiConstants.promptTitle);
					return;
				}
				if (this.newPassword.equals(this.oldPassword)) {
					showAlert(UiConstants.samePasswordMessage, UiConstants.promptTitle);
					return;
				}
				if ((this.confirmPassword.length() == 0)
						|| (this.confirmPassword.equals(""))) {
					showAlert(UiConstants.emptyConfirmPasswordMessage, UiConstants.promptTitle);
					return;
				}
				if (!this.newPassword.equals(this.confirmPassword)) {
					showAlert(UiConstants.passwordMismatchMessage, UiConstants.promptTitle);
					return;
				}
				String confirmError = CommonUtil.checkPasswordStrength(this.confirmPassword);
				if (!confirmError.equals("")) {
					showAlert(new StringBuilder(String.valueOf(UiConstants.confirmPasswordErrorPrefix))
							.append(confirmError).toString(), UiConstants.promptTitle);
					return;
				}
				if (this.oldPassword.equals(this.newPassword)) {
					showAlert(UiConstants.samePasswordMessage, UiConstants.promptTitle);
					return;
				}
				// The mobile from the Intent is checked again here even though the user cannot
				// edit it.
				String cardError = CommonUtil.checkPhoneNumber(this.mobile);
				if (!cardError.equals("")) {
					showAlert(cardError, UiConstants.promptTitle);
					return;
				}
				// checkSixDigitCode also returns an empty string on success and the alert text on
				// failure.
				String smsError = CommonUtil.checkSixDigitCode(smsCode);
				if (!smsError.equals("")) {
					showAlert(smsError, UiConstants.promptTitle);
					return;
				}
				// All validated values go into the request as typed text; account comes from the
				// Intent extra via this.account.
				PasswordChangeRequest request = new PasswordChangeRequest();
				request.accountId = this.account;
				request.encryptedPassword = this.oldPassword;
				request.encryptedNewPassword = this.newPassword;
				String confirmValue = this.confirmPassword;
				// the confirmation value is carried on the request
				request.confirmPassword = confirmValue;
				request.phoneNumber = this.mobile;
				request.verifyCode = smsCode;
				this.task = new PasswordChangeTask(this,
						request);
				// The progress dialog is shown before the task starts so it is already up when the
				// task's callbacks dismiss it.
				showProgressDialog("", true, new CancelDialogListener(this));
				PasswordChangeTask changeTask = this.task;
				// The task's message is built lazily, once per task, from the task and its
				// request, then passed to execute.
				if (changeTask.message == null) {
					changeTask.message = new PasswordChangeMessage(changeTask, changeTask.request);
				}
				changeTask.execute(changeTask.message);
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}
		return;
	}

	public static void sendCode(PasswordChangeActivity activity) {
		try {
			// When a countdown is running, the else path below shows a toast with the seconds
			// remaining instead of sending.
			if (activity.canSendCode) {
				activity.canSendCode = false;
				String errorContent = CommonUtil.checkPhoneNumber(activity.mobile);
				// A result longer than one character is treated as an error; canSendCode is
				// restored so the user can try again after correcting it.
				if (errorContent.length() > 1) {
					activity.canSendCode = true;
					activity.showAlert(errorContent, UiConstants.pageTitle);
					return;
				}
				// The previous code is cleared before a new one is requested so a stale code is
				// not submitted.
				activity.smsCodeField.setMaskedText("");
				// The request runs on its own QueryTask with the mobile number and type "7";
				// replies come back through the QueryCallback methods.
				QueryTask sendCodeTask = new QueryTask(activity, activity.mobile, "7");
				sendCodeTask.start();
				activity.smsCodeField.setButtonText(new StringBuilder(String
								.valueOf(activity.countdown)).toString());
				// A cancelled java.util.Timer cannot schedule again, which is why tick() and
				// onDestroy null it and a fresh one is made here when needed.
				if (activity.timer == null) {
					activity.timer = new Timer();
				}

				activity.countdown = 60;
				// MessageTimerTask is scheduled with no delay and a 1000 ms period.
				activity.timer.schedule(new MessageTimerTask(activity), 0, 1000);
				return;
			}
			CommonUtil.showToast(new StringBuilder(String
					.valueOf(UiConstants.resendWaitPrefix)).append(activity.countdown).append(
					UiConstants.resendWaitSuffix).toString());
		} catch (Exception ex) {
			// Restores the send permission so a failure part way through does not lock the button.
			activity.canSendCode = true;
			ex.printStackTrace();
		}
	}

	/**
	 * Called once per timer tick; for example from 60 the first call shows "59", and the sixtieth
	 * call reaches 0, re-enables sending, restores the button label and stops the timer.
	 */
	public void tick() {
		this.countdown -= 1;
		if (this.countdown == 0) {
			this.canSendCode = true;
			this.smsCodeField.setButtonText(UiConstants.getSmsCodeText);
			this.timer.cancel();
			this.timer = null;
		} else {
			this.smsCodeField.setButtonText(new StringBuilder(String
					.valueOf(this.countdown)).toString());
		}
	}

	public static PasswordChangeTask getTask(PasswordChangeActivity activity) {
		return activity.task;
	}

	/**
	 * Can be called off the UI thread, so the result is handed to PasswordSubmitTask through the
	 * handler with the user session and the result text.
	 */
	@Override
	public final void onResponse(UserSession userSession) {
		String text = UiConstants.changePasswordResultText;
		PasswordChangeActivity activity = this;
		handler.post(new PasswordSubmitTask(activity, userSession, text));
	}

	@Override
	public final void onSuccess(QueryRequest queryRequest) {
		dismissDialogs();
		this.remark = queryRequest.remark;
	}

	/**
	 * After the inherited status handling, PasswordChangeResetRunnable is posted to the handler.
	 */
	@Override
	public final void postStatus(String title, String content) {
		super.postStatus(title, content);
		handler.post(new PasswordChangeResetRunnable(this));
	}

	@Override
	public final void logout() {
		// Clears every password string, the account, the task and the mobile before the inherited
		// logout runs.
		this.oldPasswordValue = "";
		this.newPasswordValue = "";
		this.confirmPasswordValue = "";
		this.account = "";
		this.oldPassword = "";
		this.newPassword = "";
		this.confirmPassword = "";
		this.task = null;
		this.mobile = null;
		super.logout();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so no tick reaches this activity after it is destroyed.
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		this.task = null;
		this.oldPasswordValue = "";
		this.newPasswordValue = "";
		this.confirmPasswordValue = "";
		this.account = "";
		this.oldPassword = "";
		this.newPassword = "";
		this.confirmPassword = "";
		this.mobile = null;
		// Each view's background is detached and each input recycled; the null checks cover views
		// that were never created.
		if (this.titleBar != null) {
			this.titleBar.setBackgroundDrawable(null);
		}
		if (this.subTitleBar != null) {
			this.subTitleBar.setBackgroundDrawable(null);
		}
		if (this.titleIcon != null) {
			this.titleIcon.setBackgroundDrawable(null);
		}
		if (this.confirmButton != null) {
			this.confirmButton.setBackgroundDrawable(null);
		}
		if (this.cancelButton != null) {
			this.cancelButton.setBackgroundDrawable(null);
		}
		if (this.oldPasswordField != null) {
			this.oldPasswordField.recycle();
		}
		if (this.newPasswordField != null) {
			this.newPasswordField.recycle();
		}
		if (this.confirmPasswordField != null) {
			this.confirmPasswordField.recycle();
		}
		if (this.maskedCardField != null) {
			this.maskedCardField.recycle();
		}
		if (this.smsCodeField != null) {
			this.smsCodeField.recycle();
		}
		super.onDestroy();
	}
}
