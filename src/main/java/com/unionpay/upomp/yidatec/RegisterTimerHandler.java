/*
 * Handler that advances the activity's countdown by one tick for each message whose what is 1111;
 * other messages only reach the base Handler.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterTimerHandler extends Handler {
    private RegisterActivity activity;

    public RegisterTimerHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1111) {
            this.activity.tickCountdown();
        }
        super.handleMessage(message);
    }
}
