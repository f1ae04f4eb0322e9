package com.dallanex.creditcard.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.server.Payments;
import stubs.server.StubServer;

/** Drives the plug-in's screens from the app's Intent, against the stand-in servers. */
final class CardFlow {
	private static int orders;

	private CardFlow() {
	}

	static Payments.Payment newPayment() throws Exception {
		StubServer.start();
		return Payments.create("CARD" + (++orders), "70", "1");
	}

	static Intent welcomeIntent(Payments.Payment p) {
		return new Intent().putExtra("token", p.token).putExtra("tradNo", p.tradeNo);
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The next screen that the activity starts, waiting for the server's answer. */
	static Intent next(Activity activity) throws InterruptedException {
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	static int id(Activity activity, String type, String name) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	static <T extends View> T view(Activity activity, String name) {
		return activity.findViewById(id(activity, "id", name));
	}

	static Intent orderInfoIntent(Payments.Payment p) throws InterruptedException {
		return next(start(WelcomeActivity.class, welcomeIntent(p)));
	}

	/** The confirm screen of a new order, paid through the first bank of the grid (B001). */
	static ConfirmActivity confirm() throws Exception {
		OrderInfoActivity orderInfo = start(OrderInfoActivity.class, orderInfoIntent(newPayment()));
		orderInfo.protocolCheck.setChecked(true);
		orderInfo.bankGrid.performItemClick(null, 0, 0);
		return start(ConfirmActivity.class, next(orderInfo));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertNotNull(intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
