/*
 * Walks the card-management screens of the payment plug-in under Robolectric using the static
 * helpers of Upomp. It covers the card list, a card's information screen with its default, unbind
 * and balance actions, the balance result, binding a debit then a credit card, and the bind
 * result. Server requests the test triggers end in refusal. Where a screen needs a reply, the test
 * feeds one in, as with onResult or loggedIn, and checks the input checks, dialogs and navigation
 * around each refusal.
 */
package com.unionpay.upomp.yidatec;

import static com.unionpay.upomp.yidatec.Upomp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryResultActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindResultActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardsTest {
	@Before
	public void setUp() throws Exception {
		fresh();
	}

	/**
	 * Builds a 19-digit card whose label on the screens is alias, the name for type 00, then the
	 * last four digits: BANK, cardTypeNames[0], 0123, plus defaultCardSuffix when defaultFlag is
	 * 1.
	 */
	static BankCardInfo card(int defaultFlag) {
		BankCardInfo card = new BankCardInfo();
		card.setBankName("BANK");
		card.setCardAlias("BANK");
		card.setMaskedPrefix("BANK");
		card.setCardNumber("6222021234567890123");
		card.setCardType("00");
		card.setPhone("13912345678");
		card.setDefaultFlag(defaultFlag);
		return card;
	}

	@Test
	public void cardList() throws Exception {
		// Tab 3 of the nav bar: nobody signed in, so the plug-in asks for a login first.
		CertificationActivity cert = start(CertificationActivity.class);
		cert.navTab3.performClick();
		BankCardActivity cards = next(cert, BankCardActivity.class);
		says(UiConstants.MSG_LOGIN_REQUIRED);
		next(cards, LoginActivity.class);
		refused(); // its captcha
		// Signed in: the bound cards are asked for, refused.
		loggedIn();
		BankCardActivity mine = start(BankCardActivity.class);
		refused();
		// While the list request is refused, the content layout stays INVISIBLE.
		assertEquals(View.INVISIBLE, BankCardActivity.getContentLayout(mine).getVisibility());
		// As a card-list reply leaves it: the list, a card opens its information.
		CardListResponse reply = new CardListResponse(null);
		reply.cards = new ArrayList<>(List.of(card(1)));
		// Handing a CardListResponse to onResult shows the list as a server reply would; idle then
		// runs the main-looper work that follows.
		mine.onResult(reply);
		idle();
		ListView list = views(mine, ListView.class).get(0);
		// ListView rows exist only after populateItems, and view() needs them to find the card's
		// label.
		shadowOf(list).populateItems();
		view(mine, "BANK" + UiConstants.cardTypeNames[0] + "0123" + UiConstants.defaultCardSuffix);
		shadowOf(list).performItemClick(0);
		BankCardInfoActivity info = next(mine, BankCardInfoActivity.class);
		assertEquals("6222021234567890123", BankCardInfoActivity.getCardInfo(info).getCardNumber());
		exit(info, cert, mine);
	}

	@Test
	public void cardInfoSetsDefaultUnbindsAndQueriesTheBalance() throws Exception {
		loggedIn();
		Intent intent = intent(BankCardInfoActivity.class);
		intent.putExtra(BankCardInfoActivity.CARD_INFO_EXTRA_KEY, card(0));
		BankCardInfoActivity info = start(BankCardInfoActivity.class, intent);
		// card(0)'s number is masked to its first and last four digits: 19 digits less the 8 shown
		// leaves 11 stars.
		view(info, "6222***********0123");
		// Set as default, yes: refused.
		info.findViewById(2131034231).performClick();
		idle();
		// Set-as-default first asks for confirmation; the positive button sends the request, which
		// is refused.
		assertEquals(UiConstants.DIALOG_TEXTS[3], message(alert()));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		refused();
		// Unbind, yes: refused.
		info.findViewById(2131034230).performClick();
		idle();
		// The unbind prompt ends with the card's label in brackets, here without the default
		// suffix because defaultFlag is 0.
		assertTrue(message(alert()).endsWith("[BANK" + UiConstants.CARD_TYPE_NAMES[0] + "0123]"));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		refused();
		// Balance: the PIN from the PIN pad, then refused.
		info.findViewById(2131034232).performClick();
		BalanceQueryActivity balance = next(info, BalanceQueryActivity.class);
		// Querying before a PIN is entered is rejected with SMS_CODE_REQUIRED. Once the PIN pad
		// gives 135790, the request goes out and is refused.
		click(balance, UiConstants.BALANCE_QUERY_TEXTS[3]);
		says(UiConstants.SMS_CODE_REQUIRED);
		balance.findViewById(com.unionpay.upomp.yidatec.R.id.pin_input).performClick();
		pin(balance, "135790");
		click(balance, UiConstants.BALANCE_QUERY_TEXTS[3]);
		refused();
		exit(balance, info);
	}

	@Test
	public void balanceResultLeadsBackToTheCard() {
		Intent intent = intent(BalanceQueryResultActivity.class);
		intent.putExtra(BalanceQueryActivity.cardInfoExtra, card(0));
		BalanceQueryResultActivity result = start(BalanceQueryResultActivity.class, intent);
		view(result, UiConstants.BALANCE_RESULT_TEXTS[1]);
		// CARD_INFO_TEXT opens the card's information and finishes the result screen.
		click(result, UiConstants.CARD_INFO_TEXT);
		BankCardInfoActivity info = next(result, BankCardInfoActivity.class);
		assertTrue(result.isFinishing());
		exit(info);
	}

	@Test
	public void bindDebitThenCreditCard() throws Exception {
		loggedIn();
		Intent intent = intent(BankCardBindActivity.class);
		// The signed-in phone arrives as an extra; the bank's phone typed into the phone field is
		// a different number.
		intent.putExtra("Key_BankCard_login_mblnum", "13800138000");
		BankCardBindActivity debit = start(BankCardBindActivity.class, intent);
		BankCardBindActivity.getPhoneField(debit).editText.setText("13912345678");
		// The SMS code goes to the bank's phone: refused; the countdown runs.
		InputField code = BankCardBindActivity.getSmsCodeField(debit);
		code.actionButton.performClick();
		refused();
		// Robolectric never marks the app's window shown; on a device the Chronometer learns it so.
		debit.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After two seconds of idling, the countdown shows a number below its start of 60.
		assertTrue(Integer.parseInt(code.actionButton.getText().toString()) < 60);
		click(debit, UiConstants.CONFIRM_TEXT);
		says(UiConstants.CARD_NUMBER_REQUIRED);
		((InputField) field(debit, "cardNumberField")).editText.setText("6222021234567890123");
		click(debit, UiConstants.CONFIRM_TEXT);
		says(UiConstants.PIN_REQUIRED);
		// The PIN goes in through the PIN pad on the field returned by getIdNumberField.
		pin(debit, BankCardBindActivity.getIdNumberField(debit), "246810");
		code.editText.setText("123456");
		click(debit, UiConstants.CONFIRM_TEXT);
		refused();
		// Credit card: the screen comes back in the other mode.
		view(debit, UiConstants.SECOND_MODE_TEXT).performClick();
		BankCardBindActivity credit = next(debit, BankCardBindActivity.class);
		assertTrue(debit.isFinishing());
		((InputField) field(credit, "cardNumberField")).editText.setText("4392251234567890");
		CardInputRow validity = (CardInputRow) field(credit, "smsRow");
		validity.monthButton.performClick();
		YearMonthPickerDialog picker = (YearMonthPickerDialog) ShadowDialog.getLatestDialog();
		// Accepting the picker as it opens sets a validity, so the next confirm stops at the
		// three-digit code instead.
		press(picker, DialogInterface.BUTTON_POSITIVE);
		click(credit, UiConstants.CONFIRM_TEXT);
		says(UiConstants.THREE_DIGITS_REQUIRED);
		pin(credit, BankCardBindActivity.getExtraField(credit), "987");
		BankCardBindActivity.getSmsCodeField(credit).editText.setText("123456");
		click(credit, UiConstants.CONFIRM_TEXT);
		refused();
		exit(credit);
	}

	@Test
	public void bindResultOffersTheListOrAnotherCard() {
		BankCardInfo failed = card(0);
		// A card with enabled false makes the result screen show bindFailTitle.
		failed.setEnabled(false);
		Intent intent = intent(BankCardBindResultActivity.class);
		intent.putExtra("KEY_BINDCARD_RES_INFO", failed);
		BankCardBindResultActivity result = start(BankCardBindResultActivity.class, intent);
		view(result, UiConstants.bindFailTitle);
		click(result, UiConstants.bindResultTexts[4]);
		BankCardBindActivity again = next(result, BankCardBindActivity.class);
		// The result screen is started again so the other button can be tried with the same failed
		// card.
		result = start(BankCardBindResultActivity.class, intent);
		click(result, UiConstants.bindResultTexts[3]);
		next(result, BankCardActivity.class);
		exit(result, again);
	}
}
