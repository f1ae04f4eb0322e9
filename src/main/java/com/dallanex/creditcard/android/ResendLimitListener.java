package com.dallanex.creditcard.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * No more SMS codes for this order: the payment ends unpaid (dallanexPayResult 3) and the user
 * orders again in the app.
 */
class ResendLimitListener implements DialogInterface.OnClickListener {
	private final ConfirmActivity activity;

	ResendLimitListener(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, WelcomeActivity.class);
		intent.putExtra("dallanexPayResult", 3);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
