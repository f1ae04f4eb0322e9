/*
 * Builds a form in code for binding a bank card, checks the input when the user confirms, and runs
 * a bind task with the collected values. onCreate reads the bind id, bank phone, login mobile,
 * agreement state and fast-pay flag from the launching Intent. It picks mode 1 or mode 0 by
 * whether the mode extra is present: mode 1 shows a two-part picker row and a masked extra field,
 * and mode 0 shows a masked id-number field. Hidden values arrive through onActivityResult and
 * onDateSelected and are kept in plain fields, while the views show only spaces of the same
 * length. Static accessors let the separate listener, runnable and task classes read and write
 * this activity's private state, and clearState drops the sensitive strings on logout and on
 * destroy.
 */
package com.unionpay.upomp.yidatec.bankcardmanage.bindcard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.StringCodec;
import com.unionpay.upomp.yidatec.HashUtil;
import com.unionpay.upomp.yidatec.CountdownTickListener;
import com.unionpay.upomp.yidatec.PinInputListener;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.ToggleClickListener;
import com.unionpay.upomp.yidatec.BindCardInfoRequest;
import com.unionpay.upomp.yidatec.QueryCallback;
import com.unionpay.upomp.yidatec.QueryRequest;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.BindBackClickListener;
import com.unionpay.upomp.yidatec.DateSelectListener;
import com.unionpay.upomp.yidatec.BankCardBindInputHandler;
import com.unionpay.upomp.yidatec.CardInputRow;
import com.unionpay.upomp.yidatec.YearMonthPickerDialog;
import com.unionpay.upomp.yidatec.BindCardTask;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.InputTextWatcher2;
import com.unionpay.upomp.yidatec.ConfirmClickListener;
import com.unionpay.upomp.yidatec.BankCardInfo;
import com.unionpay.upomp.yidatec.ResultCallback;
import com.unionpay.upomp.yidatec.BindModeListener;
import com.unionpay.upomp.yidatec.BindCancelListener;
import com.unionpay.upomp.yidatec.BindResultRunnable;
import com.unionpay.upomp.yidatec.BindErrorRunnable;
import com.unionpay.upomp.yidatec.SmsClearRunnable;
import com.unionpay.upomp.yidatec.widget.UpompButton;

public class BankCardBindActivity extends ActivityController implements View.OnClickListener, QueryCallback, ResultCallback, DateSelectListener
{
	private InputField cardNumberField;
	private InputField smsCodeField;
	private InputField phoneField;
	private InputField extraField;

	private InputField idNumberField;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Counter shared with helper classes only through setCountdown and getCountdown; no method of
	 * this class reads or writes it directly.
	 */
	private int countdown;
	private RadioButton firstRadio;
	private RadioButton secondRadio;
	private Chronometer timer;
	/**
	 * Comes from the Intent, is shown masked in the header field, and is copied into the request
	 * just before the task starts.
	 */
	private String bindId;
	/**
	 * Starts as the phone from the Intent; onClick may replace it with the typed number or fall
	 * back to loginMobile.
	 */
	private String bankPhone;
	private String loginMobile;
	/**
	 * Read with a default of 0, and 0 makes the agreement box start checked; any other value
	 * starts it unchecked.
	 */
	private int agreementState;

	private ImageView agreeImage;
	private LinearLayout scrollContent;
	private InputField headerField;
	private RadioGroup radioGroup;
	private LinearLayout radioRow;

	private final int modeOne = 1;
	private final int modeZero = 0;
	private final int totalSeconds = 60;
	private final String modeExtraKey = UiConstants.BIND_MODE_KEY;
	/**
	 * Set to 1 in onCreate when the Intent carries modeExtraKey, otherwise 0; it decides which
	 * fields are built, which checks run and which bind type is sent.
	 */
	private int bindMode = 0;
	private String pendingValue = "";
	/** 协议是否同意 */
	private boolean agreeChecked = true;
	/**
	 * Created in onClick only after every check passes, and cleared by clearState.
	 */
	private BankCardInfo bindRequest;
	private BindCardTask.Bind bindTask;
	private String cardNumber;// 绑定卡号
	/**
	 * Read and written only by helper classes through isAllowAction and setAllowAction.
	 */
	private boolean allowAction = true;
	/** 是否快捷支付 */
	private boolean fastPay = false;

