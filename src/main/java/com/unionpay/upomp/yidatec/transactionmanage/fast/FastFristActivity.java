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

import com.unionpay.upomp.yidatec.ViewFactory;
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
	private String code;
	private String amount = "";
	private String account;
	public Handler handler = new MessageHandler2(this);
	private LoginTask paymentRequest = null;
	private LinearLayout tipLayout;
	private String pendingMessage = null;

	public static LoginTask getPaymentRequest(FastFristActivity activity) {
		return activity.paymentRequest;
	}

	public static Handler getHandler() {
		return e;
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

	public static void refresh(FastFristActivity activity) {
		activity.startQuery();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paymentconfirm:
			account = accountField.c();
			code = codeField.c();
			String checkUsername = CommonUtil.checkUsername(account);
			if (!checkUsername.equals("")) {
				showMessage(checkUsername, UiConstants.F);
				return;
			}

			String checkName = CommonUtil.checkNameBytes(amount);
			if (!checkName.equals("")) {
				showMessage(checkName, UiConstants.F);
				return;
			}

			String checkPassword = CommonUtil.checkPasswordFormat(code);
			if (!checkPassword.equals("")) {
				showMessage(checkPassword, UiConstants.F);
				return;
			}
			paymentRequest = new LoginTask(this, account, amount, code);
			a("", true, new PaymentCallback(this));
			paymentRequest.a();
			break;
		case R.id.paymentcancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected final void showMessage(String content) {
		DistartRequestlogUtils.a(content, handler, 0, 0, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int dpToPx = CommonUtil.dpToPx(115.0F);

		LinearLayout totalLayout = new LinearLayout(this);
		totalLayout.setOrientation(1);
		LinearLayout.LayoutParams totalParams = new LinearLayout.LayoutParams(
				-1, -1);
		totalParams.bottomMargin = UiConstants.dH;
		totalLayout.setLayoutParams(totalParams);
		totalLayout.setBackgroundColor(UiConstants.eK);
		totalLayout.addView(ViewFactory.a(this, UiConstants.F));
		totalLayout.addView(b);

		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
				 -1, -2);
		scrollViewParams.bottomMargin = UiConstants.dH;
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
		tipTopParams.setMargins(UiConstants.et, 0, UiConstants.eu, 0);
		tipTopImage.setLayoutParams(tipTopParams);
		tipTopImage.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_top2.png"));
		tipLayout.addView(tipTopImage);

		tipMiddleLayout = new LinearLayout(this);
		LinearLayout.LayoutParams tipMiddleParams = new LinearLayout.LayoutParams(
				-1, -2);
		tipMiddleParams.setMargins(UiConstants.et, 0, UiConstants.eu, 0);
		tipMiddleLayout.setLayoutParams(tipMiddleParams);
		tipMiddleLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bg.png"));
		tipMiddleLayout.setOrientation(0);

		TextView tipText = new TextView(this);
		tipText.setText(UiConstants.dE);
		tipText.setTextColor(UiConstants.eH);
		tipText.setGravity(16);
		LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(
				-1, -1, 1.0F);
		tipTextParams.leftMargin = UiConstants.ex;
		tipTextParams.rightMargin = UiConstants.ey;
		tipText.setLayoutParams(tipTextParams);
		tipText.setTextSize(14.0F);
		tipMiddleLayout.addView(tipText);
		tipLayout.addView(tipMiddleLayout);

		tipBottomImage = new ImageView(this);
		LinearLayout.LayoutParams tipBottomParams = new LinearLayout.LayoutParams(
				-1, CommonUtil.dpToPx(7.0F));
		tipBottomParams.setMargins(UiConstants.et, 0, UiConstants.eu, CommonUtil.dpToPx(5.0F));
		tipBottomImage.setLayoutParams(tipBottomParams);
		tipBottomImage.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bot.png"));
		tipLayout.addView(tipBottomImage);
		scrollTotalLayout.addView(tipLayout);

		nameField = new InputField(this);
		nameField.b(UiConstants.x[0]);
		nameField.c(UiConstants.eJ);
		nameField.a(false);
		nameField.c(CommonUtil.getFormattedBalance());
		nameField.f(15);
		nameField.b(15);

		accountField = new InputField(this);
		accountField.b(UiConstants.x[1]);
		accountField.d(UiConstants.bY);
		accountField.i = dpToPx;
		accountField.o = true;
		accountField.m = -1;
		accountField.a("2");
		accountField.e(UiConstants.I);
		accountField.f(15);
		accountField.b(15);
		accountField.h(13);
		accountField.e(20);
		accountField.a(0, 0, 0, 0);
		accountField.n = new AccountFieldListener(this);

		amountField = new InputField(this);
		amountField.a();
		amountField.a("2");
		amountField.i = dpToPx;
		amountField.b(UiConstants.x[2]);
		amountField.d(UiConstants.bX);
		amountField.e(UiConstants.U);
		amountField.o = true;
		amountField.m = -1;
		amountField.f(15);
		amountField.b(15);
		amountField.h(13);
		amountField.a(0, 0, 0, 0);
		amountField.e(12);
		amountField.j = new AmountFocusListener(this);
		amountField.n = new AmountChangeListener(this);

		codeField = new InputField(this);
		codeField.a("4");
		codeField.e(4);
		codeField.b(UiConstants.x[3]);
		codeField.i = dpToPx;
		codeField.f(15);
		codeField.b(15);
		codeField.r = new CodeFieldListener(this);
		codeField.d();
		codeField.i(8);
		codeField.j(0);
		codeField.d(6);

		LinearLayout buttonLayout = new LinearLayout(this);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				-1, -1);
		buttonParams.leftMargin = UiConstants.et;
		buttonParams.rightMargin = UiConstants.eu;
		buttonParams.topMargin = CommonUtil.dpToPx(20.0F);
		buttonLayout.setLayoutParams(buttonParams);

		Drawable loadDrawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable loadDrawable2 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");

		confirmButton = new UpompButton(this, loadDrawable2, loadDrawable,loadDrawable);

		confirmButton.setId(R.id.paymentconfirm);
		confirmButton.setOnClickListener(this);
		confirmButton.setText(UiConstants.V);
		confirmButton.setTextSize(20);
		confirmButton.setPadding(0, 0, 0, 0);
		confirmButton.setTextColor(UiConstants.eI);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
				-1, UiConstants.eD, 1);
		confirmParams.rightMargin = UiConstants.dK;
		confirmButton.setLayoutParams(confirmParams);

		Drawable loadDrawable3 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable loadDrawable4 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
		cancelButton = new UpompButton(this, loadDrawable4,loadDrawable3, loadDrawable3);

		cancelButton.setOnClickListener(this);
		cancelButton.setText(UiConstants.M);
		cancelButton.setId(R.id.paymentcancel);
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setTextColor(UiConstants.eI);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				-1, UiConstants.eD, 1);
		cancelParams.leftMargin = UiConstants.dK;
		cancelButton.setLayoutParams(cancelParams);
		cancelButton.setTextSize(20);

		buttonLayout.addView(confirmButton);
		buttonLayout.addView(cancelButton);
		scrollTotalLayout.addView(nameField.b());
		scrollTotalLayout.addView(accountField.b());
		scrollTotalLayout.addView(amountField.b());
		scrollTotalLayout.addView(codeField.b());

		scrollTotalLayout.addView(buttonLayout);
		scrollView.addView(scrollTotalLayout);
		totalLayout.addView(scrollView);
		setContentView(totalLayout);

		addContentView(g, new ViewGroup.LayoutParams(-1, -2));
		startQuery();
	}

	private void startQuery() {
		new QueryTask2(this).a();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		amountField.b(true);
		switch (resultCode) {
		case -1:
			amount = data.getExtras().getString(UiConstants.aB);
			amountField.c(CommonUtil.createSpaces(amount.length()));
			break;
		case 0:
			if (4369 == requestCode) {
				amountField.c("");
				accountField.c("");
				codeField.c("");
				if (pendingMessage != null) {
					DistartRequestlogUtils.a(pendingMessage, handler, 0, 0, false);
				} else {
					startQuery();
				}
				codeField.i(8);
				codeField.j(0);
			}
			break;
		}
	}

	@Override
	public final void onPaymentResult(IntentKeys keys) {
		d();
		UserSession.c(keys.a);
		UserSession.d(keys.bk);
		UserSession.b(keys.bj);
		UserSession.a(keys.b);
		UserSession.a(true);
		String bk = keys.bk;
		Intent intent = new Intent(this, FastSecondActivity.class);
		intent.putExtra(UserSession.E, account);
		intent.putExtra(UserSession.F, amount);
		intent.putExtra(UserSession.G, code);
		intent.putExtra(UserSession.J, bk);
		startActivityForResult(intent, 4369);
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
	public final void onShowMessage(String transactionId, String message) {
		super.onShowMessage(transactionId, message);
		e.post(new ShowMessageTask(this, message));
	}

	@Override
	protected void onStart() {
		a = 2;
		super.onStart();
	}

	@Override
	protected final void resetState() {
		amount = null;
		account = null;
		paymentRequest = null;
		super.resetState();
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
			codeField.a((Drawable) null);
			codeField.a((Bitmap) null);
		}
		if (nameField != null) {
			nameField.g();
		}
		if (accountField != null) {
			accountField.g();
		}
		if (amountField != null) {
			amountField.g();
		}
		if (codeField != null) {
			codeField.g();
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
