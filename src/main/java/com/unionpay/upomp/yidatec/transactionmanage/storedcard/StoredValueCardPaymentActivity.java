/*
 * Builds and runs the stored-value card payment screen. The screen has a read-only balance row, a
 * card chooser, a card-number field, a PIN field, a four-character verification field and
 * confirm/cancel buttons, all inside a scroll view under the title bar. Listener objects from
 * another package are handed this activity and reach its private state through the static
 * accessors. initHandler packs the current card number, PIN and verification text into an
 * OrderInfo and starts the request with a progress dialog showing. clearData and onDestroy drop
 * the card number, PIN and requester afterwards.
 */
package com.unionpay.upomp.yidatec.transactionmanage.storedcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.BankInfo;
import com.unionpay.upomp.yidatec.CleanupTask;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.DialogUtils;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.OrderInfo;
import com.unionpay.upomp.yidatec.QueryTask2;
import com.unionpay.upomp.yidatec.StoredCardCloseClickListener;
import com.unionpay.upomp.yidatec.StoredCardHandler;
import com.unionpay.upomp.yidatec.StoredCardImageRunnable;
import com.unionpay.upomp.yidatec.StoredCardInputClickListener;
import com.unionpay.upomp.yidatec.StoredCardOptionClickListener;
import com.unionpay.upomp.yidatec.StoredCardPayClickListener;
import com.unionpay.upomp.yidatec.StoredCardShowClickListener;
import com.unionpay.upomp.yidatec.StoredCardSubmitClickListener;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.ArrayList;
import java.util.Iterator;

public class StoredValueCardPaymentActivity extends TransactionActivity {
	private InputField firstField;
	private InputField secondField;
	private InputField thirdField;
	private InputField fourthField;
	private InputField fifthField;
	private UpompButton cancelButton, confirmButton;
	/**
	 * Starts as an empty string rather than null, so initHandler sends "" if no setter call has
	 * stored a card number yet; clearData and onDestroy set it to null.
	 */
	private String cardNumber = "";
	/**
	 * Created lazily by initHandler and reused on later calls until clearData or onDestroy sets it
	 * back to null.
	 */
	private CleanupTask paymentRequester;
	/**
	 * Assigned in this class only by onActivityResult on an OK result; until then it is the empty
	 * string.
	 */
	private String pinValue = "";
	private String orderNo;
	private ImageView tipsTop, tipsBottom;
	private LinearLayout tipsLayout, tipsContainer;
	/**
	 * Holds the names of storedCards in list order, so index i names the card at position i; stays
	 * null if storedCards was null when onCreate finished.
	 */
	private String[] options;
	
	/**
	 * Given this activity at construction; showMessage passes it to DialogUtils.startRequest.
	 */
	public Handler handler5 = new StoredCardHandler(this);

	
	public static String getOrderHint(StoredValueCardPaymentActivity act) {
		return null;
	}
	
	/**
	 * Static accessors such as this one let listener classes that receive this activity read or
	 * write its private fields on that instance directly.
	 */
	public static InputField getSecondField(StoredValueCardPaymentActivity act) {
		return act.secondField;
	}

	public static InputField getThirdField(StoredValueCardPaymentActivity act) {
		return act.thirdField;
	}


	public static InputField getFourthField(StoredValueCardPaymentActivity act) {
		return act.fourthField;
	}
	

	public static void setOrderNo(StoredValueCardPaymentActivity act, String orderNo) {
		act.orderNo = orderNo;
	}
	

	public static String getOrderNo(StoredValueCardPaymentActivity act) {
		return act.orderNo;
	}
	

	public static InputField getFifthField(StoredValueCardPaymentActivity act) {
		return act.fifthField;
	}
	

	protected void onStart() {
		// Set before super.onStart so the superclass start logic already sees this screen's tab
		// value.
		selectedTab2 = 3;
		super.onStart();
	}
	
	public static void setCardNumber(StoredValueCardPaymentActivity act, String cardNumber) {
		act.cardNumber = cardNumber;
	}

	public static String getCardNumber(StoredValueCardPaymentActivity act) {
		return act.cardNumber;
	}
	
	public static String getPinValue(StoredValueCardPaymentActivity act) {
		return act.pinValue;
	}
	
