/*
 * Base activity for the transaction-management screens. It builds a three-button tab bar into
 * rootLayout2 and, when started, highlights the button matching selectedTab2. Subclasses place
 * rootLayout2 in their own layout and set selectedTab2 before calling super.onStart(). It also
 * receives the results of network work. A bank list requested by startRequest arrives in
 * onSuccess(UserSession), which passes it to the stored-value card screen through the static
 * storedCards. A payment result arrives in onPay, which may save a bind id before opening the
 * result screen. showRequest turns an SMS response into text for showMessage, which does nothing
 * here and is overridden by subclasses.
 */
package com.unionpay.upomp.yidatec.transactionmanage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.upomp.yidatec.BankListCallback;
import com.unionpay.upomp.yidatec.BankListRequest;
import com.unionpay.upomp.yidatec.BankListTask;
import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.FullInfoXmlRequest;
import com.unionpay.upomp.yidatec.LoginResultListener;
import com.unionpay.upomp.yidatec.PayListener;
import com.unionpay.upomp.yidatec.QueryCallback;
import com.unionpay.upomp.yidatec.QueryRequest;
import com.unionpay.upomp.yidatec.SendSmsRequest;
import com.unionpay.upomp.yidatec.Session;
import com.unionpay.upomp.yidatec.SettingsStore;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.CertificationNavListener;
import com.unionpay.upomp.yidatec.FastPaymentNavListener;
import com.unionpay.upomp.yidatec.StoredCardNavListener;
import com.unionpay.upomp.yidatec.TransactionCancelListener;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

import java.util.ArrayList;

/**
 * 交易管理
 */
