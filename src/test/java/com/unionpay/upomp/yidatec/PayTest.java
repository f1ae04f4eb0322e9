package com.unionpay.upomp.yidatec;

import static com.unionpay.upomp.yidatec.Upomp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import com.unionpay.upomp.yidatec.controller.UPOMP;
import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;
import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;
import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;
import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayTest {
	@Before
	public void setUp() throws Exception {
		fresh();
	}

	// The order the app hands over on channel 2 (the plug-in reads merchantId, merchantOrderId and
	// merchantOrderTime; the other tag names are hidden in its code) and the merchant's signature.
	static Intent order() {
		Intent intent = intent(SplashActivity.class);
		intent.putExtra("xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp application=\"SubmitOrder.Rsp\">"
				+ "<merchantId>898000000000001</merchantId><merchantOrderId>20240101120000123</merchantOrderId>"
				+ "<merchantOrderTime>20240101120000</merchantOrderTime></upomp>");
		intent.putExtra("sign", "0123456789ABCDEF");
		return intent;
	}

	@Test
	public void orderFromTheAppIsReadShownAndEndsUnpaid() throws Exception {
		SplashActivity splash = start(SplashActivity.class, order());
		assertEquals(View.VISIBLE, splash.findViewById(4369).getVisibility());
		// The order is read on the splash thread; the server refuses the session.
		refused();
		assertEquals("20240101120000123", SplashActivity.getOrderInfo().merchantOrderId);
		assertEquals("0123456789ABCDEF", SplashActivity.getOrderInfo().sign);
		// From the nav bar of another screen, tab 1 shows the order.
		LoginActivity login = start(LoginActivity.class);
		refused(); // its captcha
		login.navTab1.performClick();
		SplashActivity orderView = next(login, SplashActivity.class);
		idle();
		view(orderView, "20240101120000123");
		view(orderView, "2024-01-01 12:00:00");
		// Confirm asks the server about the order: refused.
		click(orderView, UiConstants.confirmButtonText);
		refused();
		// Cancel, yes: the plug-in closes and the app reads an unpaid result.
		click(orderView, UiConstants.cancelButtonText);
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(orderView.isFinishing());
		String result = UPOMP.getPayResult();
		assertTrue(result, result.contains("<upomp") && result.contains("respCode"));
		assertFalse(result, result.contains("0000</respCode>"));
	}

	@Test
	public void paidResultReachesTheAppAfterDone() {
		// Only a test makes an order paid: as a pay reply "0000" would leave it.
		SplashActivity.getOrderInfo().merchantOrderId = "20240101120000123";
		SplashActivity.getOrderInfo().respCode = "0000";
		DealsResultActivity result = start(DealsResultActivity.class);
		view(result, UiConstants.TEXT_DEAL_SUCCESS);
		view(result, "20240101120000123");
		click(result, UiConstants.TEXT_DONE);
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(result.isFinishing());
		assertTrue(UPOMP.getPayResult().contains("0000</respCode>"));
	}

	@Test
	public void payByCard() throws Exception {
		CertificationActivity cert = start(CertificationActivity.class);
		EditText card = views(cert, EditText.class).get(1);
		InputField code = CertificationActivity.getSendCodeItem(cert);
		// The SMS code wants a card number first.
		code.actionButton.performClick();
		idle();
		says(UiConstants.CARD_NUMBER_REQUIRED);
		card.setText("6222021234567890123");
		smsCode(code);
		code.editText.setText("12345");
		click(cert, UiConstants.confirmText);
		assertEquals(UiConstants.SMS_CODE_LENGTH_ERROR, message(alert()));
		code.editText.setText("123456");
		click(cert, UiConstants.confirmText);
		CardActivity form = next(cert, CardActivity.class);
		// The captcha is refused: its refresh button comes back.
		refused();
		InputField captcha = CardActivity.getSubmitInput(form);
		assertEquals(android.view.View.VISIBLE, captcha.iconView.getVisibility());
		// Debit card: number and PIN (6 digits on the PIN pad).
		click(form, UiConstants.CONFIRM_TEXT);
		says(UiConstants.CARD_NUMBER_REQUIRED);
		CardActivity.getExpiryInput(form).editText.setText("6222021234567890123");
		click(form, UiConstants.CONFIRM_TEXT);
		says(UiConstants.SMS_CODE_REQUIRED);
		pin(form, CardActivity.getCvvInput(form), "1234567");
		assertEquals("123456", CardActivity.getPassword(form));
		click(form, UiConstants.CONFIRM_TEXT);
		says(UiConstants.PASSWORD_REQUIRED);
		// Credit card: validity from the picker and CVN2 (3 digits).
		tap(CardActivity.getCardNumberInput(form).secondRadio);
		assertEquals(android.view.View.GONE, CardActivity.getCvvInput(form).rootLayout.getVisibility());
		refused();
		CardActivity.getExpiryInput(form).editText.setText("4392251234567890");
		CardActivity.getAmountInput(form).monthButton.performClick();
		YearMonthPickerDialog picker = (YearMonthPickerDialog) ShadowDialog.getLatestDialog();
		List<UpompButton> steps = views(picker.getWindow().getDecorView(), UpompButton.class);
		steps.get(1).performClick(); // month down: 01 wraps to 12
		steps.get(2).performClick(); // year up
		press(picker, DialogInterface.BUTTON_POSITIVE);
		// The picker opens again on the chosen validity: 12 of next year.
		CardActivity.getAmountInput(form).monthButton.performClick();
		picker = (YearMonthPickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("12", picker.monthView.getText().toString());
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1), picker.yearView.getText().toString());
		press(picker, DialogInterface.BUTTON_NEGATIVE);
		click(form, UiConstants.CONFIRM_TEXT);
		says(UiConstants.THREE_DIGITS_REQUIRED);
		pin(form, CardActivity.getPhoneInput(form), "7890");
		CardActivity.getSubmitInput(form).editText.setText("a1b2");
		click(form, UiConstants.CONFIRM_TEXT);
		refused();
		exit(form, cert);
	}

	@Test
	public void quickPayWithABoundCard() throws Exception {
		CertificationActivity cert = start(CertificationActivity.class);
		click(cert, UiConstants.FAST_PAYMENT_TITLE);
		FastFristActivity signIn = next(cert, FastFristActivity.class);
		refused(); // the captcha
		click(signIn, UiConstants.CONFIRM_TEXT);
		says(UiConstants.USERNAME_REQUIRED);
		views(signIn, EditText.class).get(1).setText("zhangsan01");
		click(signIn, UiConstants.CONFIRM_TEXT);
		says(UiConstants.NAME_REQUIRED);
		// The password comes from the secure keyboard, 12 characters at most.
		keyboard(signIn, FastFristActivity.getAmountField(signIn), "abc1234567890");
		assertEquals("abc123456789", FastFristActivity.getAmount(signIn));
		click(signIn, UiConstants.CONFIRM_TEXT);
		says(UiConstants.PASSWORD_REQUIRED);
		FastFristActivity.getCodeField(signIn).editText.setText("1234");
		click(signIn, UiConstants.CONFIRM_TEXT);
		refused(); // the sign-in
		exit(signIn);

		// Step 2, as a sign-in leaves it: the bound cards are refused; a card chosen from the
		// card chooser gets its SMS code (countdown) and pays: refused.
		loggedIn();
		FastSecondActivity pay = start(FastSecondActivity.class);
		refused();
		click(pay, UiConstants.CONFIRM_TEXT);
		says(UiConstants.SMS_CODE_REQUIRED);
		FastSecondActivity.getCardRow(pay).actionButton.performClick();
		Intent choose = shadowOf(pay).getNextStartedActivityForResult().intent;
		ArrayList<BankInfo2> cards = new ArrayList<>();
		cards.add(new BankInfo2("BANK", "6222021234567890123", "13912345678", "01", 1));
		choose.putParcelableArrayListExtra(UiConstants.EXTRA_CARD_LIST, cards);
		BankDialog chooser = start(BankDialog.class, choose);
		click(chooser, "BANK" + UiConstants.CARD_TYPE_SUFFIXES[1] + "0123" + UiConstants.DEFAULT_CARD_SUFFIX);
		assertTrue(chooser.isFinishing());
		shadowOf(pay).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals("BANK-" + UiConstants.CARD_TYPE_NAMES[1] + "-0123", FastSecondActivity.getCardRow(pay).getText());
		smsCode(FastSecondActivity.getSmsCodeRow(pay));
		FastSecondActivity.getSmsCodeRow(pay).editText.setText("123456");
		click(pay, UiConstants.CONFIRM_TEXT);
		refused();
		exit(pay, chooser);
	}

	@Test
	public void storedValueCard() throws Exception {
		CertificationActivity cert = start(CertificationActivity.class);
		// The stored-value tab first asks for the card types: refused.
		click(cert, UiConstants.STORED_CARD_TITLE);
		refused();
		// As a card-type reply leaves it: the tab opens the form.
		BankInfo prepaid = new BankInfo();
		prepaid.name = "PREPAID";
		TransactionActivity.storedCards = new ArrayList<>(List.of(prepaid));
		click(cert, UiConstants.STORED_CARD_TITLE);
		StoredValueCardPaymentActivity form = next(cert, StoredValueCardPaymentActivity.class);
		refused(); // the captcha
		click(form, UiConstants.TEXT_CONFIRM);
		says(UiConstants.MSG_OPTION_EMPTY);
		StoredValueCardPaymentActivity.getSecondField(form).spinnerButton.performClick();
		shadowOf(alert()).clickOnItem(0);
		idle();
		assertEquals("PREPAID", StoredValueCardPaymentActivity.getSecondField(form).getText());
		StoredValueCardPaymentActivity.getThirdField(form).editText.setText("6222021234567890123");
		click(form, UiConstants.TEXT_CONFIRM);
		says(UiConstants.SMS_CODE_REQUIRED);
		pin(form, StoredValueCardPaymentActivity.getFourthField(form), "654321");
		StoredValueCardPaymentActivity.getFifthField(form).editText.setText("1234");
		click(form, UiConstants.TEXT_CONFIRM);
		refused(); // the payment
		exit(form, cert);
	}
}
