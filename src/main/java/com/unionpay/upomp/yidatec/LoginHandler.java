/*
 * Same icon handling as the card screen, applied to the login password field: every message shows
 * the icon and hides the progress indicator.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

public final class LoginHandler extends Handler {
	private LoginActivity activity;

	public LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		LoginActivity.getPasswordField(this.activity).setIconVisibility(0);
		LoginActivity.getPasswordField(this.activity).setProgressVisibility(8);
		// A bitmap in msg.obj becomes the icon; otherwise the fallback image is used, and what 0
		// on a live activity also shows the "-2" dialog.
		if (msg.obj != null)
			LoginActivity.getPasswordField(this.activity).setIconBitmap((Bitmap) msg.obj);
		else {
			LoginActivity.getPasswordField(this.activity)
					.setIconDrawable(CommonUtil
							.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
			if ((msg.what == 0) && !this.activity.isFinishing()) {
				this.activity.showMessageDialog("-2");
			}
		}
		super.handleMessage(msg);
	}
}
