/*
 * Click callback that only forwards to CertificationActivity.onSendCodeClick, passing the activity
 * it was constructed with.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class SendCodeClickListener implements ViewClickCallback {
    private CertificationActivity activity;

    public SendCodeClickListener(CertificationActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        CertificationActivity.onSendCodeClick(activity);
    }
}
