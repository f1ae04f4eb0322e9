/*
 * Click handler that starts the card-bind SMS step: it builds a BindCardTask with the activity as
 * callback, shows a cancelable progress dialog tied to that task, then sends a BindCardSmsRequest
 * through it.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;

/**
 * 绑定银行卡按钮事件
 **/
public final class BankCardInfoClickListener implements DialogInterface.OnClickListener {
	
	private BankCardInfoActivity activity;

    public BankCardInfoClickListener(BankCardInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        final BindCardTask task = new BindCardTask(activity, BankCardInfoActivity.getCardInfo(activity));
		activity.showProgressDialog("", true, new BankCardInfoCancelListener(this, task));
		// The request is stored on the task before execute because BindCardTask.onResponse hands
		// that field to onSuccess2.
		task.request = new BindCardSmsRequest(task, task.info);
		task.execute(task.request);
		
    }

}
