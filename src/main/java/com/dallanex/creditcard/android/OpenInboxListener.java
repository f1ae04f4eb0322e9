package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.content.Intent;

/** Opens the messaging app, where the user reads the code to type it. */
final class OpenInboxListener implements DialogInterface.OnClickListener {
	private final ConfirmActivity activity;

	OpenInboxListener(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
				Intent.CATEGORY_APP_MESSAGING));
	}
}
