/*
 * Click callback on the login screen; each click calls LoginActivity.openForgotPassword for the
 * held activity.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

public final class SelectorWatcher implements ViewClickCallback {
	private LoginActivity activity;

	public SelectorWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    	LoginActivity.openForgotPassword(this.activity);
	}
}
