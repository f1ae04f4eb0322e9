/*
 * Runs a phone-number change form. It shows the account id and a masked current phone, collects a
 * keyboard-entered value, new and old numbers and a six-digit verification code, and on confirm
 * checks them in order and sends a MobileNumChangeTask. The keyboard value returns through
 * onActivityResult under request code 101 and is kept in newPhone, while its field shows spaces.
 * requestCode starts a QueryTask and a one-second Timer whose countdown initHandler steps until
 * countdownSeconds hits zero and canRequestCode is restored. Replies arrive in onResponse,
 * onSuccess and postStatus, which post runnables to handler; onDestroy stops the timer and
 * releases the widgets.
 */
package com.unionpay.upomp.yidatec.usermanage.updatemobilenum;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.unionpay.upomp.yidatec.MobileNumChangeCallback;
import com.unionpay.upomp.yidatec.MobileNumChangeMessage;
import com.unionpay.upomp.yidatec.MobileNumChangeTask;
import com.unionpay.upomp.yidatec.PhoneNumChangeHandler;
import com.unionpay.upomp.yidatec.PhoneNumChangeToUtilListener;
import com.unionpay.upomp.yidatec.PhoneNumChangeSubmitListener;
import com.unionpay.upomp.yidatec.PhoneNumToMyInfoListener;
import com.unionpay.upomp.yidatec.PhoneNumChangeTimerTask;
import com.unionpay.upomp.yidatec.PhoneNumChangeCancelListener;
import com.unionpay.upomp.yidatec.PhoneNumChangeResultRunnable;
import com.unionpay.upomp.yidatec.PhoneNumChangeResetRunnable;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Timer;
import java.util.regex.Pattern;