	/**
	 * The four hidden values start as empty strings, so the checks in onClick receive a non-null
	 * value before the user fills anything in.
	 */
	private String idNumber = "";
	private String extraInput = "";
	private String issuerCode = "";
	private String cardDigits = "";

	/**
	 * Created only in mode 1, so in mode 0 it stays null, and onDestroy guards for that.
	 */
	private CardInputRow smsRow;
	private boolean enabled = true;
	/**
	 * Once true, onClick takes the typed phone number in place of the one from the Intent, unless
	 * the typed text contains the mask mark.
	 */
	private boolean userEditedPhone = false;

	// Accessors used by the listener and task classes.
	public static String getModeExtraKey(BankCardBindActivity activity)
	{
		return activity.modeExtraKey;
	}

	public static void setCountdown(BankCardBindActivity activity, int countdown)
	{
		activity.countdown = countdown;
	}

	public static int getCountdown(BankCardBindActivity activity)
	{
		return activity.countdown;
	}

	public static void markPhoneEdited(BankCardBindActivity activity, boolean edited)
	{
		activity.userEditedPhone = true;
	}

	public static boolean isUserEditedPhone(BankCardBindActivity activity)
	{
		return activity.userEditedPhone;
	}

	public static Chronometer getTimer(BankCardBindActivity activity)
	{
		return activity.timer;
	}

	public static RadioButton getFirstRadio(BankCardBindActivity activity)
	{
		return activity.firstRadio;
	}

	public static String getBindId(BankCardBindActivity activity)
	{
		return activity.bindId;
	}

	public static void setBankPhone(BankCardBindActivity activity, String bankPhone)
	{
		activity.bankPhone = bankPhone;
	}

	public static String getBankPhone(BankCardBindActivity activity)
	{
		return activity.bankPhone;
	}

	public static String getLoginMobile(BankCardBindActivity activity)
	{
		return activity.loginMobile;
	}

	public static int getAgreementState(BankCardBindActivity activity)
	{
		return activity.agreementState;
	}

	public static void setPendingValue(BankCardBindActivity activity, String pendingValue)
	{
		activity.pendingValue = pendingValue;
	}

	public static BankCardInfo getBindRequest(BankCardBindActivity activity)
	{
		return activity.bindRequest;
	}

	public static void setAgreeChecked(BankCardBindActivity activity, boolean agreeChecked)
	{
		activity.agreeChecked = agreeChecked;
	}

	public static boolean isAgreeChecked(BankCardBindActivity activity)
	{
		return activity.agreeChecked;
	}

	public static InputField getSmsCodeField(BankCardBindActivity activity)
	{
		return activity.smsCodeField;
	}

	public static void setAllowAction(BankCardBindActivity activity, boolean allowAction)
	{
		activity.allowAction = allowAction;
	}

	public static boolean isAllowAction(BankCardBindActivity activity)
	{
		return activity.allowAction;
	}

	public static boolean isFastPay(BankCardBindActivity activity)
	{
		return activity.fastPay;
	}

	public static String getIdNumber(BankCardBindActivity activity)
	{
		return activity.idNumber;
	}

	public static String getExtraInput(BankCardBindActivity activity)
	{
		return activity.extraInput;
	}

	public static InputField getExtraField(BankCardBindActivity activity)
	{
		return activity.extraField;
	}

	public static InputField getIdNumberField(BankCardBindActivity activity)
	{
		return activity.idNumberField;
	}

