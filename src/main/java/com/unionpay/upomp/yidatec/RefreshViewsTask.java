/*
 * Runnable that empties the text of CertificationActivity's send-code item; because it touches a
 * view, it must run on the UI thread.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class RefreshViewsTask implements Runnable {
    private CertificationActivity activity;

    public RefreshViewsTask(CertificationActivity a0) {
        activity = a0;
    }

    @Override
    public final void run() {
        CertificationActivity.getSendCodeItem(activity).setMaskedText("");
    }
}
