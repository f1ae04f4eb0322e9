/*
 * Click callback on the login screen; each click calls LoginActivity.refreshLogin with false, the
 * same call made after a cancelled login.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

public final class CaptchaWatcher implements ViewClickCallback {
	private LoginActivity activity;

	public CaptchaWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LoginActivity.refreshLogin(this.activity, false);
	}
}
