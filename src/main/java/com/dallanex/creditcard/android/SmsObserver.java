package com.dallanex.creditcard.android;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox; the newest unread message with a six-digit code gives
 * ConfirmActivity.smsCode, and message 5 tells the handler. Without READ_SMS the code is typed.
 */
final class SmsObserver extends ContentObserver {
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
	private final ConfirmActivity activity;
	private final Handler handler;

	SmsObserver(ConfirmActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					ConfirmActivity.SMS_COLUMNS, "read = 0", null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				Matcher m = CODE.matcher(cursor.getString(cursor.getColumnIndexOrThrow("body")));
				if (m.find()) {
					ConfirmActivity.smsCode = m.group();
					handler.sendEmptyMessage(5);
				}
			}
		} catch (SecurityException e) {
			// no permission to read SMS
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
