/*
 * Resets the security question inputs after a result code: the code and answer fields are always
 * emptied, then the answer field's icon is chosen by the code.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

public final class ErrorPoster implements Runnable {
	private GetSecuritQuestionActivity activity;
	private final String code;

	public ErrorPoster(GetSecuritQuestionActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void run() {
		GetSecuritQuestionActivity.getCodeField(this.activity).setMaskedText("");
		GetSecuritQuestionActivity.getAnswerField(this.activity).setMaskedText("");
		// For 3022 or 5308, or a failure with no answer (no code), the progress indicator is hidden
		// and the fallback icon shown; any other code removes the icon and calls clearAnswer. The
		// code must be non-null.
		if ((this.code.equals("3022")) || (this.code.equals("5308")) || this.code.equals("")) {
			GetSecuritQuestionActivity.getAnswerField(this.activity).setIconVisibility(0);
			GetSecuritQuestionActivity.getAnswerField(this.activity).setProgressVisibility(8);
			GetSecuritQuestionActivity.getAnswerField(this.activity)
					.setIconDrawable(CommonUtil
							.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
		} else {
			GetSecuritQuestionActivity.getAnswerField(this.activity).setIconBitmap((Bitmap) null);
			GetSecuritQuestionActivity.clearAnswer(this.activity);
		}
	}
}
