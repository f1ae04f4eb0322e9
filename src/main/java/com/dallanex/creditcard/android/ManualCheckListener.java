package com.dallanex.creditcard.android;

import android.content.DialogInterface;

/** 手动查看: the user reads the code and may open the inbox for it. */
final class ManualCheckListener implements DialogInterface.OnClickListener {
	private final ConfirmActivity activity;

	ManualCheckListener(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.askOpenInbox();
	}
}
