/*
 * Click listener that finishes its CertificationActivity without setting a result, so a caller
 * that started it for result receives RESULT_CANCELED.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class CancelClickListener implements View.OnClickListener {
    private CertificationActivity activity;

    public CancelClickListener(CertificationActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
