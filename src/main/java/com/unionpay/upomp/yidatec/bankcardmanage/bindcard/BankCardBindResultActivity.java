/*
 * Shows the result of a bank card binding and lets the user either bind another card or leave.
 * onCreate reads the result object, a mobile number and a fastpay flag from the launching intent.
 * It then builds the whole screen in code: a title bar, and a header whose text depends on the
 * result's isEnabled(). Below that come either three detail rows (bank, masked card number, masked
 * phone) or a single info row, then a bottom image and two buttons. onClick and onKeyDown share
 * the fastPay flag to decide whether leaving also opens BankCardActivity. onDestroy clears the
 * backgrounds set in onCreate, so it expects onCreate to have run.
 */
package com.unionpay.upomp.yidatec.bankcardmanage.bindcard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.BankCardInfo;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.widget.UpompButton;

public class BankCardBindResultActivity extends ActivityController implements
		OnClickListener {
	/**
	 * When true, leaving this screen only finishes it and does not start BankCardActivity; the
	 * value is also forwarded when binding another card.
	 */
	private boolean fastPay;

	/**
	 * Only the rows of one branch in onCreate are created, success or failure; the others stay
	 * null, which is why onDestroy checks each one.
	 */
	private LinearLayout titleLayout, bankNameRow, cardNumberRow, mobileRow,
			infoRow;
	private ImageView bottomImage;

	private UpompButton returnButton, bindButton;
	/**
	 * Read from the "KEY_BINDCARD_RES_INFO" extra; isEnabled() picks the success or failure
	 * layout, and getUserId() is reused when starting another binding.
	 */
	private BankCardInfo bindResultInfo;
	/**
	 * Never displayed here; it is only passed on unchanged, under two keys, when another card is
	 * bound.
	 */
	private String mobileNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView further down, because Android rejects window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// getExtras() returns null when the intent carries no extras, so the caller must always
		// supply this BankCardInfo extra.
		bindResultInfo = (BankCardInfo) getIntent().getExtras().get(
				"KEY_BINDCARD_RES_INFO");
		mobileNum = getIntent().getStringExtra(
				"Key_BankCard_login_mblnum");
		// Defaults to false, so a caller that omits the extra gets the normal flow that reopens
		// BankCardActivity on leaving.
		fastPay = getIntent().getBooleanExtra(
				"fastpay", false);

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		LayoutParams rootParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		content.setLayoutParams(rootParams);
		content.setBackgroundColor(UiConstants.pageBgColor);

		content.addView(ViewFactory.createTitleBar(
				BankCardBindResultActivity.this, UiConstants.bankCardTitle));

		titleLayout = new LinearLayout(this);
		LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT,
				UiConstants.cardTitleHeight);

		// Gives the header a 20 dp top gap, converted to pixels, and the page's side margins.
		titleParams.setMargins(UiConstants.pageMarginLeft, CommonUtil.dpToPx(20f),
				UiConstants.pageMarginRight, 0);
		titleLayout.setLayoutParams(titleParams);
		titleLayout.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView titleTxt = new TextView(this);
		// The same isEnabled() test is repeated below to choose which rows follow this header, so
		// header and rows always agree.
		if (bindResultInfo.isEnabled()) {
			titleTxt.setText(UiConstants.bindSuccessTitle);
		} else {
			titleTxt.setText(UiConstants.bindFailTitle);
		}
		titleTxt.setTextColor(UiConstants.titleTextColor);
		titleTxt.setGravity(Gravity.CENTER_VERTICAL);
		// Weight 1 lets the header text take the remaining width of the horizontal header.
		LayoutParams utParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1);
		utParams.leftMargin = UiConstants.textMarginLeft;
		titleTxt.setLayoutParams(utParams);
		titleTxt.setTextSize(18);
		titleLayout.addView(titleTxt);

		content.addView(titleLayout);

		if (bindResultInfo.isEnabled()) {
			bankNameRow = new LinearLayout(BankCardBindResultActivity.this);
			bankNameRow.setBackgroundDrawable(CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
			LayoutParams okbParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			okbParams.leftMargin = UiConstants.pageMarginLeft;
			okbParams.rightMargin = UiConstants.pageMarginRight;
			bankNameRow.setLayoutParams(okbParams);
			bankNameRow.setOrientation(LinearLayout.HORIZONTAL);
			// 设置开户行
			LayoutParams okbLabelParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			TextView okbName = new TextView(BankCardBindResultActivity.this);
			okbName.setLayoutParams(okbLabelParams);
			// The margins are set on the params object after it has been attached; this still
			// works because the view keeps the same instance and uses it at layout time.
			okbLabelParams.setMargins(UiConstants.textMarginLeft, UiConstants.rowMarginTop, 0, 0);
			okbName.setTextColor(Color.BLACK);
			okbName.setGravity(Gravity.CENTER_VERTICAL);
			okbName.setTextSize(14);
			okbName.setText(UiConstants.cardInfoLabels[2]);
			LayoutParams okbValueParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			okbValueParams.setMargins(0, UiConstants.rowMarginTop, 0, 0);
			TextView okbNameValue = new TextView(BankCardBindResultActivity.this);
			okbNameValue.setLayoutParams(okbValueParams);
			okbNameValue.setTextColor(Color.BLACK);
			okbNameValue.setGravity(Gravity.CENTER_VERTICAL);
			okbNameValue.setTextSize(15);
			// Only bank codes "00" and "01" map to a name, bankNames[0] and bankNames[1]; any
			// other code leaves the value text empty.
			if ("00".equals(bindResultInfo.getBankCode())) {
				okbNameValue.setText(UiConstants.bankNames[0]);
			} else if ("01".equals(bindResultInfo.getBankCode())) {
				okbNameValue.setText(UiConstants.bankNames[1]);
			}
			bankNameRow.addView(okbName);
			bankNameRow.addView(okbNameValue);
			content.addView(bankNameRow);

			cardNumberRow = new LinearLayout(BankCardBindResultActivity.this);
			cardNumberRow.setBackgroundDrawable(CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
			okbParams = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			okbParams.leftMargin = UiConstants.pageMarginLeft;
			okbParams.rightMargin = UiConstants.pageMarginRight;
			cardNumberRow.setLayoutParams(okbParams);
			cardNumberRow.setOrientation(LinearLayout.HORIZONTAL);

			// 设置银行卡号
			okbLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.FILL_PARENT);
			TextView cardNumber = new TextView(BankCardBindResultActivity.this);
			cardNumber.setLayoutParams(okbLabelParams);
			okbLabelParams.setMargins(UiConstants.textMarginLeft, UiConstants.rowMarginTop, 0, 0);
			cardNumber.setTextColor(Color.BLACK);
			cardNumber.setTextSize(15);
			cardNumber.setText(UiConstants.cardInfoLabels[3]);
			cardNumber.setGravity(Gravity.CENTER_VERTICAL);
			okbValueParams = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			okbValueParams.setMargins(0, UiConstants.rowMarginTop, 0, 0);
			TextView cardNumberValue = new TextView(
					BankCardBindResultActivity.this);
			cardNumberValue.setLayoutParams(okbValueParams);
			cardNumberValue.setTextColor(Color.BLACK);
			cardNumberValue.setTextSize(15);
			String cardNo = bindResultInfo.getCardNumber();
			int len = cardNo.length();
			// Mask everything except the first and last four digits
			if (len > 8) {
				// Number of digits to hide; for example a 19-digit card gives 19 - 8 = 11
				// asterisks.
				int mCount = len - 8;
				String replacement = "";
				for (int i = 0; i < mCount; i++) {
					replacement += "*";
				}
				// Keeps the first four and last four characters around the asterisks; a 16-digit
				// number becomes four digits, eight asterisks, four digits, 16 characters in all.
				// Numbers of eight characters or fewer are shown in full.
				cardNumberValue.setText(cardNo.substring(0, 4) + replacement
						+ cardNo.substring(len - 4));
			} else {
				cardNumberValue.setText(cardNo);
			}

			cardNumberValue.setGravity(Gravity.CENTER_VERTICAL);
			cardNumberRow.addView(cardNumber);
			cardNumberRow.addView(cardNumberValue);
			content.addView(cardNumberRow);

			mobileRow = new LinearLayout(BankCardBindResultActivity.this);
			mobileRow.setBackgroundDrawable(CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
			mobileRow.setOrientation(LinearLayout.HORIZONTAL);
			okbParams = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);

			okbParams.leftMargin = UiConstants.pageMarginLeft;
			okbParams.rightMargin = UiConstants.pageMarginRight;
			mobileRow.setLayoutParams(okbParams);
			// 设置预留手机号
			okbLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.FILL_PARENT);
			TextView phoneNumber = new TextView(BankCardBindResultActivity.this);
			phoneNumber.setLayoutParams(okbLabelParams);
			okbLabelParams.setMargins(UiConstants.textMarginLeft, UiConstants.rowMarginTop, 0, 0);
			phoneNumber.setTextColor(Color.BLACK);
			phoneNumber.setTextSize(15);
			phoneNumber.setText(UiConstants.cardInfoLabels[6]);
			phoneNumber.setGravity(Gravity.CENTER_VERTICAL);
			okbValueParams = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			okbValueParams.setMargins(0, UiConstants.rowMarginTop, 0, 0);
			TextView phoneNumberValue = new TextView(
					BankCardBindResultActivity.this);
			phoneNumberValue.setLayoutParams(okbValueParams);
			phoneNumberValue.setTextColor(Color.BLACK);
			phoneNumberValue.setTextSize(15);
			// The phone shown comes from the binding result, not from the mobileNum extra.
			phoneNumberValue.setText(CommonUtil.maskMiddleDigits(bindResultInfo
					.getPhone()));
			phoneNumberValue.setGravity(Gravity.CENTER_VERTICAL);

			mobileRow.addView(phoneNumber);
			mobileRow.addView(phoneNumberValue);
			content.addView(mobileRow);
		} else {

			// Failure branch: a single row pairs bindResultTexts[2] with the result's card label
			// instead of the three detail rows.
			infoRow = new LinearLayout(this);
			infoRow.setBackgroundDrawable(CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
			LayoutParams infoRowParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			infoRowParams.leftMargin = UiConstants.pageMarginLeft;
			infoRowParams.rightMargin = UiConstants.pageMarginRight;
			infoRow.setLayoutParams(infoRowParams);
			infoRow.setOrientation(LinearLayout.HORIZONTAL);

			LayoutParams labelParam = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			TextView label = new TextView(this);
			label.setLayoutParams(labelParam);
			label.setGravity(Gravity.CENTER_VERTICAL);
			labelParam.setMargins(UiConstants.textMarginLeft, UiConstants.rowMarginTop, 0, 0);
			label.setTextColor(Color.BLACK);
			label.setTextSize(15);
			label.setText(UiConstants.bindResultTexts[2]);

			LayoutParams valueParam = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			valueParam.setMargins(0, UiConstants.rowMarginTop, 0, 0);
			TextView value = new TextView(BankCardBindResultActivity.this);
			value.setLayoutParams(valueParam);
			value.setTextColor(Color.BLACK);
			value.setTextSize(15);
			value.setText(bindResultInfo.getCardLabel());
			value.setGravity(Gravity.CENTER_VERTICAL);

			infoRow.addView(label);
			infoRow.addView(value);

			content.addView(infoRow);
		}

		bottomImage = new ImageView(BankCardBindResultActivity.this);
		LayoutParams imgParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		imgParams.setMargins(UiConstants.pageMarginLeft, 0, UiConstants.pageMarginRight,
				CommonUtil.dpToPx(20f));
		bottomImage.setLayoutParams(imgParams);
		bottomImage.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
		content.addView(bottomImage);
		LinearLayout layout = new LinearLayout(
				BankCardBindResultActivity.this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		// Margins are applied after setLayoutParams, relying on the same shared params instance as
		// the rows above.
		layoutParams.setMargins(UiConstants.pageMarginLeft, 0, UiConstants.pageMarginRight, 0);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		returnButton = new UpompButton(
				BankCardBindResultActivity.this,
				CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
				CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
				CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LayoutParams returnBtnParams = new LayoutParams(
				LayoutParams.FILL_PARENT, UiConstants.buttonHeight, 1);
		returnBtnParams.gravity = Gravity.CENTER_VERTICAL;
		returnButton.setLayoutParams(returnBtnParams);
		returnButton.setTextSize(18);
		returnButton.setText(UiConstants.bindResultTexts[3]);
		returnButton.setTextColor(UiConstants.titleTextColor);
		returnButton.setOnClickListener(this);
		// The id is what onClick switches on; both buttons share this activity as their listener.
		returnButton.setId(R.id.return_btn);
		bindButton = new UpompButton(
				BankCardBindResultActivity.this,
				CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
				CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
				CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LayoutParams bindBtnParams = new LayoutParams(
				LayoutParams.FILL_PARENT, UiConstants.buttonHeight, 1);
		bindBtnParams.leftMargin = UiConstants.buttonSpacing;
		bindBtnParams.gravity = Gravity.CENTER_VERTICAL;
		bindButton.setLayoutParams(bindBtnParams);
		bindButton.setTextSize(18);
		bindButton.setText(UiConstants.bindResultTexts[4]);
		bindButton.setOnClickListener(this);
		bindButton.setId(R.id.bind_btn);
		bindButton.setTextColor(UiConstants.titleTextColor);
		layout.addView(returnButton);
		layout.addView(bindButton);
		content.addView(layout);
		// After the main content is set, rootLayout, a field inherited from ActivityController, is
		// added as an additional content view on top of it.
		setContentView(content);
		LayoutParams contentPadding = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		addContentView(rootLayout, contentPadding);
	}

	@Override
	protected void onStart() {
		// Set before super.onStart() so that the superclass sees the value 3 when it starts.
		selectedTab = 3;
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_btn:
			// Starts a new binding for the same user. It forwards the mobile number under both
			// keys, a card count of 1 and the fastpay flag. It then finishes so this result screen
			// is not returned to.
			Intent intent = new Intent(BankCardBindResultActivity.this,
					BankCardBindActivity.class);
			intent.putExtra(BankCardActivity.KEY_USER_ID, bindResultInfo.getUserId());
			intent.putExtra(
					"Key_BankCard_login_mblnum", mobileNum);
			intent.putExtra(BankCardActivity.KEY_LOGIN_MOBILE, mobileNum);
			intent.putExtra(BankCardActivity.KEY_CARD_COUNT,
					1);
			intent.putExtra(
					"fastpay", fastPay);
			startActivity(intent);
			finish();
			break;
		case R.id.return_btn:
			// The return button and the back key follow the same rule: open BankCardActivity only
			// outside the fastpay flow, and always finish this screen.
			if (!fastPay) {
				Intent i = new Intent(this, BankCardActivity.class);
				startActivity(i);
			}
			this.finish();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// 4 is the value of KeyEvent.KEYCODE_BACK; back is handled and consumed here, and every
		// other key goes to the superclass.
		if (keyCode == 4) {
			if (!fastPay) {
				Intent i = new Intent(this, BankCardActivity.class);
				startActivity(i);
			}
			this.finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;

	}

	@Override
	protected void onDestroy() {
		// titleLayout, bottomImage and both buttons are always created in onCreate, while the rows
		// exist only for the branch that ran, hence the null checks before clearing.
		titleLayout.setBackgroundDrawable(null);
		if (bankNameRow != null)
			bankNameRow.setBackgroundDrawable(null);
		if (cardNumberRow != null)
			cardNumberRow.setBackgroundDrawable(null);
		if (mobileRow != null)
			mobileRow.setBackgroundDrawable(null);
		if (infoRow != null)
			infoRow.setBackgroundDrawable(null);
		if (bottomImage != null)
			bottomImage.setBackgroundDrawable(null);
		returnButton.setBackgroundDrawable(null);
		bindButton.setBackgroundDrawable(null);
		super.onDestroy();

	}
}
