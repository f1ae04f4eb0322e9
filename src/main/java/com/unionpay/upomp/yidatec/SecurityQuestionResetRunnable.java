/*
 * Posted after a cancelled submit; empties the code field and then calls clearAnswer on the
 * activity held by the SubmitCallback.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

final class SecurityQuestionResetRunnable implements Runnable {
	private SubmitCallback cancelListener;

	SecurityQuestionResetRunnable(SubmitCallback d) {
		this.cancelListener = d;
	}

	@Override
	public final void run() {
		GetSecuritQuestionActivity.getCodeField(this.cancelListener.activity).setMaskedText("");
		GetSecuritQuestionActivity.clearAnswer(this.cancelListener.activity);
	}
}
