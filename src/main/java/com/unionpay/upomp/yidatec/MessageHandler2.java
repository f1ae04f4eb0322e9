/*
 * Ends FastFristActivity's code-field loading state: the image is shown and progress hidden, then
 * the Bitmap in message.obj is set, or, when obj is null, a fallback drawable, plus the "-2"
 * message dialog when what is 0 and the activity is not finishing.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

public final class MessageHandler2 extends Handler {
    private FastFristActivity activity;

    public MessageHandler2(FastFristActivity a0) {
        activity = a0;
    }

    @Override
    public final void handleMessage(Message message) {
        // 0 and 8 are the View.VISIBLE and View.GONE values.
        FastFristActivity.getCodeField(activity).setIconVisibility(0);
        FastFristActivity.getCodeField(activity).setProgressVisibility(8);
        if (message.obj != null) {
            FastFristActivity.getCodeField(activity).setIconBitmap((Bitmap) message.obj);
        } else {
            FastFristActivity.getCodeField(activity).setIconDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
            if (message.what == 0 && !activity.isFinishing()) {
                activity.showMessageDialog("-2");
            }
        }

        super.handleMessage(message);
    }
}
