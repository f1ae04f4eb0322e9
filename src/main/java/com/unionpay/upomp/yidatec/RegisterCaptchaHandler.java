/*
 * Handler that updates the bank-card row of a RegisterActivity when a message arrives, showing the
 * bitmap carried in the message or a fallback icon.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterCaptchaHandler extends Handler {
    private RegisterActivity activity;

    public RegisterCaptchaHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void handleMessage(Message message) {
        // Visibility 0 and 8 are View.VISIBLE and View.GONE: the icon shows and the progress
        // indicator hides on every message.
        RegisterActivity.getBankCardRow(this.activity).setIconVisibility(0);
        RegisterActivity.getBankCardRow(this.activity).setProgressVisibility(8);
        if (message.obj != null) {
            RegisterActivity.getBankCardRow(this.activity).setIconBitmap((Bitmap) message.obj);
        } else {
            RegisterActivity.getBankCardRow(this.activity).setIconDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
            // Only a message with what 0 and no bitmap passes code -2 to showMessage, and not
            // while the activity is finishing.
            if (message.what == 0 && !this.activity.isFinishing()) {
                this.activity.showMessage("-2");
            }
        }
        super.handleMessage(message);
    }
}
