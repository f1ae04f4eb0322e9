/*
 * Builds a payment screen entirely in code that loads the user's bank cards, lets the user pick a
 * card or bind a new one, sends an SMS code with a 60-second resend lock, and submits an order.
 * Intent extras fill the order fields in onCreate, which ends by starting the card query. onResult
 * turns the response into cardList and posts a refresh runnable through e. A card picked in
 * onActivityResult sets cardNumber and phoneNumber, which the confirm click validates and copies
 * into an OrderInfo for a CleanupTask. sendSmsCode and initHandler share canResend,
 * countdownSeconds and countdownTimer to run the resend countdown.
 */
package com.unionpay.upomp.yidatec.transactionmanage.fast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.SessionTask;
import com.unionpay.upomp.yidatec.QueryTask;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.BankInfo2;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.CleanupTask;
import com.unionpay.upomp.yidatec.OrderInfo;
import com.unionpay.upomp.yidatec.FastSecondHandler;
import com.unionpay.upomp.yidatec.FastSecondCancelListener;
import com.unionpay.upomp.yidatec.FastSecondBankClickListener;
import com.unionpay.upomp.yidatec.FastSecondClickListener;
import com.unionpay.upomp.yidatec.FastSecondTimerTask;
import com.unionpay.upomp.yidatec.FastSecondRefreshRunnable;
import com.unionpay.upomp.yidatec.FastSecondClearRunnable;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.BankCardInfo;
import com.unionpay.upomp.yidatec.ResultCallback2;
import com.unionpay.upomp.yidatec.CardListResponse;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.ArrayList;
import java.util.Timer;
import java.util.regex.Pattern;

public class FastSecondActivity extends TransactionActivity implements View.OnClickListener, ResultCallback2{

	private String orderId;
	private String merchantId;
	private String transactionTime;
	private String displayName;
	private String cardNumber;
	private String phoneNumber;
	
	/**
	 * Guards sendSmsCode: false from the moment a send starts until the countdown reaches zero.
	 */
	private boolean canResend = true;
	/**
	 * Seconds left before another SMS code may be requested; sendSmsCode resets it to 60 when a
	 * send is accepted.
	 */
	private int countdownSeconds = 60;
	/**
	 * Created lazily on the first send and cancelled and nulled when the countdown ends or the
	 * activity is destroyed, so a later send builds a new one.
	 */
	private Timer countdownTimer;
	
	private LinearLayout titleBar, subtitleBar;
	private InputField cardRow, titleRow, phoneRow, smsCodeRow;
	private UpompButton confirmButton, cancelButton;
	private ImageView titleIcon;
	/**
	 * Holds the pending card query; onResult and onDestroy set it back to null.
	 */
	private SessionTask requestTask;
	private CardListResponse queryResponse;
	/**
	 * Rebuilt from scratch on every card query result, so repeated queries never pile up entries.
	 */
	private ArrayList cardList = new ArrayList();

	/**
	 * These static accessors take the activity explicitly and hand out its private fields to code
	 * outside the class; none of them checks the activity for null.
	 */
	public static void setCardNumber(FastSecondActivity activity, String cardNumber) {
		activity.cardNumber = cardNumber;
	}

	public static void setPhoneNumber(FastSecondActivity activity, String phoneNumber) {
		activity.phoneNumber = phoneNumber;
	}

	public static ArrayList getCardList(FastSecondActivity activity) {
		return activity.cardList;
	}

	public static InputField getCardRow(FastSecondActivity activity) {
		return activity.cardRow;
	}

	public static InputField getTitleRow(FastSecondActivity activity) {
		return activity.titleRow;
	}

	public static InputField getPhoneRow(FastSecondActivity activity) {
		return activity.phoneRow;
	}

	public static InputField getSmsCodeRow(FastSecondActivity activity) {
		return activity.smsCodeRow;
	}

	public static UpompButton getConfirmButton(FastSecondActivity activity) {
		return activity.confirmButton;
	}

