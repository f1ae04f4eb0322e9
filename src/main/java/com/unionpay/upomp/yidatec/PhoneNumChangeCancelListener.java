/*
 * On dialog cancel, cancels the page's change task and posts a PhoneNumChangeCancelRunnable to the
 * page's static handler to clear the code field.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

/**
 * 手机号码获取验证码取消事件
 */
public final class PhoneNumChangeCancelListener implements DialogInterface.OnCancelListener {

	PhoneNumChangeActivity activity;

	/**
	 * 创建实例 
	 * 
	 * @param act 页面
	 */
	public PhoneNumChangeCancelListener(final PhoneNumChangeActivity act) {
		this.activity = act;
	}

	/**
	 * 如果取消对话框，则取消请求并清空验证码
	 */
	@Override
	public final void onCancel(final DialogInterface arg0) {
		PhoneNumChangeActivity.getChangeTask(activity).cancel();
		// Posting the clear, instead of doing it here, runs the view update on the handler's
		// thread after the cancel.
		PhoneNumChangeActivity.getHandler().post(new PhoneNumChangeCancelRunnable(this));
	}
}
