/*
 * When run, opens the splash error confirm dialog whose button closes the splash activity.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class SplashErrorDialogTask implements Runnable {
	/**
	 * Package-private so SplashErrorClickListener can reach the activity to finish it.
	 */
	SplashActivity activity;

	public SplashErrorDialogTask(SplashActivity a) {
		this.activity = a;
	}

	@Override
	public final void run() {
		this.activity.showConfirmDialog(UiConstants.splashErrorTitle, UiConstants.splashErrorMessage,
				new SplashErrorClickListener(this));
	}
}
