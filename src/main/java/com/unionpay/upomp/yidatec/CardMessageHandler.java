/*
 * Handler for the card screen's submit input icon: each message hides the progress indicator and
 * shows the icon, using msg.obj as the bitmap when present.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public final class CardMessageHandler extends Handler {
	private CardActivity activity;

	public CardMessageHandler(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Visibility 0 is View.VISIBLE and 8 is View.GONE.
		CardActivity.getSubmitInput(this.activity).setIconVisibility(0);
		CardActivity.getSubmitInput(this.activity).setProgressVisibility(8);
		if (msg.obj != null)
			CardActivity.getSubmitInput(this.activity).setIconBitmap((Bitmap) msg.obj);
		else {
			CardActivity.getSubmitInput(this.activity)
					.setIconDrawable(CommonUtil
							.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
			// Without a bitmap the fallback image is shown; only what 0 on a live activity also
			// raises the "-2" message dialog.
			if ((msg.what == 0) && !this.activity.isFinishing()) {
				this.activity.showMessageDialog("-2");
			}
		}
		super.handleMessage(msg);
	}
}
