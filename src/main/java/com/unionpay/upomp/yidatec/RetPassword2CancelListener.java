/*
 * When the reset page's dialog is cancelled, this listener cancels the request task that
 * RetPassword2Activity.getResetTask returns for that page.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;

/**
 * 密码重置第二步取消事件
 */
public final class RetPassword2CancelListener implements DialogInterface.OnCancelListener {

	private RetPassword2Activity activity;
	
	/**
	 * 构建事件监听
	 * 
	 * @param act 密码重置第二步页面
	 */
	public RetPassword2CancelListener(RetPassword2Activity act) {
		this.activity = act;
	}

	/**
	 * 如果取消对话框，则取消请求
	 */
	@Override
	public final void onCancel(final DialogInterface arg0) {
		// The task is used without a null check, so it must already exist by the time the dialog
		// can be cancelled.
		RetPassword2Activity.getResetTask(this.activity).cancel();
	}
}
