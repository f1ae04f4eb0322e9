package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dallanex.creditcard.android.data.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Payments;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WelcomeActivityTest {
	@Test
	public void loadsTheOrderOfTheTokenAndOpensIt() throws Exception {
		Payments.Payment p = CardFlow.newPayment();
		WelcomeActivity welcome = CardFlow.start(WelcomeActivity.class, CardFlow.welcomeIntent(p));
		Intent next = CardFlow.next(welcome);
		assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
		Order order = (Order) next.getSerializableExtra("com.dallanex.creditcard.android.data.order");
		assertEquals(p.tradeNo, order.orderNo);
		assertEquals("7000", order.amount);
		assertEquals(p.token, next.getStringExtra("token"));
	}
}
