/*
 * Covers WelcomeActivity, which the calling app starts with a token and trade number. It fetches
 * the order from the stub server and opens OrderInfoActivity, or opens ResultActivity with result
 * 4 when the order is unknown. It also checks the result code WelcomeActivity finishes with when
 * the user leaves without paying.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.dallanex.creditcard.android.data.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Payments;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Test
	public void loadsTheOrderOfTheTokenAndOpensIt() throws Exception {
		Payments.Payment p = CardFlow.newPayment();
		WelcomeActivity welcome = CardFlow.start(WelcomeActivity.class, CardFlow.welcomeIntent(p));
		Intent next = CardFlow.next(welcome);
		assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
		Order order = (Order) next.getSerializableExtra("com.dallanex.creditcard.android.data.order");
		assertEquals(p.tradeNo, order.orderNo);
		// The amount stays the unformatted string 7000 here; OrderInfoActivity shows it as 70.00元.
		assertEquals("7000", order.amount);
		assertEquals(p.token, next.getStringExtra("token"));
	}

	@Test
	public void anUnknownOrderOpensTheErrorScreen() throws Exception {
		CardFlow.newPayment();
		Intent intent = new Intent().putExtra("token", "TK-unknown").putExtra("tradNo", "00000000000000");
		Intent next = CardFlow.next(CardFlow.start(WelcomeActivity.class, intent));
		assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
		// Result 4 is the error case, whose screen hides the order details and returns
		// dallanexPayResult 2.
		assertEquals(4, next.getIntExtra("result", 0));
	}

	@Test
	public void onlyAPaidResultReadsAsPaid() throws Exception {
		OrderInfoActivity orderInfo = CardFlow.start(OrderInfoActivity.class, CardFlow.orderInfoIntent(CardFlow.newPayment()));
		orderInfo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(orderInfo).getNextStartedActivity();
		// Backing out of OrderInfoActivity restarts the welcome screen with only
		// FLAG_ACTIVITY_CLEAR_TOP. Delivering that intent to the shared controller makes it finish
		// with RESULT_FIRST_USER.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		CardFlow.welcome.newIntent(back);
		assertTrue(CardFlow.welcome.get().isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(CardFlow.welcome.get()).getResultCode());

		WelcomeActivity closed = CardFlow.start(WelcomeActivity.class, CardFlow.welcomeIntent(CardFlow.newPayment()));
		// Finishing the welcome screen directly gives the same RESULT_FIRST_USER; only the paid
		// path in PayFlowTest yields 0.
		closed.finish();
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(closed).getResultCode());
	}
}
