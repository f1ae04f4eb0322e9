/*
 * Posted by SplashStatusRunnable when the status is not updated; builds the order view on that
 * runnable's activity.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

final class SplashPostRunnable2 implements Runnable {
	private SplashStatusRunnable task;

	SplashPostRunnable2(SplashStatusRunnable g) {
		this.task = g;
	}

	@Override
	public final void run() {
		SplashActivity.buildOrderView(this.task.activity);
	}
}
