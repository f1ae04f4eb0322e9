package com.dallanex.creditcard.android;

import static com.dallanex.creditcard.android.CardFlow.view;
import static com.dallanex.creditcard.android.CardFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CardPayServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmActivityTest {
	private static final String PHONE = "13800138000";

	/** The SMS inbox, holding one unread message. */
	public static final class Inbox extends ContentProvider {
		static String body;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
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
		return c.getString(CardFlow.id(c, "string", name));
	}

	/** Asks for a code for PHONE and waits for the dialog that offers to read it. */
	static AlertDialog requestCode(ConfirmActivity c) throws InterruptedException {
		((EditText) view(c, "ump_getmoblie__text")).setText(PHONE);
		view(c, "ump_getmoblie__btn").performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String code() {
		return CardPayServer.lastSms(PHONE).replaceAll("\\D", "").substring(0, 6);
	}

	@Test
	public void anSmsCodeIsSentToAValidPhoneNotTooOften() throws Exception {
		ConfirmActivity c = CardFlow.confirm();
		EditText phone = view(c, "ump_getmoblie__text");
		phone.setText("2380013800");
		view(c, "ump_getmoblie__btn").performClick();
		assertEquals(toastOf(c, "ump_orderinfo_phonenumber_length"), ShadowToast.getTextOfLatestToast());

		AlertDialog dialog = requestCode(c);
		assertTrue(shadowOf(dialog).getMessage().toString().contains(PHONE));
		String first = CardPayServer.lastSms(PHONE);
		assertNotNull(first);
		view(c, "ump_getmoblie__btn").performClick();
		assertEquals(toastOf(c, "ump_orderinfo_retry_later"), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		view(c, "ump_getmoblie__btn").performClick();
		assertEquals(toastOf(c, "ump_orderinfo_retry_later_three"), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		view(c, "ump_getmoblie__btn").performClick();
		waitUntil(() -> c.getSharedPreferences("ump", 0).getInt(c.order.prefKey, 0) == 2);
	}

	@Test
	public void theCodeIsReadFromTheInboxAndChecked() throws Exception {
		Robolectric.setupContentProvider(Inbox.class, "sms");
		ConfirmActivity c = CardFlow.confirm();
		click(requestCode(c), AlertDialog.BUTTON_POSITIVE);
		assertTrue(c.waitingForSms);
		Inbox.body = CardPayServer.lastSms(PHONE);
		c.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		waitUntil(() -> view(c, "ump_confirm_et_carcode").isEnabled());
		assertEquals(code(), c.smsCodeEdit.getText().toString());
		assertFalse(view(c, "ump_getmoblie__btn").isEnabled());
	}

	@Test
	public void aTypedCodeIsCheckedAndAWrongOneRefused() throws Exception {
		ConfirmActivity c = CardFlow.confirm();
		click(requestCode(c), AlertDialog.BUTTON_NEGATIVE);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent inbox = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.CATEGORY_APP_MESSAGING, inbox.getSelector().getCategories().iterator().next());

		String code = code();
		c.smsCodeEdit.setText(code.equals("000000") ? "111111" : "000000");
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		ImageView icon = view(c, "ump_confirm_iv_vercode");
		assertEquals(CardFlow.id(c, "drawable", "ump_icon_wrong"), shadowOf(icon.getDrawable()).getCreatedFromResId());
		c.smsCodeEdit.setText(code);
		waitUntil(() -> view(c, "ump_confirm_et_carcode").isEnabled());
		assertEquals(CardFlow.id(c, "drawable", "ump_icon_right"), shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
