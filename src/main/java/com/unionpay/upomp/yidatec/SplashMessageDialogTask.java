/*
 * When run, shows a yes/no dialog with the given message; yes refreshes and finishes the splash
 * activity, no does nothing.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class SplashMessageDialogTask implements Runnable {
	/**
	 * Read by SplashDoneClickListener.
	 */
	SplashActivity activity;
	private final String message;

	public SplashMessageDialogTask(SplashActivity a, String message) {
		this.activity = a;
		this.message = message;
	}

	@Override
	public final void run() {
		this.activity.showYesNoDialog(this.message,
				new SplashDoneClickListener(this), new NoOpClickListener(this));
	}
}
