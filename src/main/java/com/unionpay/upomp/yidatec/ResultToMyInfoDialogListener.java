/*
 * Dialog button handler that opens MyInfoActivity from the page held by a
 * PhoneNumChangeResultRunnable. The pressed button index is ignored.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;

/**
 * 手机号码修改成功对话框事件
 */
final class ResultToMyInfoDialogListener implements DialogInterface.OnClickListener {

	private PhoneNumChangeResultRunnable runnable;

	/**
	 * 创建实例
	 * 
	 * @param r 修改事件线程
	 */
	ResultToMyInfoDialogListener(final PhoneNumChangeResultRunnable r) {
		this.runnable = r;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1) {
		Intent intent = new Intent(this.runnable.activity, MyInfoActivity.class);
    	// The phone change page is not finished, so it stays under MyInfoActivity.
    	this.runnable.activity.startActivity(intent);
	}

}
