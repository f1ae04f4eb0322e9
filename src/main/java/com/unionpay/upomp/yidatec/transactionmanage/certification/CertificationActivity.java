/*
 * Builds a certification form that shows the session's mobile number read-only, takes a bank card
 * number and takes an SMS code, with confirm and cancel buttons below. The card field's hint is
 * the Base64-decoded saved card shown masked, and getCardInfo falls back to that saved card when
 * the field is left empty. onSendCodeClick validates the card, starts a QueryTask to send the code
 * and starts a one-second countdown Timer; tickCountdown counts down the shared countdownSeconds
 * and re-enables sending through canSend at zero. showMessage keeps the payment parameters and
 * starts a request with uiHandler. Static accessors expose private state to the listener and task
 * classes built with this activity.
 */
package com.unionpay.upomp.yidatec.transactionmanage.certification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.QueryTask;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.CertificationHandler;
import com.unionpay.upomp.yidatec.CertificationMessageHandler;
import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.ConfirmClickListener;
import com.unionpay.upomp.yidatec.CancelClickListener;
import com.unionpay.upomp.yidatec.RefreshViewsTask;
import com.unionpay.upomp.yidatec.CountdownTask;
import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.SettingsStore;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.DialogUtils;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Timer;

/**
 * Relies on members inherited from TransactionActivity: rootLayout2 and rootLayout are placed into
 * this screen's layout, and handler, selectedTab2, postStatus and showAlert are used as given.
 */
public class CertificationActivity extends TransactionActivity {
	private InputField phoneItem;
	private InputField cardItem;
	private InputField sendCodeItem;
	private UpompButton confirmButton;
	private UpompButton cancelButton;
	/**
	 * Created only in onSendCodeClick when none exists, and cancelled and set to null when the
	 * countdown reaches zero or the activity is destroyed.
	 */
	private Timer countdownTimer;
	private Handler uiHandler = new CertificationHandler(this);
	/**
	 * Seconds left before another SMS code may be requested; reset to 60 on each accepted send,
	 * decremented by tickCountdown and shown as the send button's text while counting.
	 */
	private int countdownSeconds = 60;
	/**
	 * Guards onSendCodeClick: cleared as soon as a send starts, restored at once if card
	 * validation fails, otherwise restored only when the countdown reaches zero.
	 */
	private boolean canSend = true;
	private LinearLayout tipsLayout;
	private ImageView tipsTopImage;
	private LinearLayout tipsBodyLayout;
	private ImageView tipsBottomImage;
	/**
	 * Last value handed to showMessage, returned to other classes by getTransactionInfo.
	 */
	private String payParams;
	/**
	 * Read from UserSession in onCreate; shown masked in the phone field and returned by getPhone.
	 */
	private String phoneNumber;
	public Handler messageHandler = new CertificationMessageHandler(this);
	
