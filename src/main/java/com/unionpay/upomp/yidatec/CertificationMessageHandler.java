/*
 * Drives the certification countdown: each message whose what is 1111 calls tickCountdown on the
 * activity, and every message, matching or not, then reaches the base Handler.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class CertificationMessageHandler extends Handler {
    private CertificationActivity activity;

    public CertificationMessageHandler(CertificationActivity a0) {
        activity = a0;
    }

    @Override
    public final void handleMessage(Message message) {
        // 1111 is posted by CountdownTask
        if (message.what == 1111) {
            activity.tickCountdown();
        }

        super.handleMessage(message);
    }
}
