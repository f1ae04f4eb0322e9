/*
 * Click handler that starts unbinding a card: it builds an UnbindCardTask with the activity as
 * callback, shows a cancelable progress dialog wired to it, then sends an UnbindCardRequest
 * through that task.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;

/**
 * 解绑银行卡点击事件
 **/
public final class BankCardInfoOkListener implements DialogInterface.OnClickListener {
	
	private BankCardInfoActivity activity;
	
	public BankCardInfoOkListener(BankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
       final UnbindCardTask task = new UnbindCardTask(activity, BankCardInfoActivity.getCardInfo(activity));
       activity.showProgressDialog("", true, new BankCardInfoOkCancelListener(this, task));
       // Storing the request on the task before execute lets UnbindCardTask.onResponse pass it to
       // onSuccess.
       task.request = new UnbindCardRequest(task, task.info);
       task.execute(task.request);
    }

}
