package com.unionpay.upomp.yidatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.controller.UPOMP;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.util.Util1;
import com.unionpay.upomp.yidatec.util.Util2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** What the plug-in's tests share: its server setting, screens, dialogs and exit. */
final class Upomp {
	private Upomp() {
	}

	/** The plug-in pointed at the stand-in server, in a fresh process's state. */
	static void fresh() throws Exception {
		System.setProperty(Session.SERVER_SETTING, "http://127.0.0.1/upomp/");
		StubServer.start();
		ActivityController.reset();
		ActivityController.appContext = null;
		ActivityController.selectedTab = 0;
		UserSession.setLoggedIn(false);
		TransactionActivity.storedCards = null;
		SplashActivity.getOrderInfo();
	}

	/** The state that a login leaves, for the screens that only a logged-in user reaches. */
	static void loggedIn() {
		UserSession.setLoggedIn(true);
		UserSession.setUserName("zhangsan01");
		UserSession.setUserId("U0001");
		UserSession.setMobile("13800138000");
	}

	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, intent(screen));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that the activity started last, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	/** A screen's own field (its rows are kept in private fields). */
	static Object field(Object screen, String name) throws ReflectiveOperationException {
		for (Class<?> c = screen.getClass();; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(screen);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (network work runs on other threads). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			if (condition.getAsBoolean())
				return;
		}
		Dialog d = ShadowDialog.getLatestDialog();
		throw new AssertionError("timed out; last dialog " + (d instanceof AlertDialog ? message((AlertDialog) d) : d));
	}

	static AlertDialog alert() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("no alert", d instanceof AlertDialog && d.isShowing());
		return (AlertDialog) d;
	}

	static String message(AlertDialog alert) {
		return String.valueOf(shadowOf(alert).getMessage());
	}

	/** Waits for the alert that ends a refused request, the plug-in's own "request failed"; OK. */
	static void refused() throws InterruptedException {
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& message(alert()).startsWith(UiConstants.requestFailedText));
		says(UiConstants.requestFailedText);
	}

	/** The SMS code's button: its request is refused and its countdown runs (a second passes). */
	static void smsCode(InputField code) throws InterruptedException {
		code.actionButton.performClick();
		refused();
		await(() -> code.actionButton.getText().toString().equals("58"));
	}

	/** The alert shows the message; OK closes it. */
	static void says(String expected) {
		assertEquals(expected, message(alert()));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
	}

	static void press(AlertDialog alert, int which) {
		alert.getButton(which).performClick();
		idle();
		// Robolectric prepares a managed dialog only when it creates it; Android prepares it on
		// every show. Dropping the closed ones has the next show prepare them again.
		if (alert.getOwnerActivity() != null)
			for (int id : new int[] {0, 8, 16, 32, 64, 128, 256})
				alert.getOwnerActivity().removeDialog(id);
	}

	/** A finger down and up on the view, as the keyboards and radio buttons read it. */
	static void tap(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/** Opens the PIN pad or keyboard from the field, types on it and hands the result back. */
	static void pin(Activity caller, InputField field, String digits) {
		open(field);
		pin(caller, digits);
	}

	static void keyboard(Activity caller, InputField field, String text) {
		open(field);
		keyboard(caller, text);
	}

	private static void open(InputField field) {
		(field.passwordView != null ? field.passwordView : field.editText).performClick();
	}

	/** Types the digits on the PIN pad that the screen opened last and hands its result back. */
	static void pin(Activity caller, String digits) {
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		Util1 pad = start(Util1.class, request);
		for (char d : digits.toCharArray())
			tap(view(pad, String.valueOf(d)));
		tap(view(pad, "OK"));
		handBack(caller, request, pad);
	}

	/** Types letters and digits on the keyboard that the screen opened last and hands them back. */
	static void keyboard(Activity caller, String text) {
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		Util2 keys = start(Util2.class, request);
		// What was typed before comes back in; delete it first.
		String before = request.getStringExtra(UiConstants.EXTRA_INPUT_TEXT);
		for (int i = before == null ? 0 : before.length(); i > 0; i--)
			tap(keys.findViewById(101));
		boolean letters = true;
		for (char c : text.toCharArray()) {
			if (Character.isDigit(c) == letters) {
				tap(view(keys, letters ? "?123" : "ABC"));
				letters = !letters;
			}
			tap(view(keys, String.valueOf(c)));
		}
		tap(view(keys, UiConstants.OK_BUTTON_TEXT));
		handBack(caller, request, keys);
	}

	private static void handBack(Activity caller, Intent request, Activity input) {
		assertTrue(input.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The first view under the activity's window that shows the text. */
	static View view(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull("no view shows " + text, v);
		return v;
	}

	/** Clicks the text, or the nearest view around it that takes clicks (e.g. a list row). */
	static void click(Activity a, String text) {
		View v = view(a, text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		assertTrue(v.performClick());
		idle();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())) && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The views of a type under the activity's window, in layout order. */
	static <V extends View> List<V> views(Activity a, Class<V> type) {
		return views(a.getWindow().getDecorView(), type);
	}

	static <V extends View> List<V> views(View root, Class<V> type) {
		List<V> found = new ArrayList<>();
		collect(root, type, found);
		return found;
	}

	private static <V extends View> void collect(View v, Class<V> type, List<V> found) {
		if (type.isInstance(v) && v.isShown())
			found.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), type, found);
	}

	/** Exit from the nav bar: every screen of the plug-in closes and the app reads an unpaid result. */
	static void exit(ActivityController screen, Activity... others) {
		assertTrue(screen.navTab4.isShown());
		screen.navTab4.performClick();
		idle();
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		for (Activity a : others)
			assertTrue(a.getClass().getSimpleName(), a.isFinishing());
		String result = UPOMP.getPayResult();
		assertTrue(result, result.contains("<upomp") && result.contains("respCode"));
		assertFalse(result, result.contains("0000</respCode>"));
	}
}
