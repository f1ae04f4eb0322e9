/*
 * Shows the splash finish message as a toast, then finishes the held splash activity.
 */
package com.unionpay.upomp.yidatec;

import android.widget.Toast;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class SplashFinishTask implements Runnable {
	
	private SplashActivity activity;

	public SplashFinishTask(SplashActivity inner) {
		this.activity = inner;
	}

	@Override
	public final void run() {
		// Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText(this.activity, UiConstants.splashFinishMessage, 1).show();
		this.activity.finish();
	}
}