	public static UpompButton getCancelButton(FastSecondActivity activity) {
		return activity.cancelButton;
	}

	public static SessionTask getRequestTask(FastSecondActivity activity) {
		return activity.requestTask;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Any missing extra leaves its field null; only displayName gets an empty-string default.
		Intent intent = getIntent();
		this.orderId = intent.getStringExtra(UserSession.KEY_ORDER_NO);
		this.merchantId = intent.getStringExtra(UserSession.KEY_MERCHANT_ID);
		this.transactionTime = intent.getStringExtra(UserSession.KEY_TRANSACTION_TIME);
		this.displayName = intent.getStringExtra(UserSession.KEY_MERCHANT_NAME);
		if (this.displayName == null)
			this.displayName = "";
		
		// Computed once here and later given to the SMS code row after its earlier -1 value.
		int smsCodeWidth = CommonUtil.dpToPx(18.0F + 97.0F);
		
		LinearLayout masterLayout = new LinearLayout(this);
		masterLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.bottomMargin = UiConstants.BOTTOM_MARGIN;
		masterLayout.setLayoutParams(params);
		masterLayout.setBackgroundColor(UiConstants.BACKGROUND_COLOR);
		
		
		this.titleBar = new LinearLayout(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				UiConstants.titleBarHeight);
		params.gravity = Gravity.CENTER_VERTICAL;
		titleBar.setLayoutParams(params);
		titleBar.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg1.png"));
		TextView txtTitle = new TextView(this);
		// displayName is already non-null at this point, so the format below always gets a string
		// for its first argument.
		String safeDisplayName = displayName == null ? "" : displayName;
		String amountText = String.format(UiConstants.welcomeFormat, safeDisplayName, "");
		txtTitle.setText(Html.fromHtml(amountText));
		txtTitle.setGravity(Gravity.CENTER_VERTICAL);
		txtTitle.setTextColor(UiConstants.infoTextColor);
		txtTitle.setTextSize(15.0F);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, CommonUtil.dpToPx(35.0F));
		params.leftMargin = UiConstants.contentPaddingLeft;
		params.gravity = Gravity.CENTER_VERTICAL;
		txtTitle.setLayoutParams(params);
		titleBar.addView(txtTitle);

