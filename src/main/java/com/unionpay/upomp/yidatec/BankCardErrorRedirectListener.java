/*
 * Dialog click handler used by BankCardInfoErrorTask: pressing the button opens BankCardActivity
 * from the task's activity and then finishes that activity, so going back does not return to it.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

/**
 * 解绑确定后返回银行卡页面
 **/
final class BankCardErrorRedirectListener implements DialogInterface.OnClickListener {

	private BankCardInfoErrorTask task;
	
	BankCardErrorRedirectListener(BankCardInfoErrorTask task) {
        this.task = task;
    }

	@Override
	public final void onClick(DialogInterface dialog, int id) {
       Intent i = new Intent(task.activity, BankCardActivity.class);
       task.activity.startActivity(i);
       task.activity.finish();
    }
}
