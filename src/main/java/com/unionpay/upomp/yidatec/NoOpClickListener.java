/*
 * Negative-button handler for the splash yes/no dialog; its click handler is empty, so the
 * activity stays open.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	private SplashMessageDialogTask task;

	NoOpClickListener(SplashMessageDialogTask b) {
		this.task = b;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	}
}