		subtitleBar = new LinearLayout(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				UiConstants.subTitleBarHeight);
		params.gravity = Gravity.CENTER_VERTICAL;
		subtitleBar.setLayoutParams(params);
		subtitleBar.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg2.png"));
		titleIcon = new ImageView(this);
		titleIcon.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_icon.png"));
		params = new LinearLayout.LayoutParams(CommonUtil.dpToPx(39.0F),
				CommonUtil.dpToPx(39.0F));
		params.leftMargin = UiConstants.contentPaddingLeft;
		params.gravity = Gravity.CENTER_VERTICAL;
		titleIcon.setLayoutParams(params);
		TextView txtTitleText = new TextView(this);
		txtTitleText.setText(UiConstants.FAST_PAY_SUBTITLE);
		txtTitleText.setTextColor(UiConstants.COLOR_TEXT_PRIMARY);
		txtTitleText.setGravity(Gravity.CENTER_VERTICAL);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				CommonUtil.dpToPx(55.0F));
		params.rightMargin = UiConstants.contentPaddingLeft;
		params.gravity = Gravity.CENTER_VERTICAL;
		txtTitleText.setLayoutParams(params);
		subtitleBar.addView(titleIcon);
		subtitleBar.addView(txtTitleText);

		// Children stack top to bottom in the order added: the ViewFactory header, both title
		// bars, the inherited section bar, then the scroll view.
		masterLayout.addView(ViewFactory.createTitleBar(this, UiConstants.FAST_PAYMENT_TITLE));
		masterLayout.addView(titleBar);
		masterLayout.addView(subtitleBar);
		masterLayout.addView(rootLayout2);
		
		
		// 主内容区域
		ScrollView scrollView = new ScrollView(this);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = UiConstants.BOTTOM_MARGIN;
		scrollView.setLayoutParams(params);
		scrollView.setVerticalFadingEdgeEnabled(false);

		LinearLayout contentView = new LinearLayout(this);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		this.titleRow = new InputField(this);
		InputField txtMohu = this.titleRow;
		String strMohu = UiConstants.FAST_PAY_NO_CARD;
		txtMohu.labelView.setText(strMohu);
		int textColor = this.titleRow.textColor = UiConstants.infoTextColor;
		txtMohu.labelView.setTextColor(textColor);
		titleRow.setVisibility(View.GONE);
		// 首行
		this.cardRow = new InputField(this);
		cardRow.setMode(String.valueOf(2));
		String first = UiConstants.FAST_PAY_CARD_LABELS[0];
		cardRow.setLabel(first);
		// Fields inputWidth and buttonWidth are assigned directly before the row is turned into a
		// view by buildView() further down, so their final values here are the ones in effect.
		cardRow.inputWidth = -1;
		cardRow.setInputEnabled(false);
		cardRow.setInputTextSize(14);
		cardRow.buttonWidth = CommonUtil.dpToPx(50.0F);
		cardRow.setButtonPadding(0, 0, 0, 0);
		cardRow.setLabelTypeface(Typeface.DEFAULT_BOLD);
		cardRow.setButtonText(UiConstants.FAST_PAY_CARD_BUTTON);
		cardRow.alignEnd = true;
		// Taps on the card row go to FastSecondBankClickListener, which is given this activity.
		cardRow.focusCallback = new FastSecondBankClickListener(this);
		
		// 第二行（手机号）
		this.phoneRow = new InputField(this);
		phoneRow.setLabel(UiConstants.FAST_PAY_CARD_LABELS[1]);
		phoneRow.setInputEnabled(false);
		phoneRow.setLabelTypeface(Typeface.DEFAULT_BOLD);
		phoneRow.setInputTextColor(UiConstants.infoTextColor);
		
		// 第三行(短信动态码)
		this.smsCodeRow = new InputField(this);
		smsCodeRow.setMode(String.valueOf(2));
		smsCodeRow.setMaxLength(6);
		String second = UiConstants.FAST_PAY_CARD_LABELS[2];
		smsCodeRow.setLabel(second);
		smsCodeRow.inputWidth = -1;
		String smsCode = UiConstants.SMS_HINT;
		smsCodeRow.setHint(smsCode);
		smsCodeRow.buttonWidth = CommonUtil.dpToPx(50.0F);
		smsCodeRow.applyKeyListener();
		// This overrides the -1 set above; for inputWidth the last assignment in this block is the
		// one that stays.
		smsCodeRow.inputWidth = smsCodeWidth;
		smsCodeRow.alignEnd = true;
		
		// Replaces the value set a few lines up, so buttonWidth ends as -1 for this row.
		smsCodeRow.buttonWidth = -1;
		String obtainSmsCode = UiConstants.getSmsCodeText;
		smsCodeRow.setButtonText(obtainSmsCode);
		smsCodeRow.setLabelTypeface(Typeface.DEFAULT_BOLD);
		smsCodeRow.setButtonPadding(0, 0, 0, 0);
		smsCodeRow.setImeAction(6);
		// Taps on the SMS row go to FastSecondClickListener.
		smsCodeRow.focusCallback = new FastSecondClickListener(this);

		// 第四行（按钮）
		LinearLayout buttonPanel = new LinearLayout(this);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.leftMargin = UiConstants.MARGIN_LEFT;
		params.rightMargin = UiConstants.MARGIN_RIGHT;
		params.topMargin = CommonUtil.dpToPx(20.0F);
		buttonPanel.setLayoutParams(params);
		Drawable normalMini = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable pressedMini = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
		this.confirmButton = new UpompButton(this, pressedMini, normalMini, normalMini);
		// onClick switches on these fixed ids, so the two setId values and the case labels must
		// stay in step.
		this.confirmButton.setId(2131034159);
		this.confirmButton.setOnClickListener(this);
		this.confirmButton.setText(UiConstants.CONFIRM_TEXT);
		this.confirmButton.setPadding(0, 0, 0, 0);
		this.confirmButton.setTextSize(20.0F);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, UiConstants.BUTTON_HEIGHT, 1.0F);
		params.rightMargin = UiConstants.BUTTON_SPACING;
		this.confirmButton.setLayoutParams(params);
		this.confirmButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
		Drawable normalEsc = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable pressedEsc = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
		this.cancelButton = new UpompButton(this, pressedEsc, normalEsc, normalEsc);
		this.cancelButton.setOnClickListener(this);
		this.cancelButton.setText(UiConstants.CANCEL_TEXT);
		this.cancelButton.setPadding(0, 0, 0, 0);
		this.cancelButton.setId(2131034160);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, UiConstants.BUTTON_HEIGHT, 1.0F);
		params.leftMargin = UiConstants.BUTTON_SPACING;
		this.cancelButton.setLayoutParams(params);
		this.cancelButton.setTextSize(20.0F);
		this.cancelButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
		buttonPanel.addView(confirmButton);
		buttonPanel.addView(cancelButton);

		// 最后添加各个组件到视图
		contentView.addView(this.titleRow.buildView());
		contentView.addView(cardRow.buildView());
		contentView.addView(phoneRow.buildView());
		contentView.addView(smsCodeRow.buildView());
		contentView.addView(buttonPanel);

		scrollView.addView(contentView);
		masterLayout.addView(scrollView);
		setContentView(masterLayout);

		// Adds the inherited navigation bar over the content already set, filling the width.
		this.addContentView(rootLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Runs last so every row exists before a query result can post a refresh that reads them.
		queryBankCards();

	}

	@Override
	protected void onStart() {
		// Set before super.onStart so the superclass already sees 2 during its start handling.
		selectedTab2 = 2;
		super.onStart();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 11111 with RESULT_OK carries the chosen BankInfo2 under the key bZ.
		if (requestCode == 11111 && resultCode == Activity.RESULT_OK) {
			BankInfo2 selectedCard = (BankInfo2) intent
					.getParcelableExtra(UiConstants.EXTRA_BANK_INFO);
			this.cardNumber = selectedCard.cardNumber;
			this.phoneNumber = selectedCard.mobile;
			String first = selectedCard.bankName;
			String cardType = selectedCard.cardType;
			// The label gets a suffix from P only for type "00" or "01"; any other type leaves
			// just the bank name.
			if ("00".equals(cardType)) {
				first = first + "-" + UiConstants.CARD_TYPE_NAMES[0];

			} else if ("01".equals(cardType)) {
				first = first + "-" + UiConstants.CARD_TYPE_NAMES[1];

			}
			String cardNo = "";
			// Only the last four characters are kept; a value of four characters or fewer adds
			// nothing. For example bankName="BankX", cardType="01", cardNumber="6222001234567890"
			// gives "BankX-" + CARD_TYPE_NAMES[1] + "-7890".
			if (selectedCard.cardNumber.length() > 4){
				cardNo = cardNo
						+ selectedCard.cardNumber.substring(selectedCard.cardNumber.length() - 4);
			}
			int costFlag = selectedCard.defaultFlag;
			this.cardNumber = selectedCard.cardNumber;
			this.phoneNumber = selectedCard.mobile;
			String bankCardInfo = first + "-" + cardNo;
			cardRow.setMaskedText(bankCardInfo);
			// The row shows the phone after CommonUtil.maskMiddleDigits, while phoneNumber keeps
			// the raw value that validation and the order use.
			phoneRow.setMaskedText(CommonUtil.maskMiddleDigits(selectedCard.mobile));
		} else if (requestCode == 11111 && resultCode == 33333) {
			queryBankCards();
		} else if (requestCode == 22222) {
			this.queryBankCards();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131034160:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case 2131034159: {
			// The confirm button's text decides its job: when it equals g, a tap opens card
			// binding instead of paying.
			if (confirmButton.getText().equals(UiConstants.BUTTON_NO_CARD_CONFIRM)) {
				// 跳转绑定银行卡
				Intent intent = new Intent(this, BankCardBindActivity.class);
				intent.putExtra(BankCardActivity.KEY_LOGIN_MOBILE, UserSession.getMobile());
				intent.putExtra("Key_BankCard_login_mblnum", UserSession
						.getMobile());
				intent.putExtra(BankCardActivity.KEY_USER_ID, UserSession.getUserId());
				intent.putExtra("fastpay", true);// 快速支付标识
				// The result comes back to onActivityResult as request 22222, which reloads the
				// cards whatever the result code.
				startActivityForResult(intent, 22222);
			} else {
				CleanupTask job = new CleanupTask(this);
				OrderInfo info = new OrderInfo();
				info.infoType = "2";
				info.userName = this.orderId;
				info.password = this.merchantId;
				info.cardType = this.transactionTime;
				info.validateCode = this.smsCodeRow.getText();
				// Checks run in order: SMS code, then phone, then card number. Each helper returns
				// "" for valid input, and the first non-empty message is shown and stops the
				// submit, so no progress indicator appears for bad input.
				String s = CommonUtil.checkSixDigitCode(info.validateCode);
				if (!s.equals("")) {
					showAlert(s, UiConstants.FAST_PAYMENT_TITLE);
					return;
				} else {
					s = validatePhone(phoneNumber);
					if (!s.equals("")) {
						showAlert(s, UiConstants.FAST_PAYMENT_TITLE);
						return;
					}
					s = CommonUtil.checkCardNumber(cardNumber);
					if (!s.equals("")) {
						showAlert(s, UiConstants.FAST_PAYMENT_TITLE);
						return;
					}
				}
				info.cardNumber = this.cardNumber;
				info.mobile = this.phoneNumber;
				job.content = info;
				// The progress indicator is shown before the job starts, and here no cancel
				// listener is given.
				showProgressDialog("", false, null);
				job.start();
			}
			break;
		}
		default: {
			break;
		}
		}
	}
	
	// 输入手机号校验
	private String validatePhone(String number) {
		String error = "";
		// Accepts exactly 11 digits that start with 13, 15 or 18; "13812345678" passes and
		// "14712345678" gets error MOBILE_FORMAT_ERROR.
		Pattern pattern = Pattern
				.compile("^(13[0-9]|15[0-9]|18[0-9])\\d{8}+$");
		// 空串判断
		if (phoneNumber == null || phoneNumber.equals("")) {
			// An empty number returns MOBILE_REQUIRED without trying the pattern; a valid number
			// returns "".
			error = UiConstants.MOBILE_REQUIRED;
		} else if (!pattern.matcher(number).matches()) {
			error = UiConstants.MOBILE_FORMAT_ERROR;
		}
		return error;
	}
	
	// 下载短信验证码，60s内不能重新获取
	public static void sendSmsCode(FastSecondActivity activity) {
		if (activity.canResend) {
			String error;
			// 验证手机号
			activity.canResend = false;
			error = activity.validatePhone(activity.phoneNumber);
			if (!error.equals("")) {
				activity.canResend = true;
				activity.showAlert(error, UiConstants.FAST_PAYMENT_TITLE);
			} else {
				activity.smsCodeRow.setMaskedText("");
				// 根据手机号、获取短信动态验证码
				new QueryTask(activity, activity.phoneNumber, "4").start();
				activity.canResend = false;
				activity.smsCodeRow.setButtonText(String
						.valueOf(activity.countdownSeconds));
				if (activity.countdownTimer == null)
					activity.countdownTimer = new Timer();
				activity.countdownSeconds = 60;
				// The first tick comes with no delay and the rest every 1000 ms. Counting from 60,
				// the 60th tick lands after 59 seconds, reaches zero and unlocks resending.
				activity.countdownTimer.schedule(new FastSecondTimerTask(
						activity), 0, 1000);
			}
		} else {
			// A tap during the countdown only reports the remaining seconds, with resendWaitPrefix
			// before the number and resendWaitSuffix after it.
			CommonUtil.showToast(UiConstants.resendWaitPrefix
					+ activity.countdownSeconds
					+ UiConstants.resendWaitSuffix);
		}
	}
	
	/**
	 * 处理倒数时间问题
	 */
	public final void initHandler() {
		// Decrements once per call and touches smsCodeRow, so it must run on the UI thread rather
		// than directly on the Timer's thread.
		countdownSeconds--;
		if (countdownSeconds == 0) {
			canResend = true;
			smsCodeRow.setButtonText(UiConstants.getSmsCodeText);
			// Cancelling and nulling the timer here makes sendSmsCode build a new Timer next time,
			// since a cancelled Timer cannot take new tasks.
			countdownTimer.cancel();
			countdownTimer = null;
		} else {
			smsCodeRow.setButtonText(String.valueOf(countdownSeconds));
		}
	}
	
	/**
	 * Created when the activity is constructed, holding this activity.
	 */
	public Handler countdownHandler = new FastSecondHandler(this);

	@Override
	protected void onDestroy() {
		// Background drawables are cleared and each row gets its recycle() call so the views let go
		// of their images once the screen closes.
		if (this.titleBar != null)
			this.titleBar.setBackgroundDrawable(null);
		if (this.subtitleBar != null)
			this.subtitleBar.setBackgroundDrawable(null);
		if (this.confirmButton != null)
			this.confirmButton.setBackgroundDrawable(null);
		if (this.cancelButton != null)
			this.cancelButton.setBackgroundDrawable(null);
		if (this.cardRow != null) {
			this.cardRow.recycle();
		}
		if (this.titleRow != null) {
			this.titleRow.recycle();
		}

		if (this.phoneRow != null) {
			this.phoneRow.recycle();
		}
		if (this.smsCodeRow != null) {
			this.smsCodeRow.recycle();
		}
		// Stopping the timer here keeps ticks from reaching a destroyed screen.
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
			this.countdownTimer = null;
		}

		this.orderId = null;
		this.merchantId = null;
		this.cardNumber = null;

		this.requestTask = null;

		super.onDestroy();
	}
	
	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		boolean flag;
		// Only key code 4 is taken over: it opens dialog 0 and consumes the event; every other key
		// goes to the superclass.
		if (evt.getKeyCode() != 4) {
			flag = super.onKeyDown(keyCode, evt);
		} else {
			showDialog(0);
			flag = true;
		}
		return flag;
	}

	@Override
	public final void postStatus(String method, String status) {
		// The clear runnable is queued on handler before the superclass handles the status.
		handler.post(new FastSecondClearRunnable(this));
		super.postStatus(method, status);
	}

	/**
	 * Shows a progress indicator with FastSecondCancelListener before starting the query, and
	 * keeps the task in requestTask until onResult clears it.
	 */
	private void queryBankCards() {
		requestTask = new SessionTask(this);
		showProgressDialog("", true, new FastSecondCancelListener(this));
		requestTask.start();
	}

	@Override
	public final void onResult(UserSession session) {
		requestTask = null;
		// The old list is emptied even when the new response has no list, so a null list leaves
		// cardList empty.
		cardList.clear();
		this.queryResponse = (CardListResponse) session;
		if (queryResponse.cards != null) {
			for (int i = 0; i < queryResponse.cards.size(); i++) {
				BankCardInfo info = (BankCardInfo) queryResponse.cards
						.get(i);
				// Each BankCardInfo becomes a BankInfo2 built from its bank name, card number,
				// phone, card type and default flag, in that order.
				BankInfo2 bank = new BankInfo2(
						info.getBankName(),
						info.getCardNumber(), 
						info.getPhone(), 
						info.getCardType(),
						info.getDefaultFlag());
				cardList.add(bank);
			}
		}
		// The refresh is posted through handler rather than done here so the screen updates in one
		// queued step after cardList is fully rebuilt.
		handler.post(new FastSecondRefreshRunnable(this));
	}
}
