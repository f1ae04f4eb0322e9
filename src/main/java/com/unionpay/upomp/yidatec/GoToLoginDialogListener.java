/*
 * Dialog button handler that opens LoginActivity from the reset page held by a
 * RetPassword2ResultRunnable and then finishes that page. The pressed button index is not checked.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

/**
 * 密码重置第二步跳转到登陆页面事件
 */
final class GoToLoginDialogListener implements DialogInterface.OnClickListener {

	private RetPassword2ResultRunnable runnable;

	/**
	 * 构建事件监听
	 * 
	 * @param r 回调线程
	 */
	GoToLoginDialogListener(final RetPassword2ResultRunnable r) {
		this.runnable = r;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1) {
		Intent intent = new Intent(this.runnable.activity, LoginActivity.class);
    	this.runnable.activity.startActivity(intent);
    	// Finishing keeps the reset page off the back stack behind the login screen.
    	this.runnable.activity.finish();
	}

}
