/*
 * Handler for PasswordChangeActivity that calls tickCountdown for messages with what 1111. Every
 * message then goes to Handler's default handling.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * 修改界面回调类
 * 
 */
public final class ActivityHandler extends Handler {
	/**
	 * 页面
	 */
	private PasswordChangeActivity activity;

	/**
	 * 创建实例
	 * 
	 * @param act 页面
	 */
	public ActivityHandler(final PasswordChangeActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1111) {
			// 更新页面信息
			this.activity.tick();
		}
		super.handleMessage(msg);
	}

	
}