	public static InputField getPhoneField(BankCardBindActivity activity)
	{
		return activity.phoneField;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing extra leaves the field null; onClick treats a null or empty bankPhone by
		// falling back to loginMobile.
		bindId = getIntent().getStringExtra(BankCardActivity.KEY_BIND_ID);
		bankPhone = getIntent().getStringExtra(BankCardActivity.KEY_BANK_PHONE);
		loginMobile = getIntent().getStringExtra("Key_BankCard_login_mblnum");
		agreementState = getIntent().getIntExtra(BankCardActivity.KEY_AGREEMENT_STATE, modeZero);
		fastPay = getIntent().getBooleanExtra("fastpay", false);

		// Only the presence of the key matters; the value stored under it is never read.
		if (getIntent().hasExtra(modeExtraKey)) {
			bindMode = modeOne;
		} else {
			bindMode = modeZero;
		}
		LinearLayout rootView = new LinearLayout(this);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		rootView.setBackgroundColor(UiConstants.BACKGROUND_COLOR);
		rootView.addView(ViewFactory.createTitleBar(this, UiConstants.PAGE_TITLE));
		// Fixed width of the SMS code input, 115 dp converted to pixels and used again further
		// down.
		int i = CommonUtil.dpToPx(115.0F);

		scrollContent = new LinearLayout(this);
		scrollContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		scrollContent.setOrientation(LinearLayout.VERTICAL);

		// Read-only row that shows the bind id in masked form.
		headerField = new InputField(this);
		headerField.setLabel(UiConstants.HEADER_LABEL);
		headerField.setInputTextColor(UiConstants.HEADER_TEXT_COLOR);
		headerField.setInputEnabled(false);
		headerField.setMaskedText(bindId);
		scrollContent.addView(headerField.buildView());

		radioRow = new LinearLayout(this);
		LinearLayout.LayoutParams modeLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UiConstants.INPUT_HEIGHT);
		modeLayout.leftMargin = UiConstants.MARGIN_LEFT;
		modeLayout.rightMargin = UiConstants.MARGIN_RIGHT;
		modeLayout.topMargin = CommonUtil.dpToPx(8);
		radioRow.setLayoutParams(modeLayout);
		radioRow.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg.png"));
		radioRow.setOrientation(LinearLayout.HORIZONTAL);

		TextView modeLabel = new TextView(this);
		modeLabel.setText(UiConstants.BIND_MODE_LABEL);
		modeLabel.setPadding(UiConstants.PADDING_LEFT, 0, UiConstants.PADDING_RIGHT, 0);
		modeLabel.setTextColor(Color.BLACK);
		modeLabel.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		modeLabel.setPadding(UiConstants.PADDING_LEFT, 0, UiConstants.PADDING_RIGHT, 0);
		modeLabel.setLayoutParams(labelLayout);
		modeLabel.setTextSize(15);
		radioRow.addView(modeLabel);

