/*
 * When its dialog is cancelled, cancels the SessionTask and puts the bind screen into a retry
 * state: retry button text, a retry click listener, cancelled tips and a visible content layout.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

public final class BankCardCancelListener implements
		DialogInterface.OnCancelListener {
	BankCardActivity activity;
	private final SessionTask task;

	public BankCardCancelListener(BankCardActivity activity, SessionTask a) {
		this.activity = activity;
		this.task = a;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.task.cancel();
		BankCardActivity.getBindButton(this.activity).setText(UiConstants.retryButtonText);
		// Receives this listener so it can reach the package-private activity field.
		BankCardActivity.getBindButton(this.activity).setOnClickListener(
				new RequestOnClickListener(this));
		BankCardActivity.getTipsText(this.activity).setText("\t\t" + UiConstants.bindCancelledTips);
		BankCardActivity.getContentLayout(this.activity).setVisibility(View.VISIBLE);
	}
}
