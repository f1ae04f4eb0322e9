/*
 * Posted after a cancelled login; calls LoginActivity.refreshLogin with false for the activity
 * held by LoginCallback.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

final class LoginCancelRunnable implements Runnable {
	private LoginCallback listener;

	LoginCancelRunnable(LoginCallback a) {
		this.listener = a;
	}

	@Override
	public final void run() {
		LoginActivity.refreshLogin(this.listener.activity, false);
	}
}
