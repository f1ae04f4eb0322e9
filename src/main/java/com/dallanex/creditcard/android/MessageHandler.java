package com.dallanex.creditcard.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * ConfirmActivity's messages: 5 a code was read from the inbox, 6 none came within a minute,
 * 7 poll the order once more.
 */
final class MessageHandler extends Handler {
	private final ConfirmActivity activity;

	MessageHandler(ConfirmActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			if (activity.waitingForSms) {
				removeMessages(6);
				activity.waitingForSms = false;
				activity.progressDialog.dismiss();
				activity.fillSmsCode();
			}
			break;
		case 6:
			activity.waitingForSms = false;
			activity.progressDialog.dismiss();
			activity.askOpenInbox();
			break;
		case 7:
			activity.retryCount++;
			ConfirmActivity.queryOrderStatus(activity);
			break;
		}
	}
}
