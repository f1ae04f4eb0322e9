/*
 * Card-certification form screen. It reads the order number, transaction time and merchant name
 * from the launching intent and builds a scrolling page: a tips panel, a column of input rows and
 * a confirm/cancel button pair. The inherited tab bar is inserted under the title. As soon as the
 * page is built, a QueryTask2 request starts. Separate listener classes reach the private fields
 * through the static accessors at the end of the file. Values from the secure input screen arrive
 * in onActivityResult and are kept in the shared password field, while the year-month picker
 * writes cardPrefix and cardSuffix. submitCardForm checks each visible field in a fixed order,
 * then hands the assembled OrderInfo to a CleanupTask.
 */
package com.unionpay.upomp.yidatec.transactionmanage.certification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.CardActionClickListener;
import com.unionpay.upomp.yidatec.CardCancelClickListener;
import com.unionpay.upomp.yidatec.CardConfirmClickListener;
import com.unionpay.upomp.yidatec.CardInputClickListener;
import com.unionpay.upomp.yidatec.CardInputClickListener2;
import com.unionpay.upomp.yidatec.CardMessageHandler;
import com.unionpay.upomp.yidatec.CardSecondaryClickListener;
import com.unionpay.upomp.yidatec.CardSubmitClickListener;
import com.unionpay.upomp.yidatec.CardUpdateRunnable;
import com.unionpay.upomp.yidatec.CleanupTask;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.DateSelectListener;
import com.unionpay.upomp.yidatec.DialogUtils;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.OrderInfo;
import com.unionpay.upomp.yidatec.QueryTask2;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.CardInputRow;
import com.unionpay.upomp.yidatec.CardModeSwitcher;
import com.unionpay.upomp.yidatec.YearMonthPickerDialog;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

