/*
 * Cancel handler for the progress dialog that BankCardInfoClickListener shows while a BindCardTask
 * runs; cancelling the dialog calls cancel on that same task.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

/**
 * 绑定银行卡取消事件
 **/
final class BankCardInfoCancelListener implements DialogInterface.OnCancelListener {

	final private BindCardTask task;
	private BankCardInfoClickListener listener;

	/** 绑定银行卡取消任务 */
	BankCardInfoCancelListener(BankCardInfoClickListener listener, BindCardTask task) {
	     this.listener = listener;
	     this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	     task.cancel();
	}
	
}
