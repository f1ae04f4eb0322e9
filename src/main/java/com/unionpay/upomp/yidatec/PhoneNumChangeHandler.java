/*
 * Handler for PhoneNumChangeActivity that calls initHandler for messages with what 1111, the code
 * PhoneNumChangeTimerTask sends. Every message then goes to Handler's default handling.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

/**
 * 手机号界面回调类
 */
public final class PhoneNumChangeHandler extends Handler {

	private PhoneNumChangeActivity activity;

	/**
	 * 创建实例
	 * 
	 * @param act 页面
	 */
	public PhoneNumChangeHandler(final PhoneNumChangeActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1111) {
			this.activity.initHandler();
		}
		super.handleMessage(msg);
	}

	
}
