/*
 * Cancel handler for the progress dialog that BankCardInfoOkListener shows during unbinding;
 * cancelling the dialog calls cancel on the UnbindCardTask passed in.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

/**
 * 解绑银行卡取消事件
 **/
final class BankCardInfoOkCancelListener implements DialogInterface.OnCancelListener {
	
	final private UnbindCardTask task;

   private BankCardInfoOkListener listener;


	/** 解绑银行卡取消任务 */
	BankCardInfoOkCancelListener(BankCardInfoOkListener li,final UnbindCardTask ta) {
        this.listener = li;
        this.task = ta;
     }

	@Override
	public final void onCancel(DialogInterface dialog) {
       task.cancel();
    }
	
}
