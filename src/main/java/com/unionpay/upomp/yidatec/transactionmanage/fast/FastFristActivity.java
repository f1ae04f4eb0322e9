/*
 * Builds and runs a fast-payment entry screen with a tip box, a read-only balance row, account,
 * secret and four-character code fields, and confirm and cancel buttons. onCreate builds the view
 * tree and starts a QueryTask2. Confirm checks the inputs and starts a LoginTask under a progress
 * dialog. onResult then stores the returned IntentKeys in UserSession and opens FastSecondActivity
 * with request code 4369. When that screen returns cancelled, onActivityResult clears the fields
 * and either shows pendingMessage or reruns the query. Static accessors let outside helpers that
 * hold this activity read its private state.
 */
package com.unionpay.upomp.yidatec.transactionmanage.fast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.QueryTask2;
import com.unionpay.upomp.yidatec.MessageHandler2;
import com.unionpay.upomp.yidatec.AccountFieldListener;
import com.unionpay.upomp.yidatec.AmountFocusListener;
import com.unionpay.upomp.yidatec.AmountChangeListener;
import com.unionpay.upomp.yidatec.CodeFieldListener;
import com.unionpay.upomp.yidatec.PaymentCallback;
import com.unionpay.upomp.yidatec.LoginErrorListener;
import com.unionpay.upomp.yidatec.LoginTask;
import com.unionpay.upomp.yidatec.IntentKeys;
import com.unionpay.upomp.yidatec.ShowMessageTask;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.DialogUtils;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * Serves as the click listener for both buttons and as the LoginErrorListener.
 */
