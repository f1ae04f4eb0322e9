/*
 * Dialog cancel listener that cancels FastFristActivity's pending payment request and then posts a
 * FastFirstUpdateRunnable to the activity's shared handler, so the follow-up UI work runs from
 * that handler's queue after onCancel returns.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

public final class PaymentCallback implements DialogInterface.OnCancelListener {
    FastFristActivity activity;

    public PaymentCallback(FastFristActivity a0) {
        activity = a0;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        FastFristActivity.getPaymentRequest(activity).cancel();
        FastFristActivity.getHandler().post(new FastFirstUpdateRunnable(this));
    }
}