	public static String[] getOptions(StoredValueCardPaymentActivity act) {
		return act.options;
	}


	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Made clickable again for every result code, including cancel, before the code is
		// examined.
		fourthField.setClickable(true);
		switch(resultCode) {
		case Activity.RESULT_OK:
			// An OK result must carry an Intent with extras holding KEY_RESULT; the PIN is kept in
			// pinValue and never placed into the field itself.
			pinValue = data.getExtras().getString(UiConstants.KEY_RESULT);
			// The field receives only something built from the PIN's length, e.g. a 6-character
			// PIN gives createSpaces(6), so the digits never reach the view.
			fourthField.setMaskedText(CommonUtil.createSpaces(pinValue.length()));
			break;
		// A cancel leaves any earlier pinValue in place.
		case Activity.RESULT_CANCELED:
			break;
		}
	}
	

	public void onCreate(Bundle bundle) {
		
		super.onCreate(bundle);
		// Must run before setContentView, which Android requires for window features;
		// setContentView comes later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LinearLayout rootLayout2 = new LinearLayout(this);
		LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		rootLayout2.setOrientation(LinearLayout.VERTICAL);
		rootLayout2.setBackgroundColor(Color.rgb(218, 227, 236));
		rootLayout2.setLayoutParams(contentLayoutParams);

		rootLayout2.addView(ViewFactory.createTitleBar(this, UiConstants.TITLE_STORED_CARD));
		// The section bar inherited from TransactionActivity sits between the title bar and the
		// scrolling form.
		rootLayout2.addView(this.rootLayout2);
		
		ScrollView scrollView = new ScrollView(this);
		LayoutParams scrollViewLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		scrollViewLayoutParams.bottomMargin = UiConstants.SCROLL_BOTTOM_MARGIN;
		scrollView.setLayoutParams(scrollViewLayoutParams);
		
		LinearLayout rootLayout = new LinearLayout(this);
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(rootLayoutParams);
		

		
		tipsLayout = new LinearLayout(this);
		LayoutParams tipsLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsLayout.setLayoutParams(tipsLayoutParams);
		tipsLayout.setOrientation(LinearLayout.VERTICAL);
		
		tipsTop = new ImageView(this);
		// The tip box is three stacked pieces: a 13dp top strip, a stretchable middle holding the
		// text, and a 7dp bottom strip with a 5dp bottom margin.
		LayoutParams tipsTopLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, CommonUtil.dpToPx(13.0F));
		tipsTopLayoutParams.setMargins(UiConstants.MARGIN_LEFT, 0, UiConstants.MARGIN_RIGHT, 0);
		tipsTop.setLayoutParams(tipsTopLayoutParams);
		tipsTop.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_top3.png"));
		tipsLayout.addView(tipsTop);
		
		
		tipsContainer = new LinearLayout(this);
		LayoutParams logoLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		logoLayoutParams.setMargins(UiConstants.MARGIN_LEFT, 0, UiConstants.MARGIN_RIGHT, 0);
		tipsContainer.setLayoutParams(logoLayoutParams);
		tipsContainer.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bg.png"));

		tipsContainer.setOrientation(LinearLayout.HORIZONTAL);

		TextView tipsTextView = new TextView(this);
		tipsTextView.setText(UiConstants.TIPS_STORED_CARD);
		tipsTextView.setTextColor(UiConstants.TIPS_TEXT_COLOR);
		tipsTextView.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams tipsTextViewLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0F);
		tipsTextViewLayoutParams.leftMargin = UiConstants.TIPS_MARGIN_LEFT;
		tipsTextViewLayoutParams.rightMargin = UiConstants.TIPS_MARGIN_RIGHT;
		tipsTextView.setLayoutParams(tipsTextViewLayoutParams);
		tipsTextView.setTextSize(14.0F);
		tipsContainer.addView(tipsTextView);
		tipsLayout.addView(tipsContainer);
		
		tipsBottom = new ImageView(this);
		LayoutParams tipsBottomLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, CommonUtil.dpToPx(7.0F));
		tipsBottomLayoutParams.setMargins(UiConstants.MARGIN_LEFT, 0, UiConstants.MARGIN_RIGHT, CommonUtil.dpToPx(5.0F));
		tipsBottom.setLayoutParams(tipsBottomLayoutParams);
		tipsBottom.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bot.png"));
		tipsLayout.addView(tipsBottom);
		rootLayout.addView(tipsLayout);
		
		
		firstField = new InputField(this);
		firstField.setLabel(UiConstants.STORED_CARD_LABELS[0]);
		// The balance row is display only: input is disabled and the read-only text color applied.
		firstField.setMaskedText(CommonUtil.getFormattedBalance());
		
		firstField.setInputEnabled(false);
		firstField.setInputTextColor(UiConstants.READONLY_TEXT_COLOR);
		
		//cards
		secondField = new InputField(this);
		secondField.setMode("5");
		secondField.setLabel(UiConstants.STORED_CARD_LABELS[1]);
		secondField.alignEnd = true;
		secondField.setMaskedText("");

		secondField.setInputEnabled(false);
		secondField.setInputTextSize(UiConstants.INPUT_TEXT_SIZE);
		// Input is disabled on the card row; taps reach the activity through this spinner callback
		// instead.
		secondField.spinnerClickCallback = new StoredCardShowClickListener(this);
		
		//card number
		thirdField = new InputField(this);
		thirdField.setMode("1");
		thirdField.setLabel(UiConstants.STORED_CARD_LABELS[2]);
		thirdField.setImeAction(UiConstants.CARD_NUMBER_IME_ACTION);
		thirdField.applyKeyListener();
		thirdField.applyFilters();
		
		//pin
		fourthField = new InputField(this);
		// The PIN field accepts at most 6 characters and input type 0, so the view does not take
		// typed text; taps go to StoredCardInputClickListener, and pinValue is only set in
		// onActivityResult.
		fourthField.enablePasswordMode();
		fourthField.setMaxLength(6);
		fourthField.setMode("1");
		fourthField.setLabel(UiConstants.STORED_CARD_LABELS[3]);
		fourthField.setImeAction(UiConstants.PIN_IME_ACTION);
		fourthField.setInputType(0);
		fourthField.inputClickCallback = new StoredCardInputClickListener(this);

		fifthField = new InputField(this);
		fifthField.setMode("4");
		fifthField.setLabel(UiConstants.STORED_CARD_LABELS[4]);
		// Fixed 120dp wide and capped at 4 characters; IME action 6 is IME_ACTION_DONE, as this is
		// the last input field.
		fifthField.inputWidth = CommonUtil.dpToPx(120.0F);
		fifthField.applyKeyListener();
		fifthField.focusCallback = new StoredCardPayClickListener(this);
		fifthField.setMaxLength(4);
		fifthField.setImeAction(6);
		
		
		LinearLayout buttonLayout = new LinearLayout(this);
		LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.setMargins(0,0,0,0);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		buttonLayoutParams.topMargin = UiConstants.BUTTON_TOP_MARGIN;
		buttonLayoutParams.leftMargin = UiConstants.MARGIN_LEFT;
		buttonLayoutParams.rightMargin = UiConstants.MARGIN_RIGHT;
		buttonLayout.setLayoutParams(buttonLayoutParams);
		
		confirmButton = new UpompButton(this, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LayoutParams btnLeftLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, UiConstants.BUTTON_HEIGHT);
		// Both buttons use FILL_PARENT width with weight 1, so they share the row equally, with
		// cancel shifted right by BUTTON_SPACING.
		btnLeftLayoutParams.weight = 1.0F;
		confirmButton.setTextSize(18.0F);
		confirmButton.setText(UiConstants.TEXT_CONFIRM);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setOnClickListener(new StoredCardSubmitClickListener(this));
		confirmButton.setLayoutParams(btnLeftLayoutParams);
		
		cancelButton = new UpompButton(this, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"));
		LayoutParams rightBtnLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, UiConstants.BUTTON_HEIGHT);
		rightBtnLayoutParams.leftMargin = UiConstants.BUTTON_SPACING;
		cancelButton.setText(UiConstants.TEXT_CANCEL);
		cancelButton.setTextColor(Color.WHITE);	
		rightBtnLayoutParams.weight = 1.0F;
		cancelButton.setTextSize(18.0F);
		cancelButton.setOnClickListener(new StoredCardCloseClickListener(this));
		cancelButton.setLayoutParams(rightBtnLayoutParams);
		
		buttonLayout.addView(confirmButton);
		buttonLayout.addView(cancelButton);
		
		// The order of these addView calls is the on-screen order of the rows.
		rootLayout.addView(firstField.buildView());
		rootLayout.addView(secondField.buildView());
		rootLayout.addView(thirdField.buildView());
		rootLayout.addView(fourthField.buildView());
		rootLayout.addView(fifthField.buildView());
		rootLayout.addView(buttonLayout);
		
		scrollView.addView(rootLayout);
		rootLayout2.addView(scrollView);
		setContentView(rootLayout2);
		// Added after setContentView so the navigation bar is an extra layer above the main layout.
		addContentView(this.rootLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		// Each call starts a new QueryTask2; reloadData uses the same path.
		loadData();
		// options is built from storedCards as it stands right after the query starts; the cast
		// assumes storedCards is an ArrayList, and a null list leaves options null.
		if (storedCards != null) {
			options = new String[storedCards.size()];
			Iterator<BankInfo> it = ((ArrayList<BankInfo>) storedCards).iterator();
			int index = 0;
			while (it.hasNext()) {
				BankInfo info = it.next();
				options[index++] = info.name;
			}
		}
	}

	
	@Override
	public final void showMessage(String message) {
		// Messages are routed to DialogUtils.startRequest with handler5, the arguments 0, 0 and
		// false, instead of the superclass display.
		DialogUtils.startRequest(message, handler5, 0, 0, false);
	}
	

	@Override
	public final void postStatus(String title, String message) {
		super.postStatus(title, message);
        // After the superclass has handled the status, a StoredCardImageRunnable carrying the
        // message is queued on the inherited handler.
        handler.post(new StoredCardImageRunnable(this, message));
	}
	

	public static void reloadData(StoredValueCardPaymentActivity act) {
		act.loadData();
	}
	
	private void loadData() {
		QueryTask2 loader = new QueryTask2(this);
		loader.start();
	}
	
	
	public static Dialog createOptionsDialog(StoredValueCardPaymentActivity act) {
        AlertDialog dialog = new AlertDialog.Builder(act)
        .setItems(act.options, new StoredCardOptionClickListener(act)).create();
        return dialog;
	}

	
	public final void initHandler() {
		if (paymentRequester == null) {
			paymentRequester = new CleanupTask(this);
		}
		OrderInfo obj = new OrderInfo();
		// The order captures the card number, PIN and verification text as they are at this call;
		// edits made afterwards do not change it.
		obj.infoType = "3";
		obj.cardNumber = cardNumber;
		obj.pin = pinValue;
		obj.validateCode = fifthField.getText().toString();
		paymentRequester.content = obj;
		// content is set and the progress dialog shown before start, so the request always sees a
		// filled order and the dialog is up while it runs.
		showProgressDialog("", false, null);
		paymentRequester.start();
	}

	
	@Override
	public final void logout() {
		// Card number, PIN and requester are dropped before super.logout; the next initHandler
		// builds a new requester.
		pinValue = null;
		cardNumber = null;
		paymentRequester = null;
		super.logout();
	}
	

	protected void onDestroy() {
		// Each guard lets teardown continue even when that view was never created.
		if (confirmButton != null) {
			confirmButton.setBackgroundDrawable(null);
		}
		if (cancelButton != null) {
			cancelButton.setBackgroundDrawable(null);
		}
		if (fifthField != null) {
			// The icon bitmap and drawable are detached before the field is recycled.
			fifthField.setIconBitmap((Bitmap) null);
			fifthField.setIconDrawable((Drawable) null);
			fifthField.recycle();
		}
		if (firstField != null) {
			firstField.recycle();
		}
		if (secondField != null) {
			secondField.recycle();
		}
		if (thirdField != null) {
			thirdField.recycle();
		}
		if (fourthField != null) {
			fourthField.recycle();
		}
		if (tipsTop != null) {
			tipsTop.setBackgroundDrawable(null);
		}
		if (tipsContainer != null) {
			tipsContainer.setBackgroundDrawable(null);
		}
		if (tipsBottom != null){
			tipsBottom.setBackgroundDrawable(null);
		}		
		// The same values clearData drops are cleared again here, so they do not outlive the
		// activity.
		pinValue = null;
		cardNumber = null;
		paymentRequester = null;
		if (thirdField != null) {
			thirdField.setMaskedText("");
		}
		// The superclass teardown runs last, after this screen's own views are released.
		super.onDestroy();
	}
}
