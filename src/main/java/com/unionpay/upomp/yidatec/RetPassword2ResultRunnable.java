/*
 * Runs with a reset reply and a prompt text. When the reply code equals UiConstants.SUCCESS_CODE,
 * it shows an OK dialog on RetPassword2Activity whose button goes through GoToLoginDialogListener.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;

/**
 * 密码重置第二布回调线程
 */
public final class RetPassword2ResultRunnable implements Runnable  {

	/**
	 * 页面
	 */
	RetPassword2Activity activity;
	
	private final UserSession result;
	private final String message;

	/**
	 * 构建回调
	 * 
	 * @param act 页面
	 * @param message 回调消息
	 * @param code 提示文字
	 */
	public RetPassword2ResultRunnable(final RetPassword2Activity act, final UserSession message, final String code) {
		this.activity = act;
		this.result = message;
		this.message = code;
	}
	
	/**
	 * 成功时弹出提示对话框
	 */
	@Override
	public final void run() {
		// Calling equals on the constant means a null code counts as failure, and any other code
		// shows nothing here.
		if (UiConstants.SUCCESS_CODE.equals(this.result.code)) {
			this.activity.showOkDialog(this.message, new GoToLoginDialogListener(this));
		}
	}
}
