/*
 * Reloads FastFristActivity's code image: when the stored value is null refresh is called,
 * otherwise that value and the activity handler go to DialogUtils.startRequest; either way the
 * typed text is cleared and the field is put into its progress state.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

public final class CodeFieldListener implements ViewClickCallback {
    private FastFristActivity activity;

    public CodeFieldListener(FastFristActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        if (FastFristActivity.getEmptyString(activity) == null) {
            FastFristActivity.refresh(activity);
        } else {
            DialogUtils.startRequest(FastFristActivity.getEmptyString(activity), activity.handler, 0, 0, false);
        }

        FastFristActivity.getCodeField(activity).setMaskedText("");
        FastFristActivity.getCodeField(activity).setIconVisibility(8);
        FastFristActivity.getCodeField(activity).setProgressVisibility(0);
    }
}
