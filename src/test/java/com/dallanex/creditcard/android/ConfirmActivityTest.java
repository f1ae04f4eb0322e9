/*
 * Tests the card plug-in's confirm screen, reached through CardFlow: the rules for requesting an
 * SMS code, reading the code from the inbox or typing it, the per-order SMS limit, card number
 * grouping and the card check, picking the expiry date on wheels, and typing the CVN on a popup
 * keypad. Inbox is a content provider registered under the authority "sms", used only by the inbox
 * test. Toast checks compare against string resources looked up by name, and icon checks compare
 * against the resource id each drawable was created from.
 */
package com.dallanex.creditcard.android;

import static com.dallanex.creditcard.android.CardFlow.click;
import static com.dallanex.creditcard.android.CardFlow.code;
import static com.dallanex.creditcard.android.CardFlow.requestCode;
import static com.dallanex.creditcard.android.CardFlow.view;
import static com.dallanex.creditcard.android.CardFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dallanex.creditcard.android.view.WheelView;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CardPayServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmActivityTest {
	private static final String PHONE = "13800138000";

	/** The SMS inbox, holding one unread message. */
	public static final class Inbox extends ContentProvider {
		/**
		 * Body of the single row the provider returns. The test sets it after the code is sent, so
		 * the row holds the real SMS text.
		 */
		static String body;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// The row has four values, so the screen's query must ask for exactly four columns;
			// MatrixCursor rejects a row whose length differs from the column count.
			cursor.addRow(new Object[] {System.currentTimeMillis(), "10690000", body, 0});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static String toastOf(ConfirmActivity c, String name) {
		// Resolves the string resource by name at run time through CardFlow.id.
		return c.getString(CardFlow.id(c, "string", name));
	}

	@Test
	public void anSmsCodeIsSentToAValidPhoneNotTooOften() throws Exception {
		ConfirmActivity c = CardFlow.confirm();
		EditText phone = view(c, "ump_getmoblie__text");
		// Ten digits is refused with the phone-length toast before any request is sent.
		phone.setText("2380013800");
		view(c, "ump_getmoblie__btn").performClick();
		assertEquals(toastOf(c, "ump_orderinfo_phonenumber_length"), ShadowToast.getTextOfLatestToast());

		AlertDialog dialog = requestCode(c, PHONE);
		assertTrue(shadowOf(dialog).getMessage().toString().contains(PHONE));
		assertNotNull(CardPayServer.lastSms(PHONE));
		view(c, "ump_getmoblie__btn").performClick();
		// Asking again straight after a send is refused with the retry-later toast.
		assertEquals(toastOf(c, "ump_orderinfo_retry_later"), ShadowToast.getTextOfLatestToast());
		// After 61 seconds of main-looper time, a further request still gets a different refusal
		// toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		view(c, "ump_getmoblie__btn").performClick();
		assertEquals(toastOf(c, "ump_orderinfo_retry_later_three"), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		view(c, "ump_getmoblie__btn").performClick();
		// After another 120 seconds the request goes through, and the per-order count stored in
		// the "ump" preferences reaches 2.
		waitUntil(() -> c.getSharedPreferences("ump", 0).getInt(c.order.prefKey, 0) == 2);
	}

	@Test
	public void theCodeIsReadFromTheInboxAndChecked() throws Exception {
		Robolectric.setupContentProvider(Inbox.class, "sms");
		ConfirmActivity c = CardFlow.confirm();
		// The positive button accepts reading the code from the inbox and leaves the screen
		// waiting for an SMS.
		click(requestCode(c, PHONE), AlertDialog.BUTTON_POSITIVE);
		assertTrue(c.waitingForSms);
		Inbox.body = CardPayServer.lastSms(PHONE);
		// Notifying the inbox URI makes the screen query again. It then fills in the code, enables
		// the card field and disables the get-code button.
		c.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		waitUntil(() -> view(c, "ump_confirm_et_carcode").isEnabled());
		assertEquals(code(PHONE), c.smsCodeEdit.getText().toString());
		assertFalse(view(c, "ump_getmoblie__btn").isEnabled());
	}

	@Test
	public void aTypedCodeIsCheckedAndAWrongOneRefused() throws Exception {
		ConfirmActivity c = CardFlow.confirm();
		click(requestCode(c, PHONE), AlertDialog.BUTTON_NEGATIVE);
		// Declining, then accepting the second dialog, starts an Intent whose selector carries
		// CATEGORY_APP_MESSAGING.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent inbox = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.CATEGORY_APP_MESSAGING, inbox.getSelector().getCategories().iterator().next());

		String code = code(PHONE);
		// Always picks a six-digit code that differs from the real one.
		c.smsCodeEdit.setText(code.equals("000000") ? "111111" : "000000");
		// The wrong code gives the error toast and the wrong icon; typing the real code then
		// enables the card field and shows the right icon.
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		ImageView icon = view(c, "ump_confirm_iv_vercode");
		assertIcon(c, icon, "ump_icon_wrong");
		c.smsCodeEdit.setText(code);
		waitUntil(() -> view(c, "ump_confirm_et_carcode").isEnabled());
		assertIcon(c, icon, "ump_icon_right");
	}

	@Test
	public void theOrdersSmsCountIsLimited() throws Exception {
		ConfirmActivity c = CardFlow.confirm();
		// Pre-setting the stored count to 3 makes the get-code button show a dialog. Its positive
		// button finishes the screen with dallanexPayResult 3, and the welcome screen then
		// finishes with RESULT_FIRST_USER.
		c.getSharedPreferences("ump", 0).edit().putInt(c.order.prefKey, 3).commit();
		view(c, "ump_getmoblie__btn").performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent back = shadowOf(c).getNextStartedActivity();
		assertEquals(3, back.getIntExtra("dallanexPayResult", -1));
		assertTrue(c.isFinishing());
		CardFlow.welcome.newIntent(back);
		assertTrue(CardFlow.welcome.get().isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(CardFlow.welcome.get()).getResultCode());
	}

	@Test
	public void theCardNumberIsGroupedAndItsBinChecked() throws Exception {
		ConfirmActivity c = CardFlow.verified(PHONE);
		EditText card = view(c, "ump_confirm_et_carcode");
		card.setText("6259071234567895");
		// Digits are grouped in fours separated by spaces as they are typed.
		assertEquals("6259 0712 3456 7895", card.getText().toString());
		waitUntil(() -> c.checkIcon.getVisibility() == View.VISIBLE);
		assertIcon(c, c.checkIcon, "ump_icon_right");
		assertTrue(c.commitButton.isEnabled());

		// This number gets the warning icon and a mismatch message, but the test does not check
		// the pay button here.
		card.setText("6253301234567892");
		waitUntil(() -> c.checkIcon.getVisibility() == View.VISIBLE);
		assertIcon(c, c.checkIcon, "ump_icon_warning");
		assertEquals("您选择的发卡行和卡号不匹配！", c.checkText.getText().toString());

		// An unsupported number gets the wrong icon and its message, and also disables the pay
		// button.
		card.setText("4111111111111111");
		waitUntil(() -> c.checkIcon.getVisibility() == View.VISIBLE);
		assertIcon(c, c.checkIcon, "ump_icon_wrong");
		assertEquals("暂不支持该卡", c.checkText.getText().toString());
		assertFalse(c.commitButton.isEnabled());

		// Changing only the last digit of the first number gives the invalid-card-number toast.
		card.setText("6259071234567890");
		waitUntil(() -> toastOf(c, "ump_confirm_cardid_null").equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theExpiryIsTakenFromTheWheels() throws Exception {
		ConfirmActivity c = CardFlow.verified(PHONE);
		CardFlow.tap(c.validEdit);
		Dialog picker = ShadowDialog.getLatestDialog();
		WheelView month = picker.findViewById(CardFlow.id(c, "id", "left"));
		WheelView year = picker.findViewById(CardFlow.id(c, "id", "right"));
		shadowOf(Looper.getMainLooper()).idle();
		month.setCurrentItem(11);
		// The test takes one fifth of the year wheel's height as one row. Dragging from row 4 up
		// to row 2 scrolls by two items, which lands on index 2.
		int row = year.getHeight() / 5;
		long t = SystemClock.uptimeMillis();
		year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 4 * row, 0));
		year.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 2 * row, 0));
		year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 2 * row, 0));
		assertEquals(2, year.getCurrentItem());
		picker.findViewById(CardFlow.id(c, "id", "ok")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Month index 11 gives "12" and year index 2 gives expiryYear + 2 as two digits; if
		// expiryYear is 25 the field reads "12/27".
		assertEquals(String.format("12/%02d", c.expiryYear + 2), c.validEdit.getText().toString());

		// With the calendar set to December, choosing the first month and first year and then
		// dismissing leaves the field empty and shows the date-error toast.
		c.calendar.set(Calendar.MONTH, Calendar.DECEMBER);
		CardFlow.tap(c.validEdit);
		picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(CardFlow.id(c, "id", "left"))).setCurrentItem(0);
		((WheelView) picker.findViewById(CardFlow.id(c, "id", "right"))).setCurrentItem(0);
		picker.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", c.validEdit.getText().toString());
		assertEquals(toastOf(c, "ump_confirm_valid_date_error"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCvnIsTypedOnAShuffledKeypad() throws Exception {
		ConfirmActivity c = CardFlow.verified(PHONE);
		EditText cvn = view(c, "ump_confirm_et_cvncode");
		CardFlow.tap(cvn);
		PopupWindow popup = shadowOf(c.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		Map<String, Button> keys = new HashMap<>();
		ViewGroup rows = (ViewGroup) popup.getContentView();
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int k = 0; k < row.getChildCount(); k++) {
				keys.put(((Button) row.getChildAt(k)).getText().toString(), (Button) row.getChildAt(k));
			}
		}
		// The thirteen labels are all distinct. Keys are looked up by label, so the shuffled
		// positions do not matter.
		assertEquals(13, keys.size());
		keys.get("7").performClick();
		// This labeled key removes the 7 just typed, leaving the field empty.
		keys.get("退格").performClick();
		assertEquals("", cvn.getText().toString());
		keys.get("1").performClick();
		keys.get("2").performClick();
		keys.get("3").performClick();
		assertEquals("123", cvn.getText().toString());
		// After the third digit the popup closes and the screen clears its keyboard field.
		assertFalse(popup.isShowing());
		assertNull(c.keyboard);
	}

	private static void assertIcon(ConfirmActivity c, ImageView icon, String name) {
		// Compares the resource id the icon's drawable was created from with the named drawable's
		// id.
		assertEquals(CardFlow.id(c, "drawable", name), shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