public class FastFristActivity extends TransactionActivity implements
		View.OnClickListener, LoginErrorListener {

	private InputField nameField;
	private InputField accountField;
	private InputField amountField;
	private InputField codeField;
	private UpompButton confirmButton;
	private UpompButton cancelButton;
	private ImageView tipTopImage;
	private ImageView tipBottomImage;
	private LinearLayout tipMiddleLayout;
	/**
	 * The code, amount and account values captured at confirm are passed both to LoginTask and as
	 * extras to FastSecondActivity.
	 */
	private String code;
	/**
	 * amount is not typed into a field directly; it is filled only by onActivityResult's RESULT_OK
	 * branch and cleared again after onResult, logout and destroy.
	 */
	private String amount = "";
	private String account;
	/**
	 * This activity's own handler, which is handed to DialogUtils.startRequest; it is not the
	 * controller-wide handler returned by getHandler.
	 */
	public Handler handler = new MessageHandler2(this);
	/**
	 * Holds a value only between a successful confirm and the next onResult, logout or destroy.
	 */
	private LoginTask paymentRequest = null;
	private LinearLayout tipLayout;
	/**
	 * When this is non-null as FastSecondActivity returns cancelled, the message is shown in place
	 * of a fresh query.
	 */
	private String pendingMessage = null;

	public static LoginTask getPaymentRequest(FastFristActivity activity) {
		return activity.paymentRequest;
	}

	/**
	 * Returns the shared ActivityController handler, not the instance field named handler.
	 */
	public static Handler getHandler() {
		return ActivityController.handler;
	}

	public static InputField getAmountField(FastFristActivity activity) {
		return activity.amountField;
	}

	public static String getAmount(FastFristActivity fastFristActivity) {
		return fastFristActivity.amount;
	}

	public static String getEmptyString(FastFristActivity activity) {
		return activity.pendingMessage;
	}

	public static InputField getCodeField(FastFristActivity fastFristActivity) {
		return fastFristActivity.codeField;
	}

	/**
	 * Lets an outside helper rerun the same query that onCreate starts.
	 */
	public static void refresh(FastFristActivity activity) {
		activity.startQuery();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paymentconfirm:
			account = accountField.getText();
			code = codeField.getText();
			String checkUsername = CommonUtil.checkUsername(account);
			if (!checkUsername.equals("")) {
				showAlert(checkUsername, UiConstants.FAST_PAYMENT_TITLE);
				return;
			}

			String checkName = CommonUtil.checkNameBytes(amount);
			if (!checkName.equals("")) {
				showAlert(checkName, UiConstants.FAST_PAYMENT_TITLE);
				return;
			}

			String checkPassword = CommonUtil.checkPasswordFormat(code);
			if (!checkPassword.equals("")) {
				showAlert(checkPassword, UiConstants.FAST_PAYMENT_TITLE);
				return;
			}
			// The task is stored so getPaymentRequest can reach it while it runs.
			paymentRequest = new LoginTask(this, account, amount, code);
			// The progress dialog is raised before the task starts, so it is already up when the
			// task reports back.
			showProgressDialog("", true, new PaymentCallback(this));
			paymentRequest.start();
			break;
		case R.id.paymentcancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public final void showMessage(String content) {
		DialogUtils.startRequest(content, handler, 0, 0, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 115 dp converted once and reused as the input width of the account, secret and code
		// fields.
		int dpToPx = CommonUtil.dpToPx(115.0F);

		LinearLayout totalLayout = new LinearLayout(this);
		// Orientation 1 is vertical; in these LayoutParams, -1 is MATCH_PARENT and -2 is
		// WRAP_CONTENT.
		totalLayout.setOrientation(1);
		LinearLayout.LayoutParams totalParams = new LinearLayout.LayoutParams(
				-1, -1);
		totalParams.bottomMargin = UiConstants.BOTTOM_MARGIN;
		totalLayout.setLayoutParams(totalParams);
		totalLayout.setBackgroundColor(UiConstants.BACKGROUND_COLOR);
		totalLayout.addView(ViewFactory.createTitleBar(this, UiConstants.FAST_PAYMENT_TITLE));
		// rootLayout2 comes from the parent class and sits directly under the title bar, outside
		// the scroll area.
		totalLayout.addView(rootLayout2);

		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
				 -1, -2);
		scrollViewParams.bottomMargin = UiConstants.BOTTOM_MARGIN;
		scrollView.setLayoutParams(scrollViewParams);
		scrollView.setVerticalFadingEdgeEnabled(false);

		LinearLayout scrollTotalLayout = new LinearLayout(this);
		scrollTotalLayout.setOrientation(1);
		LinearLayout.LayoutParams scrollTotalParams = new LinearLayout.LayoutParams(
				-1, -2);
		scrollTotalLayout.setLayoutParams(scrollTotalParams);

		// tip box: top edge, text body, bottom edge
		tipLayout = new LinearLayout(this);
		tipLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		tipLayout.setOrientation(1);

		tipTopImage = new ImageView(this);
		LinearLayout.LayoutParams tipTopParams = new LinearLayout.LayoutParams(
				-1, CommonUtil.dpToPx(13.0F));
		tipTopParams.setMargins(UiConstants.MARGIN_LEFT, 0, UiConstants.MARGIN_RIGHT, 0);
		tipTopImage.setLayoutParams(tipTopParams);
		tipTopImage.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_top2.png"));
		tipLayout.addView(tipTopImage);

		tipMiddleLayout = new LinearLayout(this);
		LinearLayout.LayoutParams tipMiddleParams = new LinearLayout.LayoutParams(
				-1, -2);
		tipMiddleParams.setMargins(UiConstants.MARGIN_LEFT, 0, UiConstants.MARGIN_RIGHT, 0);
		tipMiddleLayout.setLayoutParams(tipMiddleParams);
		tipMiddleLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bg.png"));
		// Orientation 0 is horizontal, so the text sits in a single row inside the tip background.
		tipMiddleLayout.setOrientation(0);

		TextView tipText = new TextView(this);
		tipText.setText(UiConstants.FAST_PAY_TIPS);
		tipText.setTextColor(UiConstants.TIPS_TEXT_COLOR);
		// Gravity 16 is CENTER_VERTICAL; with weight 1 the text fills the row.
		tipText.setGravity(16);
		LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(
				-1, -1, 1.0F);
		tipTextParams.leftMargin = UiConstants.MARGIN_LEFT;
		tipTextParams.rightMargin = UiConstants.MARGIN_RIGHT;
		tipText.setLayoutParams(tipTextParams);
		tipText.setTextSize(14.0F);
		tipMiddleLayout.addView(tipText);
		tipLayout.addView(tipMiddleLayout);

		tipBottomImage = new ImageView(this);
		LinearLayout.LayoutParams tipBottomParams = new LinearLayout.LayoutParams(
				-1, CommonUtil.dpToPx(7.0F));
		tipBottomParams.setMargins(UiConstants.MARGIN_LEFT, 0, UiConstants.MARGIN_RIGHT, CommonUtil.dpToPx(5.0F));
		tipBottomImage.setLayoutParams(tipBottomParams);
		tipBottomImage.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bot.png"));
		tipLayout.addView(tipBottomImage);
		scrollTotalLayout.addView(tipLayout);

		nameField = new InputField(this);
		nameField.setLabel(UiConstants.FAST_PAY_LABELS[0]);
		nameField.setInputTextColor(UiConstants.infoTextColor);
		// Read-only row that only displays the formatted balance.
		nameField.setInputEnabled(false);
		nameField.setMaskedText(CommonUtil.getFormattedBalance());
		nameField.setInputTextSize(15);
		nameField.resetLabelSize(15);

		accountField = new InputField(this);
		accountField.setLabel(UiConstants.FAST_PAY_LABELS[1]);
		accountField.setHint(UiConstants.USER_NAME_HINT);
		accountField.inputWidth = dpToPx;
		accountField.alignEnd = true;
		accountField.buttonWidth = -1;
		accountField.setMode("2");
		accountField.setButtonText(UiConstants.TEXT_REGISTER);
		accountField.setInputTextSize(15);
		accountField.resetLabelSize(15);
		accountField.resetButtonTextSize(13);
		accountField.setMaxLength(20);
		accountField.setButtonPadding(0, 0, 0, 0);
		accountField.focusCallback = new AccountFieldListener(this);

		amountField = new InputField(this);
		// Password mode with at most 12 characters. A click goes to AmountFocusListener, a focus
		// change to AmountChangeListener, and the value itself comes back through
		// onActivityResult.
		amountField.enablePasswordMode();
		amountField.setMode("2");
		amountField.inputWidth = dpToPx;
		amountField.setLabel(UiConstants.FAST_PAY_LABELS[2]);
		amountField.setHint(UiConstants.PASSWORD_HINT);
		amountField.setButtonText(UiConstants.KEYBOARD_BUTTON_TEXT);
		amountField.alignEnd = true;
		amountField.buttonWidth = -1;
		amountField.setInputTextSize(15);
		amountField.resetLabelSize(15);
		amountField.resetButtonTextSize(13);
		amountField.setButtonPadding(0, 0, 0, 0);
		amountField.setMaxLength(12);
		amountField.inputClickCallback = new AmountFocusListener(this);
		amountField.focusCallback = new AmountChangeListener(this);

		codeField = new InputField(this);
		codeField.setMode("4");
		codeField.setMaxLength(4);
		codeField.setLabel(UiConstants.FAST_PAY_LABELS[3]);
		codeField.inputWidth = dpToPx;
		codeField.setInputTextSize(15);
		codeField.resetLabelSize(15);
		codeField.iconClickCallback = new CodeFieldListener(this);
		codeField.applyKeyListener();
		// 8 is GONE and 0 is VISIBLE, so the code icon starts hidden with its progress indicator
		// shown. onActivityResult restores this same state before querying again.
		codeField.setIconVisibility(8);
		codeField.setProgressVisibility(0);
		// Action 6 is IME_ACTION_DONE, so the keyboard offers Done on the last field.
		codeField.setImeAction(6);

		LinearLayout buttonLayout = new LinearLayout(this);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				-1, -1);
		buttonParams.leftMargin = UiConstants.MARGIN_LEFT;
		buttonParams.rightMargin = UiConstants.MARGIN_RIGHT;
		buttonParams.topMargin = CommonUtil.dpToPx(20.0F);
		buttonLayout.setLayoutParams(buttonParams);

		Drawable loadDrawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable loadDrawable2 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");

		confirmButton = new UpompButton(this, loadDrawable2, loadDrawable,loadDrawable);

		confirmButton.setId(R.id.paymentconfirm);
		confirmButton.setOnClickListener(this);
		confirmButton.setText(UiConstants.CONFIRM_TEXT);
		confirmButton.setTextSize(20);
		confirmButton.setPadding(0, 0, 0, 0);
		confirmButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
				-1, UiConstants.BUTTON_HEIGHT, 1);
		confirmParams.rightMargin = UiConstants.BUTTON_SPACING;
		confirmButton.setLayoutParams(confirmParams);

		Drawable loadDrawable3 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable loadDrawable4 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
		cancelButton = new UpompButton(this, loadDrawable4,loadDrawable3, loadDrawable3);

		cancelButton.setOnClickListener(this);
		cancelButton.setText(UiConstants.CANCEL_TEXT);
		cancelButton.setId(R.id.paymentcancel);
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				-1, UiConstants.BUTTON_HEIGHT, 1);
		cancelParams.leftMargin = UiConstants.BUTTON_SPACING;
		cancelButton.setLayoutParams(cancelParams);
		cancelButton.setTextSize(20);

		buttonLayout.addView(confirmButton);
		buttonLayout.addView(cancelButton);
		scrollTotalLayout.addView(nameField.buildView());
		scrollTotalLayout.addView(accountField.buildView());
		scrollTotalLayout.addView(amountField.buildView());
		scrollTotalLayout.addView(codeField.buildView());

		scrollTotalLayout.addView(buttonLayout);
		scrollView.addView(scrollTotalLayout);
		totalLayout.addView(scrollView);
		// setContentView installs the main tree, then the parent's rootLayout is added on top of
		// it.
		setContentView(totalLayout);

		addContentView(rootLayout, new ViewGroup.LayoutParams(-1, -2));
		// The query starts only after every field exists, because the helpers reach codeField and
		// amountField through the static getters.
		startQuery();
	}

	private void startQuery() {
		new QueryTask2(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		amountField.setClickable(true);
		switch (resultCode) {
		case -1:
			// The real value stays only in amount; the field shows one space per character, so a
			// six-character entry displays six spaces. This branch reads extras from data without
			// a null check.
			amount = data.getExtras().getString(UiConstants.KEY_RESULT);
			amountField.setMaskedText(CommonUtil.createSpaces(amount.length()));
			break;
		case 0:
			// 4369 is the request code onResult uses for FastSecondActivity, so only a cancelled
			// return from that screen resets the form.
			if (4369 == requestCode) {
				amountField.setMaskedText("");
				accountField.setMaskedText("");
				codeField.setMaskedText("");
				if (pendingMessage != null) {
					DialogUtils.startRequest(pendingMessage, handler, 0, 0, false);
				} else {
					startQuery();
				}
				codeField.setIconVisibility(8);
				codeField.setProgressVisibility(0);
			}
			break;
		}
	}

	@Override
	public final void onResult(IntentKeys keys) {
		dismissDialogs();
		UserSession.setUserName(keys.account);
		UserSession.setUserId(keys.bankName);
		UserSession.setMobile(keys.phoneNumber);
		UserSession.setCardId(keys.realName);
		UserSession.setLoggedIn(true);
		String bk = keys.bankName;
		Intent intent = new Intent(this, FastSecondActivity.class);
		intent.putExtra(UserSession.KEY_ORDER_NO, account);
		intent.putExtra(UserSession.KEY_MERCHANT_ID, amount);
		intent.putExtra(UserSession.KEY_TRANSACTION_TIME, code);
		intent.putExtra(UserSession.KEY_MERCHANT_NAME, bk);
		startActivityForResult(intent, 4369);
		// The second screen has already received amount, so the copy here is cleared. A new
		// confirm requires the secret to be entered again.
		amount = "";
		paymentRequest = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			showDialog(0);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void postStatus(String transactionId, String message) {
		// After the parent handles the status, the message display is posted to the shared
		// controller handler rather than run inline.
		super.postStatus(transactionId, message);
		ActivityController.handler.post(new ShowMessageTask(this, message));
	}

	@Override
	protected void onStart() {
		// selectedTab2 is set before super.onStart so the parent's start logic sees the value 2.
		selectedTab2 = 2;
		super.onStart();
	}

	@Override
	public final void logout() {
		amount = null;
		account = null;
		paymentRequest = null;
		super.logout();
	}

	@Override
	protected void onDestroy() {
		if (confirmButton != null) {
			confirmButton.setBackgroundDrawable(null);
		}
		if (cancelButton != null) {
			cancelButton.setBackgroundDrawable(null);
		}
		if (codeField != null) {
			codeField.setIconDrawable((Drawable) null);
			codeField.setIconBitmap((Bitmap) null);
		}
		if (nameField != null) {
			nameField.recycle();
		}
		if (accountField != null) {
			accountField.recycle();
		}
		if (amountField != null) {
			amountField.recycle();
		}
		if (codeField != null) {
			codeField.recycle();
		}
		if (tipTopImage != null) {
			tipTopImage.setBackgroundDrawable(null);
		}
		if (tipMiddleLayout != null) {
			tipMiddleLayout.setBackgroundDrawable(null);
		}
		if (tipBottomImage != null) {
			tipBottomImage.setBackgroundDrawable(null);
		}
		amount = null;
		account = null;
		paymentRequest = null;
		super.onDestroy();
	}
}