	@Override
	protected void onStart() {
		// Set before super.onStart() so the value is already in place when the inherited onStart
		// runs.
		selectedTab2 = 1;
		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts requestWindowFeature before content is set, so this must stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout baseLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams baseLinearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		baseLinearLayout.setOrientation(LinearLayout.VERTICAL);
		baseLinearLayout.setBackgroundColor(Color.rgb(218, 227, 236));
		baseLinearLayout.setLayoutParams(baseLinearLayoutParam);
		
		baseLinearLayout.addView(ViewFactory.createTitleBar(this, UiConstants.certificationTitle));
		// The inherited rootLayout2 sits between the title bar and the scrolling form.
		baseLinearLayout.addView(rootLayout2);
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollViewParams.bottomMargin = UiConstants.contentBottomMargin;
		scrollView.setLayoutParams(scrollViewParams);
		LinearLayout inputFormLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams inputFormLinearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		inputFormLinearLayout.setOrientation(LinearLayout.VERTICAL);
		inputFormLinearLayout.setLayoutParams(inputFormLinearLayoutParam);
		// main
		tipsLayout = new LinearLayout(this);
		LinearLayout.LayoutParams mainLLParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tipsLayout.setLayoutParams(mainLLParam);
		tipsLayout.setOrientation(LinearLayout.VERTICAL);
		// top
		tipsTopImage = new ImageView(this);
		LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				CommonUtil.dpToPx(13));
		topParam.setMargins(UiConstants.pageLeftMargin, 0, UiConstants.pageRightMargin, 0);
		tipsTopImage.setLayoutParams(topParam);
		tipsTopImage.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_top1.png"));
		tipsLayout.addView(tipsTopImage);
		// body
		tipsBodyLayout = new LinearLayout(this);
		LinearLayout.LayoutParams linearLayoutTipsParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutTipsParam.setMargins(UiConstants.pageLeftMargin, 0, UiConstants.pageRightMargin, 0);
		tipsBodyLayout.setLayoutParams(linearLayoutTipsParam);
		tipsBodyLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bg.png"));
		tipsBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView certificationTipsView1 = new TextView(this);
		certificationTipsView1.setText(UiConstants.certificationTips);
		certificationTipsView1.setTextColor(UiConstants.tipsTextColor);
		certificationTipsView1.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams certificationTipsViewParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		certificationTipsViewParam1.leftMargin = UiConstants.tipsLeftMargin;
		certificationTipsViewParam1.rightMargin = UiConstants.tipsRightMargin;
		certificationTipsView1.setLayoutParams(certificationTipsViewParam1);
		certificationTipsView1.setTextSize(14);
		tipsBodyLayout.addView(certificationTipsView1);
		
		tipsLayout.addView(tipsBodyLayout);
		
