/*
 * Resets the card screen's submit input after a result code: the text is always cleared, then
 * either the fallback icon is restored or the flow restarts.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public final class CardUpdateRunnable implements Runnable {
	private CardActivity activity;
	private final String code;

	public CardUpdateRunnable(CardActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void run() {
		CardActivity.getSubmitInput(this.activity).setMaskedText("");
		// Codes 3022 and 5308, and a failure the server never answered (no code), only restore the
		// icon; any other code drops it and restarts. The code must be non-null.
		if ((this.code.equals("3022")) || (this.code.equals("5308")) || this.code.equals("")) {
			CardActivity.getSubmitInput(this.activity).setIconVisibility(0);
			CardActivity.getSubmitInput(this.activity).setProgressVisibility(8);
			CardActivity.getSubmitInput(this.activity)
					.setIconDrawable(CommonUtil
							.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
		} else {
			CardActivity.getSubmitInput(this.activity).setIconBitmap((Bitmap) null);
			// A null getEmptyString result starts verification; otherwise that string goes to
			// DialogUtils.startRequest with handler3.
			if (CardActivity.getEmptyString(this.activity) == null)
				CardActivity.startVerification(this.activity);
			else
				DialogUtils.startRequest(CardActivity.getEmptyString(this.activity),
						this.activity.handler3, 0, 0, false);
		}
	}
}
