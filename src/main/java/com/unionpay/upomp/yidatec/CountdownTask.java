/*
 * TimerTask that, each time its Timer fires, sends a message with what 1111 to the activity's
 * messageHandler, moving the countdown work from the Timer thread onto the handler's thread, where
 * CertificationMessageHandler reacts to it.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    private CertificationActivity activity;

    public CountdownTask(CertificationActivity a0) {
        activity = a0;
    }

    @Override
    public final void run() {
        // A new Message is built on every run because a Message cannot be sent again while it is
        // still queued.
        Message message = new Message();
        message.what = 1111;
        activity.messageHandler.sendMessage(message);
    }
}
