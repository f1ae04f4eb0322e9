/*
 * Clears the SMS code field of PasswordChangeActivity when run, so the clearing can
 * be posted to the thread that owns that view.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * 密码修改页面清空输入框线程
 */
public final class PasswordChangeResetRunnable implements Runnable {

	private PasswordChangeActivity activity;

	public PasswordChangeResetRunnable(final PasswordChangeActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void run() {
		PasswordChangeActivity.getSmsCodeField(this.activity).setMaskedText("");
	}
	
}
