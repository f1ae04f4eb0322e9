/*
 * Dialog cancel listener that cancels the held ResponseDispatcher whenever its dialog is
 * cancelled, for instance by the back key.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class CancelTaskListener implements
		DialogInterface.OnCancelListener {
	private SplashActivity activity;
	private final ResponseDispatcher task;

	public CancelTaskListener(SplashActivity activity, ResponseDispatcher a) {
		this.activity = activity;
		this.task = a;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.task.cancel();
	}
}