public class CardActivity extends TransactionActivity implements
		DateSelectListener {

	// 交易单号
	private String orderNo;
	// 交易时间
	private String transactionTime;
	// 商户名
	private String merchantName;
	// 标题
	private LinearLayout titleLayout;
	// 信息布局
	private LinearLayout tipsBodyLayout;
	// 信息布局底部
	private LinearLayout tipsBottomLayout;
	// 取消
	private UpompButton cancelButton;
	// 确定
	private UpompButton confirmButton;
	// 卡类型
	private InputField cardTypeInput;
	// 卡号
	private CardInputRow cardNumberInput;
	/**
	 * Despite its name, submitCardForm reads this field's text, with spaces removed, as the card
	 * number.
	 */
	private InputField expiryInput;
	// 密码
	private InputField submitInput;
	// CVV
	private InputField cvvInput;
	/**
	 * Starts hidden (visibility 8, GONE). It shows the chosen expiry as placeholder spaces, while
	 * the real year and month stay in cardPrefix and cardSuffix.
	 */
	private CardInputRow amountInput;
	/**
	 * Starts hidden. While visible, the shared password is submitted as the three-digit code.
	 */
	private InputField phoneInput;
	/**
	 * Built fresh on each submit and set to null once handed to the task, so it holds data only
	 * during validation.
	 */
	private OrderInfo cardRequest;
	private CleanupTask submitTask;
	// 1：安全输入结果写入 cvvInput；2：写入 phoneInput
	private int inputMode = 1;
	/**
	 * Holds the latest value from the secure input screen. It is shared by cvvInput and
	 * phoneInput; the on-screen fields show only spaces of the same length.
	 */
	private String password = "";
	/**
	 * Year and month from the picker. They also seed the picker the next time it opens.
	 */
	private String cardPrefix = "";
	private String cardSuffix = "";

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Feature 1 is Window.FEATURE_NO_TITLE. It is requested before setContentView, which it
		// must precede.
		requestWindowFeature(1);
		Intent intent = getIntent();
		orderNo = intent.getStringExtra(UserSession.KEY_ORDER_NO);
		transactionTime = intent
				.getStringExtra(UserSession.KEY_TRANSACTION_TIME);
		merchantName = intent.getStringExtra(UserSession.KEY_MERCHANT_NAME);
		LinearLayout rootLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				-1, -1);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.rgb(218, 227, 236));
		rootLayout.setLayoutParams(layoutParams);
		rootLayout.addView(ViewFactory.createTitleBar(this,
				UiConstants.CERTIFICATION_TITLE));
		// rootLayout2 was built by TransactionActivity.onCreate, so super.onCreate has to run
		// before this line.
		rootLayout.addView(rootLayout2);
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.bottomMargin = UiConstants.CONTENT_BOTTOM_MARGIN;
		scrollView.setLayoutParams(layoutParams1);
		LinearLayout baseLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				-1, -2);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		baseLayout.setLayoutParams(layoutParams2);
		titleLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, UiConstants.TIPS_TITLE_HEIGHT);
		layoutParams3.setMargins(0, 0, 0, 0);
		layoutParams3.leftMargin = UiConstants.SIDE_MARGIN_LEFT;
		layoutParams3.rightMargin = UiConstants.SIDE_MARGIN_RIGHT;
		layoutParams3.topMargin = UiConstants.SECTION_MARGIN_TOP;
		titleLayout.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
		titleLayout.setLayoutParams(layoutParams3);
		tipsBodyLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
		layoutParams4.setMargins(0, 0, 0, 0);
		tipsBodyLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParams4.leftMargin = UiConstants.SIDE_MARGIN_LEFT;
		layoutParams4.rightMargin = UiConstants.SIDE_MARGIN_RIGHT;
		tipsBodyLayout.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));
		tipsBodyLayout.setGravity(1);
		tipsBodyLayout.setLayoutParams(layoutParams4);
		TextView moneyTipsTv = new TextView(this);
		LinearLayout.LayoutParams moneylayout = new LinearLayout.LayoutParams(
				-2, -2);
		moneylayout.setMargins(10, 0, 10, 0);
		moneyTipsTv.setTextSize(14.0f);
		moneyTipsTv.setText(UiConstants.MONEY_TIPS);
		moneyTipsTv.setTextColor(UiConstants.TIPS_TEXT_COLOR);
		moneyTipsTv.setLayoutParams(moneylayout);
		TextView spMerchantTv = new TextView(this);
		LinearLayout.LayoutParams merchantlayout = new LinearLayout.LayoutParams(
				-2, -2);
		spMerchantTv.setTextSize(14.0f);
		spMerchantTv.setText(merchantName);
		spMerchantTv.setTextColor(UiConstants.MERCHANT_TEXT_COLOR);
		spMerchantTv.setLayoutParams(merchantlayout);
		tipsBodyLayout.addView(moneyTipsTv);
		tipsBodyLayout.addView(spMerchantTv);
		tipsBottomLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
		layoutParams5.setMargins(0, 0, 0, 0);
		layoutParams5.leftMargin = UiConstants.SIDE_MARGIN_LEFT;
		layoutParams5.rightMargin = UiConstants.SIDE_MARGIN_RIGHT;
		tipsBottomLayout.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
		// Uses layoutParams4, the same params object given to tipsBodyLayout, so later changes to
		// one affect both.
		tipsBottomLayout.setLayoutParams(layoutParams4);
		cardTypeInput = new InputField(this);
		cardTypeInput.setLabel(UiConstants.CARD_FIELD_LABELS[0]);
		cardTypeInput.setInputEnabled(false);
		// Read-only row whose value comes from CommonUtil.getFormattedBalance.
		cardTypeInput.setMaskedText(CommonUtil.getFormattedBalance());
		cardTypeInput.setInputTextColor(UiConstants.VALUE_TEXT_COLOR);
		cardNumberInput = new CardInputRow(this);
		cardNumberInput.setMode("2");
		cardNumberInput.setTitle(UiConstants.CARD_FIELD_LABELS[1]);
		cardNumberInput.firstLabel.setText(UiConstants.CARD_NUMBER_OPTIONS[0]);
		cardNumberInput.secondLabel.setText(UiConstants.CARD_NUMBER_OPTIONS[1]);
		cardNumberInput.modeListener = new CardModeSwitcher(this);
		expiryInput = new InputField(this);
		expiryInput.setMode("1");
		expiryInput.applyKeyListener();
		expiryInput.setLabel(UiConstants.CARD_FIELD_LABELS[3]);
		expiryInput.setHint(UiConstants.CARD_FIELD_LABELS[3]);
		expiryInput.applyFilters();
		cvvInput = new InputField(this);
		// Masked, opened through CardInputClickListener2, and capped at 6 characters to match the
		// six-digit check in submitCardForm.
		cvvInput.enablePasswordMode();
		cvvInput.setMode("1");
		cvvInput.setMaxLength(6);
		cvvInput.setLabel(UiConstants.CARD_FIELD_LABELS[4]);
		cvvInput.setHint(UiConstants.CARD_FIELD_LABELS[4]);
		cvvInput.setInputType(0);
		cvvInput.inputClickCallback = new CardInputClickListener2(this);
		cvvInput.setMaxLength(6);
		amountInput = new CardInputRow(this);
		amountInput.setMode("1");
		amountInput.setVisibility(8);
		amountInput.setTitle(UiConstants.VALID_DATE_LABEL);
		amountInput.monthClickListener = new CardActionClickListener(this);
		amountInput.yearClickListener = new CardSecondaryClickListener(this);
		phoneInput = new InputField(this);
		// Capped at 3 characters to match checkThreeDigits in submitCardForm.
		phoneInput.setMaxLength(3);
		phoneInput.enablePasswordMode();
		phoneInput.setMode("1");
		phoneInput.setLabel(UiConstants.SECURITY_LABELS[1]);
		phoneInput.setHint(UiConstants.INPUT_HINTS[4]);
		phoneInput.setInputType(0);
		phoneInput.inputClickCallback = new CardInputClickListener(this);
		phoneInput.setVisibility(8);
		submitInput = new InputField(this);
		// Accepts at most 4 digits; it shows an image (visibility 0) with its icon hidden. Its
		// text becomes the order's password and is checked with checkPasswordFormat.
		submitInput.setMode("4");
		submitInput.setLabel(UiConstants.VERIFY_FIELD_LABELS[3]);
		submitInput.iconClickCallback = new CardSubmitClickListener(this);
		submitInput.setInputEnabled(true);
		submitInput.buttonWidth = CommonUtil
				.dpToPx(120);
		submitInput.applyKeyListener();
		submitInput.setIconVisibility(8);
		submitInput.setIconVisibility(0);
		submitInput.setMaxLength(4);
		submitInput.editText.setEms(6);
		LinearLayout buttonBaseLayout = new LinearLayout(this);
		LinearLayout.LayoutParams buttonbaselayout = new LinearLayout.LayoutParams(-1, -2);
		buttonbaselayout.setMargins(0, 0, 0, 0);
		buttonBaseLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonBaseLayout.setGravity(16);
		buttonbaselayout.topMargin = UiConstants.SECTION_MARGIN_TOP;
		buttonbaselayout.leftMargin = UiConstants.SIDE_MARGIN_LEFT;
		buttonbaselayout.rightMargin = UiConstants.SIDE_MARGIN_RIGHT;
		buttonBaseLayout.setLayoutParams(buttonbaselayout);
		
		confirmButton = new UpompButton(this, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LinearLayout.LayoutParams confirmlayout = new LinearLayout.LayoutParams(
				UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);
		confirmlayout.weight = 1;
		confirmButton.setTextSize(18);
		confirmButton.setText(UiConstants.CONFIRM_TEXT);
		confirmButton.setTextColor(-1);
		confirmButton.setLayoutParams(confirmlayout);
		confirmButton.setOnClickListener(new CardConfirmClickListener(this));
		cancelButton = new UpompButton(this, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"));
		LinearLayout.LayoutParams cancelLayout = new LinearLayout.LayoutParams(
				UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);
		cancelLayout.leftMargin = UiConstants.BUTTON_SPACING; 
		cancelButton.setText(UiConstants.CANCEL_TEXT);
		cancelButton.setTextColor(-1);
		cancelLayout.weight = 1;
		cancelButton.setTextSize(18);
		cancelButton.setLayoutParams(cancelLayout);
		cancelButton.setOnClickListener(new CardCancelClickListener(this));
		buttonBaseLayout.addView(confirmButton);
		buttonBaseLayout.addView(cancelButton);
		baseLayout.addView(titleLayout);
		baseLayout.addView(tipsBodyLayout);
		baseLayout.addView(tipsBottomLayout);
		baseLayout.addView(cardTypeInput.buildView());
		baseLayout.addView(cardNumberInput.buildView());
		baseLayout.addView(expiryInput.buildView());
		baseLayout.addView(cvvInput.buildView());
		baseLayout.addView(amountInput.buildView());
		baseLayout.addView(phoneInput.buildView());
		baseLayout.addView(submitInput.buildView());
		baseLayout.addView(buttonBaseLayout);
		scrollView.addView(baseLayout);
		rootLayout.addView(scrollView);
		setContentView(rootLayout);
		// Adds the controller's own rootLayout on top of the content just set, sized full width
		// and wrapped to its content height.
		addContentView(super.rootLayout, new LinearLayout.LayoutParams(-1, -2));
		// Starts the query as soon as the page exists; startVerification runs the same request
		// again on demand.
		initHandler();
	}

	@Override
	public void onStart() {
		// Picks the first tab before TransactionActivity.onStart applies the highlight.
		selectedTab2 = 1;
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both secure-entry rows are re-enabled for every result, including a cancelled one.
		cvvInput.setInputEnabled(true);
		phoneInput.setInputEnabled(true);
		switch (resultCode) {
		// -1 is RESULT_OK. Only then is the value read; it goes to the row chosen by inputMode,
		// and any other mode stores it without showing it. For example, a 6-character value with
		// inputMode 1 shows six spaces in cvvInput. The case falls through to the return.
		case -1:
			password = data.getExtras().getString(
					UiConstants.SECURE_INPUT_KEY);
			if (inputMode == 1)
				cvvInput.setMaskedText(CommonUtil.createSpaces(password
						.length()));
			else if (inputMode == 2)
				phoneInput.setMaskedText(CommonUtil.createSpaces(password
						.length()));
		default:
			return;
		}
	}

	@Override
	public final void onDateSelected(String year, String month, String day) {
		// The day argument is ignored; only year and month are kept. The row shows spaces of the
		// same length instead of the digits.
		cardPrefix = year;
		cardSuffix = month;
		amountInput.setSecondText(CommonUtil.createSpaces(year.length()));
		amountInput.setFirstText(CommonUtil.createSpaces(month.length()));
	}

	@Override
	public final void showMessage(String message) {
		// Sends the message, or null on a failed SMS response, to DialogUtils with handler3 as the
		// reply target.
		DialogUtils.startRequest(message, handler3,
				0, 0, false);
	}

	public static void startVerification(CardActivity cardActivity) {
		cardActivity.initHandler();
	}

	private void initHandler() {
		QueryTask2 queryTask = new QueryTask2(this);
		queryTask.start();
	}

	public static void showConfirmDialog(CardActivity cardActivity) {
		// Opens the picker preset to the current cardPrefix and cardSuffix. Because this activity
		// is the listener, the choice comes back through onDateSelected.
		YearMonthPickerDialog yearMonthPickerDialog = new YearMonthPickerDialog(
				cardActivity, UiConstants.DATE_DIALOG_TITLE, cardActivity.cardPrefix,
				cardActivity.cardSuffix, cardActivity);
		yearMonthPickerDialog.show();
	}

	public static void submitCardForm(CardActivity cardActivity) {
		cardActivity.cardRequest = new OrderInfo();
		// Each check helper returns "" on success or an error text, which is shown in an alert and
		// stops the submit. The order is: card number, six-digit code, expiry, three-digit code,
		// password. Checks on rows hidden with visibility 8 (GONE) are skipped.
		cardActivity.cardRequest.infoType = "1";
		cardActivity.cardRequest.merchantOrderId = cardActivity.orderNo;
		cardActivity.cardRequest.merchantOrderTime = cardActivity.transactionTime;
		cardActivity.cardRequest.password = cardActivity.submitInput.getText();
		cardActivity.cardRequest.cardNumber = CommonUtil
				.removeSpaces(cardActivity.expiryInput.getText());
		String cardNumberStatus = CommonUtil
				.checkCardNumber(cardActivity.cardRequest.cardNumber);
		if (!cardNumberStatus.equals(""))
			cardActivity.showAlert(cardNumberStatus,
					UiConstants.CERTIFICATION_TITLE);
		else {
			if (cardActivity.cvvInput.rootLayout.getVisibility() != 8) {
				// The six-digit and three-digit codes both come from the same password field, so
				// their values depend on which secure row was filled last.
				cardActivity.cardRequest.pin = cardActivity.password;
				String cvvStatus = CommonUtil
						.checkSixDigitCode(cardActivity.cardRequest.pin
								.trim());
				if (!cvvStatus.equals("")) {
					cardActivity.showAlert(cvvStatus,
							UiConstants.CERTIFICATION_TITLE);
					return;
				}
			}
			if (cardActivity.amountInput.container.getVisibility() != 8) {
				// 有效期：月份 + 年份后两位
				String year = cardActivity.cardPrefix;
				if (year != null
						&& !year.equals("")) {
					year = year
							.substring(2);
				}
				cardActivity.cardRequest.expireDate = (new StringBuilder(
						String.valueOf(cardActivity.cardSuffix)))
						.append(year).toString();
				String validMonthStatus = CommonUtil
						.checkFourDigits(cardActivity.cardRequest.expireDate);
				if (!validMonthStatus.equals("")) {
					cardActivity.showAlert(validMonthStatus,
							UiConstants.CERTIFICATION_TITLE);
					return;
				}
			}
			if (cardActivity.phoneInput.rootLayout.getVisibility() != 8) {
				cardActivity.cardRequest.cvn2 = cardActivity.password;
				String cvvStatus = CommonUtil
						.checkThreeDigits(cardActivity.cardRequest.cvn2);
				if (!cvvStatus.equals("")) {
					cardActivity.showAlert(cvvStatus,
							UiConstants.CERTIFICATION_TITLE);
					return;
				}
			}
			if (cardActivity.submitInput.rootLayout.getVisibility() != 8) {
				String passwordStatus = CommonUtil
						.checkPasswordFormat(cardActivity.cardRequest.password);
				if (!passwordStatus.equals("")) {
					cardActivity.showAlert(passwordStatus,
							UiConstants.CERTIFICATION_TITLE);
					return;
				}
			}
			cardActivity.submitTask = new CleanupTask(
					cardActivity);
			cardActivity.submitTask.content = cardActivity.cardRequest;
			// The request now lives only in the task. The progress dialog is not cancellable and
			// has no cancel listener, so the user waits for the task to finish.
			cardActivity.cardRequest = null;
			cardActivity.showProgressDialog(UiConstants.SUBMITTING_MESSAGE, false, null);
			cardActivity.submitTask.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Key code 4 is KEYCODE_BACK. Instead of leaving, Back opens dialog 0 and consumes the
		// event.
		if (event.getKeyCode() == 4) {
			showDialog(0);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public final void logout() {
		// Clears the password, the pending request, the task and the order number before the
		// controller's logout runs.
		password = null;
		cardRequest = null;
		submitTask = null;
		orderNo = null;
		super.logout();
	}

	@Override
	public final void postStatus(String status, String message) {
		super.postStatus(status, message);
		// After the controller records the status, the message is passed to CardUpdateRunnable
		// through the inherited handler, so it runs on that handler's thread.
		handler.post(new CardUpdateRunnable(this, message));
	}

	@Override
	public void onDestroy() {
		if (titleLayout != null)
			titleLayout.setBackgroundDrawable(null);
		if (tipsBodyLayout != null)
			tipsBodyLayout.setBackgroundDrawable(null);
		if (tipsBottomLayout != null)
			tipsBottomLayout.setBackgroundDrawable(null);
		if (cancelButton != null)
			cancelButton.setBackgroundDrawable(null);
		if (confirmButton != null)
			confirmButton.setBackgroundDrawable(null);
		// The captcha-style row drops both its bitmap and its drawable before release. All rows
		// are released and sensitive strings cleared before super.onDestroy.
		if (submitInput != null) {
			submitInput.setIconBitmap((Bitmap) null);
			submitInput.setIconDrawable((Drawable) null);
			submitInput.recycle();
		}
		if (cardTypeInput != null)
			cardTypeInput.recycle();
		if (expiryInput != null)
			expiryInput.recycle();
		if (cvvInput != null)
			cvvInput.recycle();
		if (phoneInput != null)
			phoneInput.recycle();
		if (cardNumberInput != null)
			cardNumberInput.releaseBackgrounds();
		if (amountInput != null)
			amountInput.releaseBackgrounds();
		password = null;
		cardRequest = null;
		submitTask = null;
		orderNo = null;
		if (expiryInput != null)
			expiryInput.setMaskedText("");
		super.onDestroy();
	}

	/**
	 * Created with the activity instance and passed to DialogUtils from showMessage.
	 */
	public Handler handler3 = new CardMessageHandler(this);

	/**
	 * Static accessors that let the listener classes read and change this activity's private
	 * inputs, inputMode and password.
	 */
	public static CardInputRow getCardNumberInput(CardActivity cardActivity) {
		return cardActivity.cardNumberInput;
	}

	public static InputField getExpiryInput(CardActivity cardActivity) {
		return cardActivity.expiryInput;
	}

	public static InputField getCvvInput(CardActivity cardActivity) {
		return cardActivity.cvvInput;
	}

	public static CardInputRow getAmountInput(CardActivity cardActivity) {
		return cardActivity.amountInput;
	}

	public static InputField getPhoneInput(CardActivity cardActivity) {
		return cardActivity.phoneInput;
	}

	public static void setInputMode(CardActivity cardActivity, int inputMode) {
		cardActivity.inputMode = inputMode;
	}

	public static int getInputMode(CardActivity cardActivity) {
		return cardActivity.inputMode;
	}

	public static void setPassword(CardActivity cardActivity, String password) {
		cardActivity.password = password;
	}

	public static String getEmptyString(CardActivity cardActivity) {
		return null;
	}

	public static String getPassword(CardActivity cardActivity) {
		return cardActivity.password;
	}

	public static InputField getSubmitInput(CardActivity cardActivity) {
		return cardActivity.submitInput;
	}
}