public class PhoneNumChangeActivity extends AccountActivity 
	implements View.OnClickListener, QueryCallback, MobileNumChangeCallback{
	private InputField oldPhoneField = null;

	private TextView titleText;
	//新手机号请求码：101
	private String newPhone = "";
	/**
	 * Password-mode field with a click listener; it only ever shows spaces matching newPhone's
	 * length.
	 */
	private InputField newPhoneField = null;
	/**
	 * Remark of the last successful QueryRequest, set in onSuccess.
	 */
	private String lastMessage = "";
	/**
	 * Guard for requestCode: false while a request or countdown runs, and true again at zero,
	 * after a failed number check, or after an exception.
	 */
	private boolean canRequestCode = true;
	/**
	 * Seconds left in the countdown; set to 60 for each new request and lowered by one each tick.
	 */
	private int countdownSeconds = 60;
	/**
	 * Created in requestCode only when null, then cancelled and nulled at zero or in onDestroy, so
	 * a non-null value means a countdown may still be running.
	 */
	private Timer countdownTimer ;
	/**
	 * Change task in flight; cleared in onResponse.
	 */
	private MobileNumChangeTask changeTask;

	// UI Variables
	private InputField currentPhoneField = null;
	/**
	 * newPhoneInput and oldPhoneInput take numbers for the change; codeField takes the
	 * verification code and carries a side button.
	 */
	private InputField newPhoneInput = null;
	private InputField oldPhoneInput = null;
	private InputField codeField = null;
	
	private LinearLayout titleLayout;
	private LinearLayout subtitleLayout;
	private ImageView titleImage;
	private Button confirmButton;
	private Button cancelButton;
	private LinearLayout tipsLayout;
	private ImageView tipsTitleImage;
	private ImageView tipsBottomImage;

	/**
	 * Built at field initialisation with this activity, so it exists before onCreate runs.
	 */
	public Handler handler6 = new PhoneNumChangeHandler(this);

	// one countdown tick of the verification code timer
	public final void initHandler() {
		// Example: starting from 60 with an immediate first tick, the button shows 59 down to 1;
		// the 60th tick reaches 0, restores the label, allows new requests and stops the timer.
		countdownSeconds--;
		if(countdownSeconds == 0){
			canRequestCode = true;
			codeField.setButtonText(UiConstants.getCodeText);
			// Nulled after cancel so the next requestCode creates a fresh Timer, because a
			// cancelled java.util.Timer cannot schedule again.
			countdownTimer.cancel();
			countdownTimer = null;
		} else {
			codeField.setButtonText(String.valueOf(countdownSeconds));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// These values come from the intent and may be null; only sessionUserName gets an
		// empty-string default below.
		sessionUserName = intent.getStringExtra(IntentKeys.userNameKey);
		sessionUserId = intent.getStringExtra(IntentKeys.userIdKey);
		sessionPhone = intent.getStringExtra(IntentKeys.phoneKey);
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
		rootLayout.setBackgroundColor(UiConstants.backgroundColor);
		View titleBar = ViewFactory.createTitleBar(this, UiConstants.phoneChangeTitle);
		rootLayout.addView(titleBar);
		ScrollView scrollView = new ScrollView(this);
		android.widget.LinearLayout.LayoutParams sparam = 
				new android.widget.LinearLayout.LayoutParams(-1, -2);
		sparam.bottomMargin = UiConstants.scrollBottomMargin;
		scrollView.setLayoutParams(sparam);
		scrollView.setVerticalFadingEdgeEnabled(false);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
		titleLayout = new LinearLayout(this);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg1.png"));
		android.widget.LinearLayout.LayoutParams lparam = 
				new android.widget.LinearLayout.LayoutParams(-1, UiConstants.userTitleHeight);
		titleLayout.setLayoutParams(lparam);
		titleText = new TextView(this);
		titleText.setTextSize(15);
		titleText.setTextColor(UiConstants.textColor);
		String userName;
		if(sessionUserName == null){
			userName = "";
		} else {
			userName = sessionUserName;
		}
		// userStatus is always empty, so the title carries only the name in userTitleFormat.
		String userStatus = "";
		String titleString = String.format(UiConstants.userTitleFormat, 
				userName, userStatus);
		titleText.setText(Html.fromHtml(titleString));
		android.widget.LinearLayout.LayoutParams loparam1 = 
				new android.widget.LinearLayout.LayoutParams(-1, -2);
		titleText.setPadding(UiConstants.titleLeftPadding, 0, UiConstants.titleRightPadding, 0);
		titleText.setLayoutParams(loparam1);
		titleLayout.addView(titleText);
		subtitleLayout = new LinearLayout(this);
		subtitleLayout.setGravity(Gravity.CENTER_VERTICAL);
		subtitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		subtitleLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg2.png"));
		android.widget.LinearLayout.LayoutParams lparam2 = 
				new android.widget.LinearLayout.LayoutParams(-1, UiConstants.subtitleHeight);
		subtitleLayout.setLayoutParams(lparam2);
		ImageView subtitleIcon = new ImageView(this);
		android.widget.LinearLayout.LayoutParams liparam3 = new android.widget.LinearLayout.LayoutParams(UiConstants.iconSize, UiConstants.iconSize);
		subtitleIcon.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_icon.png"));
		liparam3.leftMargin = UiConstants.titleLeftPadding;
		subtitleIcon.setLayoutParams(liparam3);
		TextView subtitleText = new TextView(this);
		// -16777216 is opaque black (0xFF000000).
		subtitleText.setTextColor(-16777216);
		String changePhone = String.format(UiConstants.phoneChangeSubtitle);
		subtitleText.setText(Html.fromHtml(changePhone));
		subtitleText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams	layoutparams = new LinearLayout.LayoutParams(-1, -2);
		layoutparams.rightMargin = UiConstants.titleRightPadding;
		subtitleText.setLayoutParams(layoutparams);
		subtitleLayout.addView(subtitleIcon);
		subtitleLayout.addView(subtitleText);
		// 115 dp converted to pixels; used only as codeField's input width.
		int codeFieldWidth = CommonUtil.dpToPx(115.0F);
		oldPhoneField = new InputField(this);
		oldPhoneField.setMode("1");
		oldPhoneField.setLabel(UiConstants.phoneChangeLabels[0]);
		// Shows sessionUserId read-only; onClick later sends this text as request.userId.
		oldPhoneField.setMaskedText(sessionUserId);
		oldPhoneField.setInputEnabled(false);
		oldPhoneField.inputWidth = -1;
		newPhoneField = new InputField(this);
		newPhoneField.setMode("1");
		newPhoneField.enablePasswordMode();
		newPhoneField.setLabel(UiConstants.passwordLabels[1]);
		newPhoneField.setHint(UiConstants.passwordInputHints[1]);
		// After request code 101, onActivityResult writes spaces matching newPhone's length into
		// this field.
		newPhoneField.setMaxLength(12);
		newPhoneField.inputClickCallback = new PhoneNumChangeToUtilListener(this);
	
		currentPhoneField = new InputField(this);
		currentPhoneField.setMode("1");
		currentPhoneField.setLabel(UiConstants.currentPhoneLabel);
		// Only a masked form of sessionPhone is displayed; the raw number is not placed in any
		// field.
		currentPhoneField.setMaskedText(CommonUtil.maskMiddleDigits(sessionPhone));
		currentPhoneField.setInputEnabled(false);
		currentPhoneField.inputWidth = -1;
		currentPhoneField.setInputTextColor(UiConstants.textColor);
		newPhoneInput = new InputField(this);
		newPhoneInput.setMode("1");
		newPhoneInput.setLabel(UiConstants.phoneChangeLabels[1]);
		newPhoneInput.setHint(UiConstants.phoneChangeLabels[1]);
		newPhoneInput.applyKeyListener();
		newPhoneInput.inputWidth = -1;
		// Both number inputs accept at most 11 characters, the exact length the pattern in onClick
		// requires.
		newPhoneInput.setMaxLength(11);
		oldPhoneInput = new InputField(this);
		oldPhoneInput.setMode("1");
		oldPhoneInput.setLabel(UiConstants.phoneChangeLabels[2]);
		oldPhoneInput.setHint(UiConstants.phoneChangeLabels[2]);
		oldPhoneInput.applyKeyListener();
		oldPhoneInput.inputWidth = -1;
		oldPhoneInput.setMaxLength(11);
		codeField = new InputField(this);
		codeField.setMode("2");
		codeField.setLabel(UiConstants.phoneChangeLabels[3]);
		codeField.setHint(UiConstants.codeHint);
		codeField.setButtonText(UiConstants.getCodeText);
		codeField.applyKeyListener();
		codeField.alignEnd = true;
		codeField.inputWidth = codeFieldWidth;
		codeField.buttonWidth = -1;
		//字体加粗
		codeField.setLabelTypeface(Typeface.DEFAULT_BOLD);
		codeField.setButtonPadding(0, 0, 0, 0);
		// Minimum and maximum are both 6, so a code must be exactly six characters.
		codeField.setMaxLength(6);
		codeField.setMinLength(6);
		codeField.focusCallback = new PhoneNumChangeSubmitListener(this);
		LinearLayout buttonlayout = new LinearLayout(this);
		buttonlayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams paramlayout = 
				new LinearLayout.LayoutParams(-1, -2);
		paramlayout.topMargin = UiConstants.buttonTopMargin;
		buttonlayout.setLayoutParams(paramlayout);
		Drawable normalDrawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable pressedDrawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
		confirmButton = new UpompButton(this, pressedDrawable, normalDrawable, normalDrawable);
		confirmButton.setId(2131034212);
		// The id must match the case in onClick that runs the checks and sends the request.
		confirmButton.setOnClickListener(this);
		confirmButton.setText(UiConstants.confirmText);
		confirmButton.setTextSize(18);
		confirmButton.setTextColor(UiConstants.buttonTextColor);
		android.widget.LinearLayout.LayoutParams paramlp = new android.widget.LinearLayout.LayoutParams(
				UiConstants.buttonWidth, UiConstants.buttonHeight);
		paramlp.leftMargin = UiConstants.leftMargin;
		paramlp.rightMargin = UiConstants.buttonSpacing;
		confirmButton.setLayoutParams(paramlp);
		buttonlayout.addView(confirmButton);
		Drawable normalDrawable2 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable pressedDrawable2 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
		cancelButton = new UpompButton(this, pressedDrawable2, normalDrawable2, normalDrawable2);
		cancelButton.setId(2131034245);
		cancelButton.setOnClickListener(this);
		cancelButton.setText(UiConstants.cancelText);
		cancelButton.setTextSize(18);
		cancelButton.setTextColor(UiConstants.buttonTextColor);
		android.widget.LinearLayout.LayoutParams paramlp2 = new android.widget.LinearLayout.LayoutParams(
				UiConstants.buttonWidth, UiConstants.buttonHeight);
		paramlp2.rightMargin = UiConstants.rightMargin;
		cancelButton.setLayoutParams(paramlp2);
		// This replaces the listener set a few lines above, so cancel clicks go to
		// PhoneNumToMyInfoListener and never reach onClick.
		cancelButton.setOnClickListener(new PhoneNumToMyInfoListener(this));
		buttonlayout.addView(cancelButton);
		LinearLayout tipslayout = new LinearLayout(this);
		android.widget.LinearLayout.LayoutParams paraml = 
				new android.widget.LinearLayout.LayoutParams(-1, -2);
		paraml.leftMargin = UiConstants.leftMargin;
		paraml.rightMargin = UiConstants.rightMargin;
		paraml.topMargin = UiConstants.leftMargin;
		tipslayout.setLayoutParams(paraml);
		tipslayout.setOrientation(LinearLayout.VERTICAL);
		tipsTitleImage = new ImageView(this);
		Drawable tipstitle = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png");
		tipsTitleImage.setBackgroundDrawable(tipstitle);
		LinearLayout.LayoutParams paramsti = new LinearLayout.LayoutParams(-1, UiConstants.tipsTitleHeight);
		tipsTitleImage.setLayoutParams(paramsti);
		tipslayout.addView(tipsTitleImage);
		tipsLayout = new LinearLayout(this);
		Drawable tipbg = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png");
		tipsLayout.setBackgroundDrawable(tipbg);
		TextView tipText = new TextView(this);
		tipText.setTextSize(14);
		tipText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		LinearLayout.LayoutParams paramtext = new LinearLayout.LayoutParams(-1, -2);
		paramtext.leftMargin = UiConstants.leftMargin;
		paramtext.rightMargin = UiConstants.rightMargin;
		tipText.setLayoutParams(paramtext);
		// Eight leading spaces indent the first line of the tips text.
		tipText.setText("        " + UiConstants.phoneChangeTips);
		tipsLayout.addView(tipText);
		tipslayout.addView(tipsLayout);
		LinearLayout tipsTemp = new LinearLayout(this);
		tipsBottomImage = new ImageView(this);
		Drawable tipbottom = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png");
		tipsBottomImage.setBackgroundDrawable(tipbottom);
		tipsTemp.addView(tipsBottomImage);
		tipslayout.addView(tipsTemp);
		// The order of these addView calls sets the order on screen, from the title bars down to
		// the tips.
		linearLayout.addView(titleLayout);
		linearLayout.addView(subtitleLayout);
		linearLayout.addView(oldPhoneField.buildView());
		linearLayout.addView(newPhoneField.buildView());
		linearLayout.addView(currentPhoneField.buildView());
		linearLayout.addView(newPhoneInput.buildView());
		linearLayout.addView(oldPhoneInput.buildView());
		linearLayout.addView(codeField.buildView());
		linearLayout.addView(buttonlayout);
		linearLayout.addView(tipslayout);
		scrollView.addView(linearLayout);
		rootLayout.addView(scrollView);
		setContentView(rootLayout);
		addContentView(this.rootLayout, 
				new android.view.ViewGroup.LayoutParams(-1, -2));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Re-enabled on every return, whatever the result.
		newPhoneField.setInputEnabled(true);
		switch(resultCode){
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			// Only request code 101 is handled; case RESULT_OK falls through into default, which
			// just breaks.
			if(requestCode == 101){
				newPhone = bundle.getString(UiConstants.keyboardResultKey);
				newPhoneField.setMaskedText(CommonUtil.createSpaces(newPhone.length()));
			}
		default:
			break;
		}
	}
	@Override
	protected void onStart() {
		// pendingRequest is an inherited field, set to 3 before the parent's onStart runs.
		pendingRequest = 3;
		int selectedTab4 = pendingRequest;
		super.onStart();
	}
	@Override
	protected void onDestroy(){
		// The timer is stopped first, so no countdown step touches codeField after it is released
		// below.
		if(countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if(titleLayout != null){
			titleLayout.setBackgroundDrawable(null);
		}
		if(subtitleLayout != null){
			subtitleLayout.setBackgroundDrawable(null);
		}
		if(confirmButton != null){
			confirmButton.setBackgroundDrawable(null);
		}
		if(cancelButton != null){
			cancelButton.setBackgroundDrawable(null);
		}
		if(tipsTitleImage != null){
			tipsTitleImage.setBackgroundDrawable(null);
		}
		if(tipsLayout != null){
			tipsLayout.setBackgroundDrawable(null);
		}
		if(tipsBottomImage != null){
			tipsBottomImage.setBackgroundDrawable(null);
		}
		if(oldPhoneField != null){
			oldPhoneField.recycle();
		}
		
		if(newPhoneField != null){
			newPhoneField.recycle();
		}
		
		if(currentPhoneField != null){
			currentPhoneField.recycle();
		}
		
		if(newPhoneInput != null){
			newPhoneInput.recycle();
		}
		
		if(oldPhoneInput != null){
			oldPhoneInput.recycle();
		}
		
		if(codeField != null){
			codeField.recycle();
		}

		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case 2131034212:
			// All three inputs are read before any check and are not trimmed, so the pattern sees
			// any leading or trailing spaces.
			String oldPhoneNum = oldPhoneInput.getText().toString();
			String svalue = codeField.getText().toString();
			String inputNewPhone = newPhoneInput.getText().toString();
			// Accepts 11 digits that begin 13, 15 or 18: "13812345678" matches, while
			// "12812345678" and the 10-digit "1381234567" do not.
			Pattern p = Pattern.compile("^(13[0-9]|15[0-9]|18[0-9])\\d{8}+$");
			p.matcher("");
			// Checks run in this order, and each failure alerts and leaves the switch: keyboard
			// value newPhone; newPhoneInput empty or not matching; oldPhoneInput empty, equal to
			// the new one, or not matching; then the code empty or rejected by checkVerifyCode.
			if(newPhone.length() == 0 
					|| newPhone.equals("")){
			  showAlert(UiConstants.phonePasswordEmpty, UiConstants.phoneChangeAlertTitle);
			  break;
			} else {
				if(inputNewPhone == null || inputNewPhone.length() == 0
						|| inputNewPhone.equals("")){
					String flag = UiConstants.newPhoneEmpty;
					if(!(flag.equals(""))){
						showAlert(flag, UiConstants.phoneChangeAlertTitle);
						break;
					}
				} else if(!(p.matcher(inputNewPhone).matches())){
					showAlert(UiConstants.newPhoneInvalid, UiConstants.phoneChangeAlertTitle);
					break;
				}
				if (oldPhoneNum == null || oldPhoneNum.length() == 0
						|| oldPhoneNum.equals("")) {
					String flag = UiConstants.oldPhoneEmpty;
					if (!(flag.equals(""))) {
						showAlert(flag, UiConstants.phoneChangeAlertTitle);
						break;
					}
				} else{
					if(inputNewPhone.equals(oldPhoneNum)){
						showAlert(UiConstants.samePhoneMessage, UiConstants.phoneChangeAlertTitle);
						break;
					} else if(!(p.matcher(oldPhoneNum).matches())){
						showAlert(UiConstants.oldPhoneInvalid, UiConstants.phoneChangeAlertTitle);
						break;
					}
				}
				if (svalue == null || svalue.length() == 0
						|| svalue.equals("")) {
					String flag = UiConstants.codeEmpty;
					if (!(flag.equals(""))) {
						showAlert(flag, UiConstants.phoneChangeAlertTitle);
						break;
					}
				} else {
					String flag = CommonUtil.checkPasswordFormat(svalue);
					if(!(flag.equals(""))){
						showAlert(flag, UiConstants.phoneChangeAlertTitle);
						break;
					}
				}	
				try{
					String userId = oldPhoneField.getText();
					String psswordValue = newPhoneInput.getText().trim();
					String inputPassword = oldPhoneInput.getText().trim();
					String codeNum = codeField.getText().trim();
					// Fields are filled as written: encryptedPassword takes newPhone, phoneNumber takes
					// the trimmed newPhoneInput text, token the trimmed oldPhoneInput text, and
					// verifyCode the trimmed code.
					PasswordChangeRequest request = new PasswordChangeRequest();
					request.accountId = userId;
					request.encryptedPassword = newPhone;
					request.phoneNumber = psswordValue;
					request.token = inputPassword;
					request.verifyCode = codeNum;
					// Repeats the equality check, this time on trimmed values, before anything is
					// sent.
					if(inputPassword.equals(psswordValue)){
						showAlert(UiConstants.samePhoneMessage, UiConstants.phoneChangeAlertTitle);
						break;
					}else{
						changeTask = new MobileNumChangeTask(this, request);
						showProgressDialog(UiConstants.phoneChangeProgress, true, new PhoneNumChangeCancelListener(this));
						MobileNumChangeTask task = changeTask;
						// MobileNumChangeMessage is built from task.request, so it must be created
						// before request is nulled below; only afterwards is that reference dropped.
						if(task.message == null){
							task.message = new MobileNumChangeMessage(task, task.request);
						}
						task.request = null;
						task.execute(task.message);
					}
				
				}catch(Exception e){
					// An exception prints its trace and ends the click with no alert.
					e.printStackTrace();
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Takes the activity as self. canRequestCode is cleared at once, so a repeat tap while this
	 * runs gets the wait toast instead of a second request.
	 */
	public static void requestCode(PhoneNumChangeActivity self) {
		try {
			if (self.canRequestCode) {
				self.canRequestCode = false;
				String phoneNumber = self.oldPhoneInput.getText().toString().trim();
				// checkPhoneNumber returns a message; any result longer than one character counts
				// as an error, resets the guard and is shown as an alert.
				String installationFlag = CommonUtil.checkPhoneNumber(phoneNumber);
				if (installationFlag.length() > 1) {
					self.canRequestCode = true;
					self.showAlert(installationFlag, UiConstants.phoneChangeAlertTitle);
				} else {
					// Clears any old code, starts a QueryTask for this number with "2", and shows
					// the current count on the button.
					self.codeField.setMaskedText("");
					QueryTask queryTask = new QueryTask(self, phoneNumber, "2");
					queryTask.start();
					self.canRequestCode = false;
					self.codeField.setButtonText(
							new StringBuilder(String.valueOf(self.countdownSeconds)).toString());
					if(self.countdownTimer == null){
						self.countdownTimer = new Timer();
					}
					// Reset to 60 just before scheduling; the first tick runs at once (delay 0)
					// and then every 1000 ms.
					self.countdownSeconds = 60;
					self.countdownTimer.schedule(new PhoneNumChangeTimerTask(self), 0, 1000);
				}
			} else {
				// While a countdown runs, a toast gives the seconds left, for example prefix +
				// "42" + suffix when 42 remain.
				CommonUtil.showToast(new StringBuilder(
						String.valueOf(UiConstants.codeWaitPrefix)).append(self.countdownSeconds).append(UiConstants.codeWaitSuffix).toString());
			}
		} catch (Exception e) {
			// Any failure re-allows requests, so the button does not stay locked.
			self.canRequestCode = true;
			e.printStackTrace();
		}
	}
	/**
	 * Static access to the inherited static handler.
	 */
	public static Handler getHandler(){
		return (handler);
	}
	/**
	 * Static accessors that return private fields of self; self must not be null.
	 */
	public static com.unionpay.upomp.yidatec.InputField getNewPhoneField(PhoneNumChangeActivity self){
		return self.newPhoneField;
	}
	public static com.unionpay.upomp.yidatec.InputField getCodeField(PhoneNumChangeActivity self){
		return self.codeField;
	}
	public static java.lang.String getNewPhone(PhoneNumChangeActivity self){
		return self.newPhone;
	}
	public static com.unionpay.upomp.yidatec.MobileNumChangeTask getChangeTask(PhoneNumChangeActivity self){
		return self.changeTask;
	}
	@Override
	public final void onResponse(MobileNumChangeMessage response){
		// The response text is stored in UserSession and the finished task dropped before the
		// result runnable is posted to handler.
		UserSession.setMobile(response.responseText);
		changeTask = null;
		handler.post(new PhoneNumChangeResultRunnable(this, response));
	}
	@Override
	public final void onSuccess(QueryRequest response){
		// Closes open dialogs and keeps the response remark in lastMessage.
		dismissDialogs();
		lastMessage = response.remark;
	}
	@Override
	public final void postStatus(String title, String message){
		// The parent handles the status first, then a PhoneNumChangeResetRunnable is posted to
		// handler.
		super.postStatus(title, message);
		handler.post(new PhoneNumChangeResetRunnable(this));
	}
	
}
