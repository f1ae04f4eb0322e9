/*
 * When its dialog is cancelled, cancels the held BankListTask first and then shows the cancel
 * confirm dialog, passing no button listener.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;

public final class TransactionCancelListener implements
		DialogInterface.OnCancelListener {
	private TransactionActivity activity;
	private final BankListTask task;

	public TransactionCancelListener(TransactionActivity activity, BankListTask x) {
		this.activity = activity;
		this.task = x;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.task.cancel();
		this.activity.showConfirmDialog(UiConstants.cancelDialogTitle, UiConstants.cancelDialogMessage, null);
	}
}
