/*
 * Runnable carrying the phone change reply. When the reply code equals SUCCESS_CODE, it shows a
 * confirm dialog on the page whose button opens MyInfoActivity through
 * ResultToMyInfoDialogListener.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

/**
 * 手机号修改回调线程
 */
public final class PhoneNumChangeResultRunnable implements Runnable {

	/**
	 * 修改页面
	 */
	PhoneNumChangeActivity activity;
	
	/**
	 * 手机号修改回调报文
	 */
	private final MobileNumChangeMessage message;

	/**
	 * 构造线程事件
	 * 
	 * @param act 手机号修改页面
	 * @param message 修改回调报文
	 */
	public PhoneNumChangeResultRunnable(final PhoneNumChangeActivity act, final MobileNumChangeMessage message) {
		this.activity = act;
		this.message = message;
	}
	
	/**
	 * 修改成功时弹出提示
	 */
	@Override
	public final void run() {
		// Other codes show nothing here, and calling equals on the constant makes a null code
		// simply count as failure.
		if (UiConstants.SUCCESS_CODE.equals(this.message.code)) {
			ResultToMyInfoDialogListener listener = new ResultToMyInfoDialogListener(this);
			this.activity.showConfirmDialog(UiConstants.DIALOG_TITLE_OK, UiConstants.DIALOG_MESSAGE_OK, listener);
		}
	}
}
