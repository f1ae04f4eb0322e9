package com.dallanex.creditcard.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Lifts the SMS resend throttles: message 3 after 60 s, message 4 after 180 s. */
final class TimeoutHandler extends Handler {
	private final ConfirmActivity activity;

	TimeoutHandler(ConfirmActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			ConfirmActivity.enableResend(activity);
		} else if (msg.what == 4) {
			ConfirmActivity.enableResendThree(activity);
		}
	}
}
