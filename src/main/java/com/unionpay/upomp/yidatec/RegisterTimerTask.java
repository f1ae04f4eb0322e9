/*
 * Timer task that, each time it runs on the timer's thread, sends a message with what 1111 to the
 * activity's messageHandler, moving the work onto that handler's thread.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

import java.util.TimerTask;

public final class RegisterTimerTask extends TimerTask {
    private RegisterActivity activity;

    public RegisterTimerTask(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        Message message = new Message();
        message.what = 1111;
        this.activity.messageHandler.sendMessage(message);
    }
}
