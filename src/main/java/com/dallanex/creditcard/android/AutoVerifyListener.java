package com.dallanex.creditcard.android;

import android.content.DialogInterface;

/** 自动验证: read the code from the inbox, or wait for it. */
final class AutoVerifyListener implements DialogInterface.OnClickListener {
	private final ConfirmActivity activity;

	AutoVerifyListener(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.fillSmsCode();
	}
}
