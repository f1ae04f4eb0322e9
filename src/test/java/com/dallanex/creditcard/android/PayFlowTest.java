package com.dallanex.creditcard.android;

import static com.dallanex.creditcard.android.CardFlow.next;
import static com.dallanex.creditcard.android.CardFlow.view;
import static com.dallanex.creditcard.android.CardFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
	/** Paying binds the card to the phone, so these tests pay from a phone of their own. */
	private static final String PHONE = "13900139000";

	/** Fills in a card of the chosen bank, its expiry and CVN, and pays. */
	private static ConfirmActivity pay() throws Exception {
		ConfirmActivity c = CardFlow.verified(PHONE);
		((EditText) view(c, "ump_confirm_et_carcode")).setText("6259071234567895");
		waitUntil(c.commitButton::isEnabled);
		CardFlow.tap(c.validEdit);
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) view(c, "ump_confirm_et_cvncode")).setText("123");
		c.commitButton.performClick();
		return c;
	}

	@Test
	public void anUnpaidOrderIsPolledFiveTimesThenFails() throws Exception {
		ConfirmActivity c = pay();
		Intent result = next(c);
		assertEquals(5, c.retryCount);
		assertEquals(2, result.getIntExtra("result", 0));
		PayInfo info = (PayInfo) result.getSerializableExtra("com.dallanex.creditcard.android.data.payInfo");
		assertEquals("00010001", info.retCode);
	}

	@Test
	public void aPaidOrderShowsItsResultAndReturnsPaidToTheApp() throws Exception {
		ConfirmActivity c = pay();
		waitUntil(() -> c.retryCount == 1);
		CardFlow.payment.paid = true;
		Intent result = next(c);
		assertEquals(1, result.getIntExtra("result", 0));

		ResultActivity screen = CardFlow.start(ResultActivity.class, result);
		assertEquals(CardFlow.payment.tradeNo, ((TextView) view(screen, "ump_result_order_no_content")).getText().toString());
		assertEquals("70.00元", ((TextView) view(screen, "ump_result_order_amount_content")).getText().toString());
		view(screen, "ump_result_back_app").performClick();
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(0, back.getIntExtra("dallanexPayResult", -1));
		CardFlow.welcome.newIntent(back);
		assertTrue(CardFlow.welcome.get().isFinishing());
		assertEquals(0, shadowOf(CardFlow.welcome.get()).getResultCode());
	}

	@Test
	public void theCardPaidWithIsOfferedAgainForThatPhone() throws Exception {
		next(pay());
		ConfirmActivity c = CardFlow.verified(PHONE);
		assertEquals("**** **** **** 7895", ((EditText) view(c, "ump_confirm_et_carcode")).getText().toString());
		assertTrue(c.commitButton.isEnabled());
	}
}
