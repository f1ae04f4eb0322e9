/*
 * When its dialog is cancelled, cancels the activity's login task and posts LoginCancelRunnable to
 * the handler, which then refreshes the login.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

public final class LoginCallback implements DialogInterface.OnCancelListener {
	/**
	 * Package-private for LoginCancelRunnable.
	 */
	LoginActivity activity;

	public LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		LoginActivity.getLoginTask(this.activity).cancel();
		LoginActivity.getHandler().post(
				new LoginCancelRunnable(this));
	}
}
