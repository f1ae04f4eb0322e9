package com.dallanex.creditcard.android;

import android.content.DialogInterface;

/** The user types the code without opening the inbox. */
final class CancelInboxListener implements DialogInterface.OnClickListener {
	private final ConfirmActivity activity;

	CancelInboxListener(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.smsCodeEdit.requestFocus();
	}
}
