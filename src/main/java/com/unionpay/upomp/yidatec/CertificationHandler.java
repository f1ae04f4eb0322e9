/*
 * Handler bound to a CertificationActivity whose handleMessage only defers to the base Handler, so
 * messages sent to it cause no activity updates.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class CertificationHandler extends Handler {
    private CertificationActivity activity;

    public CertificationHandler(CertificationActivity a0) {
        activity = a0;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
