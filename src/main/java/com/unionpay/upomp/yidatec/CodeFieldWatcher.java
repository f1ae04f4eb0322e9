/*
 * Click callback for the security question screen; each click calls
 * GetSecuritQuestionActivity.sendSmsCode for the held activity.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

public final class CodeFieldWatcher implements ViewClickCallback {
	private GetSecuritQuestionActivity activity;

	public CodeFieldWatcher(GetSecuritQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GetSecuritQuestionActivity.sendSmsCode(this.activity);
	}
}
