/*
 * Runnable holding a result code that clears two rows of a RegisterActivity, then either shows the
 * fallback icon or restarts registration.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterCaptchaRunnable implements Runnable {
    private RegisterActivity activity;
    private final String code;

    public RegisterCaptchaRunnable(RegisterActivity registerActivity, String code) {
        this.activity = registerActivity;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RegisterActivity.getVerifyCodeRow(this.activity).setMaskedText("");
        RegisterActivity.getBankCardRow(this.activity).setMaskedText("");
        // Codes 3022, 5308 and the empty string stop here with the icon visible, progress hidden
        // and the fallback image; any other code, e.g. 0000, clears the bitmap and calls
        // startRegistration(false). The code must not be null.
        if (this.code.equals("3022") || this.code.equals("5308") || this.code.equals("")) {
            RegisterActivity.getBankCardRow(this.activity).setIconVisibility(0);
            RegisterActivity.getBankCardRow(this.activity).setProgressVisibility(8);
            RegisterActivity.getBankCardRow(this.activity).setIconDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
            return;
        }
        RegisterActivity.getBankCardRow(this.activity).setIconBitmap((Bitmap) null);
        RegisterActivity.startRegistration(this.activity, false);
    }
}
