/*
 * Clears the code field of the page held by the owning PhoneNumChangeCancelListener, reading that
 * listener's package-private activity field when it runs.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

/**
 * 手机号码获取验证码取消线程
 */
final class PhoneNumChangeCancelRunnable implements Runnable {
	/**
	 * 页面事件
	 */
	private PhoneNumChangeCancelListener listener;

	/**
	 * 创建实例
	 */
	PhoneNumChangeCancelRunnable(final PhoneNumChangeCancelListener l) {
		this.listener = l;
	}

	/**
	 * 清除数字验证码
	 * */
	@Override
	public final void run() {
		PhoneNumChangeActivity.getCodeField(this.listener.activity).setMaskedText("");
	}
}