public class TransactionActivity extends ActivityController implements BankListCallback, QueryCallback,
		PayListener, LoginResultListener {

	/**
	 * Shared by every instance. Subclasses set it to 1, 2 or 3 before super.onStart() to pick the
	 * highlighted tab. Any other value, including the initial -1, leaves the tab backgrounds as
	 * they were.
	 */
	public static int selectedTab2 = -1;
	/**
	 * Static handoff of the bank list from onSuccess(UserSession) to the next screen. It stays set
	 * after this activity finishes.
	 */
	public static ArrayList storedCards;
	protected RelativeLayout rootLayout2;
	/**
	 * Filled in onSuccess(QueryRequest): resultCode receives the request's remark and
	 * resultMessage receives its result.
	 */
	protected String resultCode = "";
	protected String resultMessage = "";
	private Button tabButton1;
	private Button tabButton2;
	private Button tabButton3;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// This only builds the bar and does not attach it to the activity's content. A subclass
		// must add rootLayout2 to its own layout after super.onCreate.
		rootLayout2 = ViewFactory.createBackgroundLayout(this,
				UiConstants.TAB_BAR_HEIGHT, CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub_bg.png"));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; rules 14 and 15 center the button row
		// horizontally and vertically inside the bar.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				-1, -2);
		layoutParams.addRule(14);
		layoutParams.addRule(15);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(layoutParams);
		tabButton1 = new Button(this);
		tabButton1.setText(UiConstants.CERTIFICATION_TITLE);
		tabButton1.setPadding(0, tabButton1.getPaddingTop(), 0,
				tabButton1.getPaddingBottom());
		tabButton1.setTextSize(17);
		tabButton1.setOnClickListener(new CertificationNavListener(this));
		// All three buttons use width MATCH_PARENT with weight 1, so they split the row's width
		// evenly. Only the first and last buttons get a 15 dp outer margin, which insets the row
		// at both ends.
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				-1, UiConstants.TAB_BUTTON_HEIGHT, 1);
		layoutParams2.leftMargin = CommonUtil.dpToPx(15);
		tabButton1.setLayoutParams(layoutParams2);
		tabButton1.setTextColor(-1);
		tabButton2 = new Button(this);
		tabButton2.setPadding(0, tabButton2.getPaddingTop(), 0,
				tabButton2.getPaddingBottom());
		tabButton2.setText(UiConstants.FAST_PAYMENT_TITLE);
		tabButton2.setTextSize(17);
		tabButton2.setOnClickListener(new FastPaymentNavListener(this));
		layoutParams2 = new LinearLayout.LayoutParams(-1, UiConstants.TAB_BUTTON_HEIGHT, 1);
		tabButton2.setLayoutParams(layoutParams2);
		tabButton2.setTextColor(-1);
		tabButton3 = new Button(this);
		tabButton3.setText(UiConstants.STORED_CARD_TITLE);
		tabButton3.setPadding(0, tabButton3.getPaddingTop(), 0,
				tabButton3.getPaddingBottom());
		tabButton3.setTextSize(17);
		tabButton3.setOnClickListener(new StoredCardNavListener(this));
		layoutParams2 = new LinearLayout.LayoutParams(-1, UiConstants.TAB_BUTTON_HEIGHT, 1);
		layoutParams2.rightMargin = CommonUtil.dpToPx(15);
		tabButton3.setLayoutParams(layoutParams2);
		tabButton3.setTextColor(-1);
		linearLayout.addView(tabButton1);
		linearLayout.addView(tabButton2);
		linearLayout.addView(tabButton3);
		rootLayout2.addView(linearLayout);
	}

	@Override
	protected void onStart() {
		// Every screen in this family sets the inherited selectedTab to 1 before the controller's
		// onStart runs.
		selectedTab = 1;
		// 按当前选中的标签切换三个按钮的背景
		switch (selectedTab2) {
		case 1:
			tabButton1.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub1_on.png"));
			tabButton2.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub2_default.png"));
			tabButton3.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub3_default.png"));
			break;
		case 2:
			tabButton1.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub1_default.png"));
			tabButton2.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub2_on.png"));
			tabButton3.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub3_default.png"));
			break;
		case 3:
			tabButton1.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub1_default.png"));
			tabButton2.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub2_default.png"));
			tabButton3.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub3_on.png"));
			break;
		}

		super.onStart();
	}

	@Override
	public final void showRequest(SendSmsRequest smsRequest) {
		// On success the message is the base URL, then the response path, the separator and the
		// session id. Any other code passes null.
		if (smsRequest.code.equals(UiConstants.SUCCESS_CODE))
			showMessage((new StringBuilder(String.valueOf(Session
					.getBaseUrl()))).append(smsRequest.path)
					.append(UiConstants.URL_SEPARATOR).append(
							UserSession.getAccountNo()).toString());
		else
			showMessage(null);

	}

	/**
	 * Does nothing here; CardActivity overrides it to show the text through DialogUtils.
	 */
	public void showMessage(String message) {
	}

	public static void startRequest(TransactionActivity activity) {
		// The cancel listener holds the task, so cancelling the progress dialog can reach this
		// request.
		BankListTask bankListTask = new BankListTask(activity, "02");
		activity.showProgressDialog("", true, new TransactionCancelListener(activity,
				bankListTask));
		bankListTask.banks = new BankListRequest(bankListTask, bankListTask.filter);
		bankListTask.execute(bankListTask.banks);
	}

	@Override
	public final void onPay(UserSession session) {
		dismissDialogs();
		// The cast assumes the payment callback always delivers a FullInfoXmlRequest; any other
		// UserSession subtype throws ClassCastException here.
		FullInfoXmlRequest request = (FullInfoXmlRequest) session;
		// The bind id is saved, Base64-encoded, only when the code is success, the status is "1"
		// and the id is non-empty. The result screen opens in every case.
		if (request.code.equals(UiConstants.SUCCESS_CODE)
				&& request.parsedInfo.status.equals("1")) {
			String bindId = request.parsedInfo.bindId;
			if (bindId != null && !bindId.equals(""))
				SettingsStore.setPreference(UserSession.KEY_BIND_ID,
						Base64.encodeString(bindId));
		}
		startActivity(new Intent(this, DealsResultActivity.class));
	}

	@Override
	public final void onSuccess(QueryRequest queryRequest) {
		dismissDialogs();
		resultMessage = queryRequest.result;
		resultCode = queryRequest.remark;
	}

	@Override
	protected void onDestroy() {
		// Clears the backgrounds before super.onDestroy so these views stop referencing the
		// drawables loaded for them.
		if (rootLayout2 != null)
			rootLayout2.setBackgroundDrawable(null);
		if (tabButton1 != null)
			tabButton1.setBackgroundDrawable(null);
		if (tabButton2 != null)
			tabButton2.setBackgroundDrawable(null);
		if (tabButton3 != null)
			tabButton3.setBackgroundDrawable(null);
		super.onDestroy();
	}

	@Override
	public final void onSuccess(UserSession session) {
		dismissDialogs();
		// The session must be a BankListRequest. Its banks are stored in the static storedCards
		// for the next screen to read.
		storedCards = ((BankListRequest) session).banks;
		Intent intent = new Intent(this, StoredValueCardPaymentActivity.class);
		// 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing
		// StoredValueCardPaymentActivity in the task is reused and the activities above it are
		// cleared. finish() then removes this screen too.
		intent.setFlags(67108864);
		startActivity(intent);
		finish();
	}
}
