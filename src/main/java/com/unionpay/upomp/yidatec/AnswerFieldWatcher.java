/*
 * Click callback for the security question screen; each click calls
 * GetSecuritQuestionActivity.clearAnswer, the same reset that follows a cancelled submit.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

public final class AnswerFieldWatcher implements ViewClickCallback {
	private GetSecuritQuestionActivity activity;

	public AnswerFieldWatcher(GetSecuritQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GetSecuritQuestionActivity.clearAnswer(this.activity);
	}
}
