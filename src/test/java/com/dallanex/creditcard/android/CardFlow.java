package com.dallanex.creditcard.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CardPayServer;
import stubs.server.Payments;
import stubs.server.StubServer;

/** Drives the plug-in's screens from the app's Intent, against the stand-in servers. */
public final class CardFlow {
	private static int orders;
	/** The welcome screen and the payment of the last order started. */
	static ActivityController<WelcomeActivity> welcome;
	static Payments.Payment payment;

	private CardFlow() {
	}

	static Payments.Payment newPayment() throws Exception {
		StubServer.start();
		return payment = Payments.create("CARD" + (++orders), "70", "1");
	}

	static Intent welcomeIntent(Payments.Payment p) {
		return new Intent().putExtra("token", p.token).putExtra("tradNo", p.tradeNo);
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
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
		return orderInfoIntent(welcomeIntent(p));
	}

	private static Intent orderInfoIntent(Intent app) throws InterruptedException {
		welcome = Robolectric.buildActivity(WelcomeActivity.class, app).setup();
		return next(welcome.get());
	}

	/** The confirm screen of a new order, paid through the first bank of the grid (B001). */
	static ConfirmActivity confirm() throws Exception {
		return confirm(welcomeIntent(newPayment()));
	}

	private static ConfirmActivity confirm(Intent app) throws Exception {
		OrderInfoActivity orderInfo = start(OrderInfoActivity.class, orderInfoIntent(app));
		orderInfo.protocolCheck.setChecked(true);
		orderInfo.bankGrid.performItemClick(null, 0, 0);
		return start(ConfirmActivity.class, next(orderInfo));
	}

	/** Asks for a code for the phone and waits for the dialog that offers to read it. */
	static AlertDialog requestCode(ConfirmActivity c, String phone) throws InterruptedException {
		((EditText) view(c, "ump_getmoblie__text")).setText(phone);
		view(c, "ump_getmoblie__btn").performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(phone));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String code(String phone) {
		return CardPayServer.lastSms(phone).replaceAll("\\D", "").substring(0, 6);
	}

	/** The confirm screen of a new order with the SMS code sent to the phone typed and accepted. */
	static ConfirmActivity verified(String phone) throws Exception {
		return verified(confirm(), phone);
	}

	private static ConfirmActivity verified(ConfirmActivity c, String phone) throws Exception {
		click(requestCode(c, phone), AlertDialog.BUTTON_NEGATIVE);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		c.smsCodeEdit.setText(code(phone));
		waitUntil(() -> view(c, "ump_confirm_et_carcode").isEnabled());
		return c;
	}

	/** Fills in a card of the chosen bank, its expiry and CVN, and pays. */
	static ConfirmActivity pay(ConfirmActivity c) throws Exception {
		((EditText) view(c, "ump_confirm_et_carcode")).setText("6259071234567895");
		waitUntil(c.commitButton::isEnabled);
		tap(c.validEdit);
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) view(c, "ump_confirm_et_cvncode")).setText("123");
		c.commitButton.performClick();
		return c;
	}

	/**
	 * Runs the plug-in from the app's Intent through a card payment from the phone, the stand-in
	 * setting it paid or not, back to the app; returns the result code that the app gets.
	 */
	public static int payFromApp(Intent app, String phone, boolean paid) throws Exception {
		payment = Payments.byToken(app.getStringExtra("token"));
		ConfirmActivity c = pay(verified(confirm(app), phone));
		waitUntil(() -> c.retryCount == 1);
		payment.paid = paid;
		ResultActivity screen = start(ResultActivity.class, next(c));
		view(screen, "ump_result_back_app").performClick();
		welcome.newIntent(shadowOf(screen).getNextStartedActivity());
		return shadowOf(welcome.get()).getResultCode();
	}

	static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertNotNull(intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
