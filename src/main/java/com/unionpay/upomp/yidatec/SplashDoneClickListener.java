/*
 * Positive-button handler for the splash yes/no dialog: it reaches the activity through the owning
 * SplashMessageDialogTask, calls SplashActivity.refresh on it, then finishes it.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

final class SplashDoneClickListener implements
		DialogInterface.OnClickListener {
	private SplashMessageDialogTask task;

	SplashDoneClickListener(SplashMessageDialogTask b) {
		this.task = b;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		SplashActivity.performLogout(this.task.activity);
		this.task.activity.finish();
	}
}
