/*
 * When its dialog is cancelled, cancels the RetPasswordTask and posts
 * SecurityQuestionResetRunnable to the screen's handler, which clears the code and the answer.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

public final class SubmitCallback implements DialogInterface.OnCancelListener {
	/**
	 * Package-private so the posted runnable can reach the activity.
	 */
	GetSecuritQuestionActivity activity;
	private final RetPasswordTask task;

	public SubmitCallback(GetSecuritQuestionActivity activity, RetPasswordTask cy) {
		this.activity = activity;
		this.task = cy;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.task.cancel();
		GetSecuritQuestionActivity.getHandler().post(new SecurityQuestionResetRunnable(this));
	}
}