		tipsBottomImage = new ImageView(this);
		LinearLayout.LayoutParams bottomParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				CommonUtil.dpToPx(7));
		bottomParam.setMargins(UiConstants.pageLeftMargin, 0, UiConstants.pageRightMargin, CommonUtil.dpToPx(5));
		tipsBottomImage.setLayoutParams(bottomParam);
		tipsBottomImage.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bot.png"));
		tipsLayout.addView(tipsBottomImage);
		
		inputFormLinearLayout.addView(tipsLayout);

		// Used below only as the send-code button width (buttonWidth): 115 dp converted to pixels.
		int keyboardHeight = CommonUtil.dpToPx(115);
		// 手机号码
		phoneItem = new InputField(this);
		phoneItem.setLabel(UiConstants.certificationLabels[0]);
		phoneItem.setInputTextColor(UiConstants.readOnlyTextColor);
		// Display-only field; the number comes from the session and cannot be edited here.
		phoneItem.setInputEnabled(false);
		phoneNumber = UserSession.getMobile();
		phoneItem.setMaskedText(phoneNumber);
		// 银行卡卡号
		cardItem = new InputField(this);
		cardItem.setMode("1");
		cardItem.setLabel(UiConstants.certificationLabels[1]);
		// The saved card is stored Base64-encoded; a non-empty value is decoded only to build a
		// masked hint, while the field text stays empty so getCardInfo can later fall back to the
		// saved card.
		String bankCard = SettingsStore.getPreference(UserSession.savedCardKey);
		if(bankCard!=null && !bankCard.equals("")){
			bankCard = Base64.decodeString(SettingsStore.getPreference(UserSession.savedCardKey));
		}else{
			bankCard = "";
		}
		// Checked again after decoding, so a decode result that is null or empty also gets the
		// generic card hint.
		if(bankCard!=null && !bankCard.equals("")){
			cardItem.setHint(CommonUtil.maskMiddleDigits(bankCard));
		}else{
			cardItem.setHint(UiConstants.cardNumberHint);
		}
		cardItem.applyKeyListener();
		cardItem.setImeAction(11);
		// 动态短信密码
		this.sendCodeItem = new InputField(this);
		this.sendCodeItem.setMode("2");
		this.sendCodeItem.setLabel(UiConstants.certificationLabels[2]);
		this.sendCodeItem.setHint(UiConstants.smsCodeHint);
		this.sendCodeItem.buttonWidth = keyboardHeight;
		this.sendCodeItem.alignEnd = true;
		this.sendCodeItem.buttonTextColor = -1;
		this.sendCodeItem.setButtonText(UiConstants.getSmsCodeText);
		this.sendCodeItem.applyKeyListener();
		this.sendCodeItem.focusCallback = new SendCodeClickListener(this);
		this.sendCodeItem.setImeAction(6);
		this.sendCodeItem.setMaxLength(6);
		
		
		// 按钮
		LinearLayout buttonLayout = new LinearLayout(this);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.setMargins(0, 0, 0, 0);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		buttonLayoutParams.topMargin = UiConstants.buttonTopMargin;
		buttonLayoutParams.leftMargin = UiConstants.pageLeftMargin;
		buttonLayoutParams.rightMargin = UiConstants.pageRightMargin;
		buttonLayout.setLayoutParams(buttonLayoutParams);
		
		this.confirmButton = new UpompButton(
				this,
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UiConstants.buttonHeight);
		confirmButtonParams.weight = 1;
		
		confirmButton.setTextSize(18);
		confirmButton.setText(UiConstants.confirmText);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setLayoutParams(confirmButtonParams);
		
		this.cancelButton = new UpompButton(
				this,
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"));
		LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UiConstants.buttonHeight);
		cancelButtonParams.leftMargin = UiConstants.buttonSpacing;
		cancelButton.setText(UiConstants.cancelText);
		cancelButton.setTextColor(Color.WHITE);
		cancelButtonParams.weight = 1;
		cancelButton.setTextSize(18);
		cancelButton.setLayoutParams(cancelButtonParams);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		buttonLayout.addView(confirmButton);
		buttonLayout.addView(cancelButton);
		
		// Each field's buildView is called only after all of its setters above, in display order
		// phone, card, code, then the button row.
		inputFormLinearLayout.addView(phoneItem.buildView());
		inputFormLinearLayout.addView(cardItem.buildView());
		inputFormLinearLayout.addView(this.sendCodeItem.buildView());
		inputFormLinearLayout.addView(buttonLayout);
		scrollView.addView(inputFormLinearLayout);
		baseLinearLayout.addView(scrollView);
		
		this.setContentView(baseLinearLayout);
		// addContentView adds the inherited rootLayout beside the content set on the line before,
		// outside the scroll view; it needs setContentView to have run first.
		this.addContentView(rootLayout,new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0 for request 4369 clears the SMS code field; any other combination
		// gets only the parent's handling.
		switch (resultCode) {
		case 0: 
			if(4369==requestCode){
				this.sendCodeItem.setMaskedText("");
			}
		default:
		}
	}
	
	@Override
	public final void postStatus(String respCode, String message){
		super.postStatus(respCode, message);
		// The view refresh is queued on the inherited handler, so RefreshViewsTask runs after the
		// parent's status handling has returned.
		handler.post(new RefreshViewsTask(this));
	}
	
	@Override
	public final void showMessage(String payParams){
		// Kept so getTransactionInfo can return it later; uiHandler is the handler passed to the
		// request.
		this.payParams = payParams;
		DialogUtils.startRequest(this.payParams,this.uiHandler,0,0,false);
	}
	
	@Override
	protected void onDestroy() {
		// The timer is stopped first so no further countdown ticks run against fields that are
		// recycled below; drawables are detached before the parent teardown.
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
			this.countdownTimer = null;
		}
		if (this.confirmButton != null) {
			this.confirmButton.setBackgroundDrawable(null);
		}
		if (this.cancelButton != null) {
			this.cancelButton.setBackgroundDrawable(null);
		}
		if (this.phoneItem != null) {
			this.phoneItem.recycle();
		}
		if (this.cardItem != null) {
			this.cardItem.recycle();
		}
		if (this.sendCodeItem != null) {
			this.sendCodeItem.recycle();
		}
		if (this.tipsTopImage != null) {
			this.tipsTopImage.setBackgroundDrawable(null);
		}
		if (this.tipsBodyLayout != null) {
			this.tipsBodyLayout.setBackgroundDrawable(null);
		}
		if (this.tipsBottomImage != null) {
			this.tipsBottomImage.setBackgroundDrawable(null);
		}
		super.onDestroy();
	}
	
	/**
	 * Each call removes one second. Example: after a send resets the count to 60, the first call
	 * shows 59 on the button, and the sixtieth call reaches 0, restores the original button text,
	 * re-enables sending and cancels and drops the timer.
	 */
	public final void tickCountdown(){
		countdownSeconds--;
		if (countdownSeconds == 0) {
			canSend = true;
			this.sendCodeItem.setButtonText(UiConstants.getSmsCodeText);
			countdownTimer.cancel();
			countdownTimer = null;
		} else {
			this.sendCodeItem.setButtonText(countdownSeconds + "");
		}
	}
	
	// Falls back to the stored card number when the field is empty
	private String getCardInfo() {
		// Typed text wins; only a null or empty field reads the saved preference, and if that is
		// also empty the original null or empty text is returned unchanged.
		String vcardNr = this.cardItem.getText();
		String sendUserCard;
		if(vcardNr==null || vcardNr.equals("")){
			sendUserCard = SettingsStore.getPreference(UserSession.savedCardKey);
			if(sendUserCard!=null && !sendUserCard.equals("")){
				vcardNr = Base64.decodeString(SettingsStore.getPreference(UserSession.savedCardKey));
			}
		}
		return vcardNr;
	}
	
	/**
	 * canSend is cleared up front so repeated taps during validation or countdown take the toast
	 * branch instead of sending again.
	 */
	public static void onSendCodeClick(CertificationActivity activity) {
		if (activity.canSend) {
			activity.canSend = false;
			String cardNo = activity.getCardInfo();
			String msg = CommonUtil.checkCardNumber(cardNo);
			// The checker's result counts as an error only when longer than one character, so an
			// empty or one-character result lets the send go ahead.
			if (msg.length() > 1) {// 卡号不合法
				activity.canSend = true;
				activity.showAlert(msg, UiConstants.certificationTitle);
			} else {
				// Clears any earlier code before QueryTask starts with the card number and the
				// string "3".
				activity.sendCodeItem.setMaskedText("");
				// 发送短信
				new QueryTask(activity, cardNo, "3").start();
				activity.canSend = false;
				activity.sendCodeItem.setButtonText(activity.countdownSeconds + "");
				// An existing timer is reused; the count is reset to 60 and a CountdownTask is
				// scheduled with no initial delay and a 1000 ms period.
				if (activity.countdownTimer == null){
					activity.countdownTimer = new Timer();
				}
				activity.countdownSeconds = 60;
				activity.countdownTimer.schedule(new CountdownTask(activity), 0,
						1000);
			}
		} else {
			// While a countdown runs, a tap only shows a toast built from the prefix, the seconds
			// left and the suffix, e.g. prefix + 42 + suffix.
			int sec = activity.countdownSeconds;
			CommonUtil.showToast(UiConstants.resendWaitPrefix
					+ sec + UiConstants.resendWaitSuffix);
		}
	}
	
	/**
	 * These static accessors let helper classes read this activity's private fields and card
	 * lookup.
	 */
	public static String getPhone(CertificationActivity activity){
		return activity.phoneNumber;
	}
	
	public static String getTransactionInfo(CertificationActivity activity){
		return activity.payParams;
	}
	
	public static String getCard(CertificationActivity activity){
		return activity.getCardInfo();
	}
	
	public static InputField getSendCodeItem(CertificationActivity activity){
		return activity.sendCodeItem;
	}
	
}
