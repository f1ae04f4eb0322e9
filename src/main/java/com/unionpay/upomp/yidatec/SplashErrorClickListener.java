/*
 * Button handler for the splash error dialog; any click finishes the activity held by the owning
 * SplashErrorDialogTask.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class SplashErrorClickListener implements
		DialogInterface.OnClickListener {
	private SplashErrorDialogTask task;

	SplashErrorClickListener(SplashErrorDialogTask b) {
		this.task = b;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		this.task.activity.finish();
	}
}