		radioGroup = new RadioGroup(this);
		RadioGroup.LayoutParams groupLayout = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		radioRow.addView(radioGroup, groupLayout);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);

		firstRadio = new RadioButton(this);
		firstRadio.setButtonDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx.png"));
		firstRadio.setText(UiConstants.FIRST_MODE_TEXT);
		firstRadio.setTextColor(Color.BLACK);
		firstRadio.setSingleLine();
		firstRadio.setTextSize(14);
		RadioGroup.LayoutParams firstLayout = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		firstLayout.gravity = Gravity.CENTER_VERTICAL;
		radioGroup.addView(firstRadio, 0, firstLayout);

		secondRadio = new RadioButton(this);
		secondRadio.setButtonDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx.png"));
		secondRadio.setText(UiConstants.SECOND_MODE_TEXT);
		RadioGroup.LayoutParams secondLayout = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		secondLayout.gravity = Gravity.CENTER_VERTICAL;
		secondLayout.leftMargin = UiConstants.RADIO_SPACING;
		secondRadio.setTextColor(Color.BLACK);// 字体颜色
		secondRadio.setSingleLine();
		secondRadio.setTextSize(14);
		radioGroup.addView(secondRadio, 1, secondLayout);

		// Sets the starting choice before the change listener is attached at the end of onCreate,
		// so this does not fire BindModeListener.
		if (bindMode == modeOne) {
			secondRadio.setChecked(true);
		} else {
			firstRadio.setChecked(true);
		}
		scrollContent.addView(radioRow);

		cardNumberField = new InputField(this);
		cardNumberField.setLabel(UiConstants.CARD_NUMBER_LABEL);
		cardNumberField.inputWidth = ViewGroup.LayoutParams.FILL_PARENT;
		cardNumberField.setHint(UiConstants.HINTS[0]);
		cardNumberField.applyKeyListener();
		cardNumberField.applyFilters();
		scrollContent.addView(cardNumberField.buildView());

		if (bindMode == modeOne) {
			smsRow = new CardInputRow(this);
			smsRow.setMode("1");
			smsRow.setTitle(UiConstants.CARD_ROW_LABEL);
			// The row shows only spaces; the real issuer code and card digits are set in
			// onDateSelected.
			smsRow.monthClickListener = new ConfirmClickListener.ValidityClickListener(this);
			smsRow.yearClickListener = new StringCodec(this);
			scrollContent.addView(smsRow.buildView());

			extraField = new InputField(this);
			extraField.setMode("1");
			// Password-style field whose real value arrives as extraInput in onActivityResult with
			// request code 10 or 11; the view shows only spaces of that length.
			extraField.enablePasswordMode();
			extraField.setLabel(UiConstants.LABELS[6]);
			extraField.setHint(UiConstants.LABELS[5]);
			extraField.inputWidth = ViewGroup.LayoutParams.FILL_PARENT;
			extraField.inputClickCallback = new HashUtil(this);
			scrollContent.addView(extraField.buildView());
		} else {
			// Mode 0 only: the id number is never typed into this view, and its value arrives in
			// onActivityResult with request code 10.
			idNumberField = new InputField(this);
			idNumberField.enablePasswordMode();
			idNumberField.setLabel(UiConstants.LABELS[9]);
			idNumberField.setHint(UiConstants.HINTS[1]);
			idNumberField.inputWidth = ViewGroup.LayoutParams.FILL_PARENT;
			idNumberField.inputClickCallback = new PinInputListener(this);
			scrollContent.addView(idNumberField.buildView());
		}
		phoneField = new InputField(this);
		phoneField.setLabel(UiConstants.LABELS[7]);
		// The hint shows the Intent's phone masked; the field itself starts empty, so an untouched
		// field leaves bankPhone as it came from the Intent.
		phoneField.setHint(CommonUtil.maskMiddleDigits(bankPhone));
		phoneField.applyKeyListener();
		// 3 is the platform's phone input class, which brings up the numeric phone keypad.
		phoneField.setInputType(3);
		InputField phoneInputField = phoneField;
		phoneInputField.editText.addTextChangedListener(new InputTextWatcher2(phoneInputField));
		phoneField.inputWidth = ViewGroup.LayoutParams.FILL_PARENT;
		phoneField.setMaxLength(11);
		phoneField.applyKeyListener();
		// Handler that reacts to changes in the phone text.
		phoneField.textChangeListener = new BankCardBindInputHandler(this);
		scrollContent.addView(phoneField.buildView());

		smsCodeField = new InputField(this);
		smsCodeField.setMode("2");
		smsCodeField.setLabel(UiConstants.CODE_LABELS[2]);
		smsCodeField.setHint(UiConstants.SMS_HINT);
		// The input keeps the fixed 115 dp width computed above, and the send-code button, aligned
		// to the end, fills the rest of the row.
		smsCodeField.inputWidth = i;
		smsCodeField.alignEnd = true;
		smsCodeField.buttonWidth = ViewGroup.LayoutParams.FILL_PARENT;
		smsCodeField.setButtonText(UiConstants.SEND_CODE_TEXT);
		smsCodeField.applyKeyListener();
		// Equal minimum and maximum lengths ask for exactly six characters, matching the six-digit
		// check in onClick.
		smsCodeField.setMaxLength(6);
		smsCodeField.setMinLength(6);
		scrollContent.addView(smsCodeField.buildView());
		smsCodeField.editText.setId(2131034243);
		// The base is set to the current elapsed time, and every tick goes to
		// CountdownTickListener.
		timer = new Chronometer(this);
		timer.setBase(SystemClock.elapsedRealtime());
		timer.setOnChronometerTickListener(new CountdownTickListener(this));
		smsCodeField.focusCallback = new ViewFactory(this);

		// Unseen at no size rather than invisible: an invisible Chronometer does not tick (Android 7+).
		scrollContent.addView(timer, 0, 0);
		// 协议
		LinearLayout aggreeRowLayout = new LinearLayout(this);
		aggreeRowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		aggreeRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		agreeImage = new ImageView(this);
		agreeImage.setId(2131034203);
		LinearLayout.LayoutParams agreeLayout = new LinearLayout.LayoutParams(CommonUtil.dpToPx(28), CommonUtil.dpToPx(28));
		// Indents the check image by a fifth of the inherited screenWidth, treated as dp and
		// converted to pixels.
		agreeLayout.leftMargin = (CommonUtil.dpToPx(screenWidth / 5));
		agreeImage.setLayoutParams(agreeLayout);
		aggreeRowLayout.addView(agreeImage);
		// Same image mapping as updateAgreeImage: image _1 means agreed and image _2 means not
		// agreed.
		if (agreementState == 0) {
			agreeImage.setImageDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_1.png"));
			agreeChecked = true;
		} else {
			agreeImage.setImageDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_2.png"));
			agreeChecked = false;
		}
		// The click listener flips the agreement state; updateAgreeImage then redraws the image
		// from agreeChecked.
		agreeImage.setOnClickListener(new ToggleClickListener(this));

		TextView agreeTextView = new TextView(this);
		agreeTextView.setText(UiConstants.AGREEMENT_TEXT);
		agreeTextView.setTextColor(Color.BLACK);
		agreeTextView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams agreeTextLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		agreeTextLayout.leftMargin = UiConstants.PADDING_LEFT;
		agreeTextView.setLayoutParams(agreeTextLayout);
		agreeTextView.setTextSize(15);
		agreeTextView.setGravity(Gravity.CENTER_VERTICAL);
		agreeTextView.setSingleLine();
		aggreeRowLayout.addView(agreeTextView);
		scrollContent.addView(aggreeRowLayout);
		// 协议结束

		LinearLayout actionRow = new LinearLayout(this);
		LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		actionRow.setLayoutParams(actionParams);
		actionParams.setMargins(UiConstants.MARGIN_LEFT, CommonUtil.dpToPx(20), UiConstants.MARGIN_RIGHT, 0);
		actionRow.setOrientation(LinearLayout.HORIZONTAL);
		confirmButton = new UpompButton(this, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		// Both buttons use weight 1, so they split the row evenly after the spacing margin.
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UiConstants.BUTTON_HEIGHT, 1);
		confirmParams.gravity = Gravity.CENTER_VERTICAL;
		confirmButton.setLayoutParams(confirmParams);
		// This id is the one case that onClick's switch handles; any other view id falls to the
		// default branch and does nothing.
		confirmButton.setId(2131034234);
		confirmButton.setTextSize(18);
		confirmButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
		confirmButton.setText(UiConstants.CONFIRM_TEXT);
		confirmButton.setOnClickListener(this);

		cancelButton = new UpompButton(this, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UiConstants.BUTTON_HEIGHT, 1);
		cancelParams.leftMargin = UiConstants.BUTTON_SPACING;
		cancelParams.gravity = Gravity.CENTER_VERTICAL;
		cancelButton.setLayoutParams(cancelParams);
		cancelButton.setTextSize(18);
		cancelButton.setText(UiConstants.CANCEL_TEXT);
		cancelButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
		// Cancel has its own listener and does not go through onClick.
		cancelButton.setOnClickListener(new BindBackClickListener(this));

		actionRow.addView(confirmButton);
		actionRow.addView(cancelButton);
		scrollContent.addView(actionRow);

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(scrollContent);
		// -1 and -2 are the platform's match-parent and wrap-content sizes.
		LinearLayout.LayoutParams scrollLayout = new LinearLayout.LayoutParams(-1, -2);
		scrollLayout.bottomMargin = UiConstants.BOTTOM_MARGIN;
		scrollView.setLayoutParams(scrollLayout);
		rootView.addView(scrollView);
		setContentView(rootView);
		// Adds the inherited rootLayout as a second content view on top of rootView.
		addContentView(rootLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Attached last, so only the user's later changes reach BindModeListener; the re-checks in
		// onStart select an already checked button and so report no change.
		radioGroup.setOnCheckedChangeListener(new BindModeListener(this));
	}

	@Override
	protected void onStart()
	{
		// Sets the inherited selectedTab before the superclass start runs.
		selectedTab = 3;
		// Reapplies the chosen mode and swaps its button to the selected drawable each time the
		// activity starts.
		if (bindMode == 1) {
			secondRadio.setChecked(true);
			secondRadio.setButtonDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx_on.png"));
		} else {
			firstRadio.setChecked(true);
			firstRadio.setButtonDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx_on.png"));
		}
		super.onStart();
	}

	public static BindCardTask.Bind getBindTask(BankCardBindActivity activity)
	{
		return activity.bindTask;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		case 2131034234: // 确定
			// Spaces are stripped before the check, so a grouped entry such as "6222 0000" is
			// checked as "62220000".
			cardNumber = CommonUtil.removeSpaces(cardNumberField.getText());
			// Each check helper returns an empty string on success and an error message otherwise;
			// the first failure shows an alert and ends the attempt.
			String cardNumberError = CommonUtil.checkCardNumber(cardNumber);
			// A failed check skips building a new request, and nothing is sent
			boolean requestBuilt = false;
			// A labelled block, so each break validation jumps past all later checks with
			// requestBuilt still false.
			validation: {
				if (cardNumberError.length() > 0) {
					showAlert(cardNumberError, UiConstants.PAGE_TITLE);
				} else {
					// Mode 1 needs a four-digit issuer code, four card digits from the picker, and
					// a three-digit extra value.
					if (bindMode == 1) {
						String issuerCodeError = CommonUtil.checkFourDigits(issuerCode);
						if (issuerCodeError.length() > 0) {
							showAlert(issuerCodeError, UiConstants.PAGE_TITLE);
							break validation;
						}
						String cardDigitsError = CommonUtil.checkFourDigits(cardDigits);
						if (cardDigitsError.length() > 0) {
							showAlert(cardDigitsError, UiConstants.PAGE_TITLE);
							break validation;
						}
						String extraInputError = CommonUtil.checkThreeDigits(extraInput);
						if (extraInputError.length() > 0) {
							showAlert(extraInputError, UiConstants.PAGE_TITLE);
							break validation;
						}
					} else if (bindMode == 0) {
						String idNumberError = CommonUtil.checkSixDigits(idNumber);
						if (idNumberError.length() > 0) {
							showAlert(idNumberError, UiConstants.PAGE_TITLE);
							break validation;
						}
					}

					// Phone choice: the typed number wins only when userEditedPhone is set and the
					// text has no mask mark; otherwise the Intent's phone stays. If that phone is
					// null or empty, the login mobile is used.
					String inputPhone = phoneField.getText().trim();
					if (userEditedPhone && (inputPhone.indexOf(UiConstants.MASK_MARK) == -1)) {
						bankPhone = inputPhone;
					}
					if (bankPhone == null || "".equals(bankPhone)) {
						bankPhone = loginMobile;
					}
					String phoneError = CommonUtil.checkPhoneNumber(bankPhone);
					// On an invalid phone, bankPhone is reset to the login mobile before the
					// alert, so the next attempt starts from that number unless the user types
					// again.
					if (!"".equals(phoneError)) {
						bankPhone = loginMobile;
						showAlert(phoneError, UiConstants.PAGE_TITLE);
					} else {
						String smsError = CommonUtil.checkSixDigitCode(smsCodeField.getText());
						if (smsError.length() > 0) {
							showAlert(smsError, UiConstants.PAGE_TITLE);
						} else {
							bindRequest = new BankCardInfo();
							bindRequest.setCardNumber(cardNumber);
							if (bindMode == 1) {
								// Joins the issuer code with the last two of the four card digits;
								// for example, issuerCode "1234" and cardDigits "2026" give
								// "123426".
								bindRequest.setBankCodeValue(issuerCode + cardDigits.substring(2, 4));
								// The bind type is "01" in mode 1 and "00" in mode 0.
								bindRequest.setBindType("01");
								bindRequest.setExtraInfo(extraInput);
							} else if (bindMode == modeZero) {
								bindRequest.setIdNumber(idNumber);
								bindRequest.setBindType("00");
							}
							bindRequest.setPhone(bankPhone);
							// The remark carries the six-digit SMS code.
							bindRequest.setRemark(smsCodeField.getText());
							if (agreeChecked) {
								bindRequest.setAgreement(1); // 同意协议
							} else {
								bindRequest.setAgreement(0); // 不同意协议
							}
							requestBuilt = true;
						}
					}
				}
			}

			// The task starts only after a full pass; a failed attempt sends nothing, even if an
			// older request still exists.
			if (requestBuilt && bindRequest != null) {
				// The bind id is added only here, just before sending, and not while the request
				// is built.
				bindRequest.setBindId(bindId);

				// Kept in a field so getBindTask can return it and clearState can drop it.
				bindTask = new BindCardTask.Bind(BankCardBindActivity.this, bindRequest); 
				showProgressDialog(UiConstants.BINDING_MESSAGE, false, new BindCancelListener(BankCardBindActivity.this));
				BindCardTask.Bind bindCardTask = bindTask;
				// The task's request is built from the card held by the task and then passed to
				// execute.
				bindCardTask.result = new BindCardInfoRequest(bindCardTask, bindCardTask.card);
				bindCardTask.execute(bindCardTask.result);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Redraws the agreement image from agreeChecked using the same mapping as onCreate.
	 */
	public static void updateAgreeImage(BankCardBindActivity bankBindActivity)
	{
		if (bankBindActivity.agreeChecked) {
			bankBindActivity.agreeImage.setImageDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_1.png"));
		} else {
			bankBindActivity.agreeImage.setImageDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_2.png"));
		}
	}

	@Override
	public final void onResult(UserSession userSession)
	{
		// Dialogs are dismissed first; the result handling is then posted to the inherited handler
		// rather than run inline.
		dismissDialogs();
		handler.post(new BindResultRunnable(BankCardBindActivity.this, userSession));
	}

	@Override
	public final void onSuccess(final QueryRequest queryRequest)
	{
		// Hands the query result to BindErrorRunnable through the handler.
		handler.post(new BindErrorRunnable(BankCardBindActivity.this, queryRequest));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Both masked fields are made clickable again; the null checks are needed because each
		// mode builds only one of them.
		if (idNumberField != null) {
			idNumberField.setClickable(true);
		}
		if (extraField != null) {
			extraField.setClickable(true);
		}
		// With no result data, the stored hidden values and the masked views stay as they were.
		if (data != null) {
			Bundle extras = data.getExtras();

			// Request code 10 fills idNumber and 11 fills extraInput. Each view then shows as many
			// spaces as the value has characters, so a six-character value shows six spaces.
			if (requestCode == 10) {
				idNumber = extras.getString(UiConstants.RESULT_KEY);
				idNumberField.setMaskedText(CommonUtil.createSpaces(idNumber.length()));
			} else if (requestCode == 11) {
				extraInput = extras.getString(UiConstants.RESULT_KEY);
				extraField.setMaskedText(CommonUtil.createSpaces(extraInput.length()));
			}
		}
	}

	public static void showBindCardDialog(BankCardBindActivity activity)
	{
		// Opens the picker preset with the current card digits and issuer code, with this activity
		// as the listener that receives the choice.
		new YearMonthPickerDialog(activity, UiConstants.DIALOG_TITLE, activity.cardDigits, activity.issuerCode, activity).show();
	}

	@Override
	public final void onDateSelected(String bankCardDigits, String issuingInstitutionCode, String isCreditCard)
	{
		// The first argument becomes cardDigits and the second becomes issuerCode; the row then
		// shows only spaces of matching length.
		issuerCode = issuingInstitutionCode;
		cardDigits = bankCardDigits;
		smsRow.setFirstText(CommonUtil.createSpaces(issuerCode.length()));
		smsRow.setSecondText(CommonUtil.createSpaces(cardDigits.length()));
	}

	@Override
	public final void postStatus(String tips, String result)
	{
		// After the superclass handles the status, SmsClearRunnable is posted to the handler.
		super.postStatus(tips, result);
		handler.post(new SmsClearRunnable(BankCardBindActivity.this));
	}

	@Override
	public final void logout()
	{
		// Sensitive values are cleared before the superclass logout runs.
		clearState();
		super.logout();
	}

	@Override
	protected void onDestroy()
	{
		// Clears the stored values, then drops drawables and recycles each input view that exists,
		// before the superclass teardown.
		clearState();
		
		if(secondRadio != null) {
			secondRadio.setButtonDrawable(null);
		}
		if(firstRadio != null) {
			firstRadio.setButtonDrawable(null);
		}
		if(agreeImage != null) {
			agreeImage.setImageDrawable(null);
		}
		if(radioRow != null) {
			radioRow.setBackgroundDrawable(null);
		}
		if(cancelButton != null) {
			cancelButton.setBackgroundDrawable(null);
		}
		if(confirmButton != null) {
			confirmButton.setBackgroundDrawable(null);
		}
		
		if(phoneField != null) {
			phoneField.recycle();
		}
		if(extraField != null) {
			extraField.recycle();
		}
		if(cardNumberField != null) {
			cardNumberField.recycle();
		}
		if(idNumberField != null) {
			idNumberField.recycle();
		}
		if(smsCodeField != null) {
			smsCodeField.recycle();
		}
		if(headerField != null) {
			headerField.recycle();
		}
		if(smsRow != null) {
			smsRow.releaseBackgrounds();
		}
		
		super.onDestroy();
	}

	public static void resetState(BankCardBindActivity activity)
	{
		activity.clearState();
	}

	public void clearState()
	{
		// After this, the hidden values are null rather than empty.
		idNumber = null;
		extraInput = null;
		issuerCode = null;
		cardDigits = null;
		bindId = null;
		bankPhone = null;
		loginMobile = null;
		cardNumber = null;
		bindTask = null;
		// The request's id number, extra info and bank code are cleared before the reference is
		// dropped, so any other holder of the same object no longer sees them.
		if (bindRequest != null) {
			bindRequest.setIdNumber(null);
			bindRequest.setExtraInfo(null);
			bindRequest.setBankCodeValue(null);
		}
		bindRequest = null;
	}
}
