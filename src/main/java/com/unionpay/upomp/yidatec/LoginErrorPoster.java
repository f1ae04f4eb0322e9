/*
 * Resets the login password field after a result code: the text is always cleared, then the icon
 * is chosen by the code.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

public final class LoginErrorPoster implements Runnable {
	private LoginActivity activity;
	private final String code;

	public LoginErrorPoster(LoginActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void run() {
		LoginActivity.getPasswordField(this.activity).setMaskedText("");
		// 3022 or 5308, or a failure with no answer (no code), only hide the progress indicator and
		// show the fallback icon; any other code refreshes the login first and then removes the
		// icon. The code must be non-null.
		if ((this.code.equals("3022")) || (this.code.equals("5308")) || this.code.equals("")) {
			LoginActivity.getPasswordField(this.activity).setIconVisibility(0);
			LoginActivity.getPasswordField(this.activity).setProgressVisibility(8);
			LoginActivity.getPasswordField(this.activity)
					.setIconDrawable(CommonUtil
							.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
		} else {
			LoginActivity.refreshLogin(this.activity, false);
			LoginActivity.getPasswordField(this.activity).setIconBitmap((Bitmap) null);
		}
	}
}
