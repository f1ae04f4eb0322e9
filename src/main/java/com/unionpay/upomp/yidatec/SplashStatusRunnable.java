/*
 * Picks the next splash step from an InitRequest's updated flag: either the flow resumes directly,
 * or building the order view is posted to the splash handler.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class SplashStatusRunnable implements Runnable {
	final SplashActivity activity;
	private final InitRequest status;

	public SplashStatusRunnable(SplashActivity a, InitRequest login) {
		this.activity = a;
		this.status = login;
	}

	@Override
	public final void run() {
		if (this.status.updated) {
			SplashActivity.showConfirm(this.activity);
		} else
			SplashActivity.getHandler().post(new SplashPostRunnable2(this));
	}
}
