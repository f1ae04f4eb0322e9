/*
 * On each timer run, posts a message with what 1111 to the page's handler6, so the work runs on
 * that handler's thread instead of the Timer thread.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

import java.util.TimerTask;

/**
 * 手机号界面计时器
 */
public final class PhoneNumChangeTimerTask extends TimerTask {

	private PhoneNumChangeActivity activity;

	/**
	 * 创建实例
	 * 
	 * @param act 页面
	 */
	public PhoneNumChangeTimerTask(final PhoneNumChangeActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1111;
		this.activity.handler6.sendMessage(msg);
	}
}
