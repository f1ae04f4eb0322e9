/*
 * Clears the code field of PhoneNumChangeActivity when run. It does the same as
 * PhoneNumChangeCancelRunnable but holds the page directly.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

/**
 * 手机号码修改页面清空验证码线程
 */
public final class PhoneNumChangeResetRunnable implements Runnable {

	private PhoneNumChangeActivity activity;
	
	/**
	 * 创建实例
	 * 
	 * @param act 页面
	 */
	public PhoneNumChangeResetRunnable(final PhoneNumChangeActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void run() {
		PhoneNumChangeActivity.getCodeField(this.activity).setMaskedText("");
	}
	
}
