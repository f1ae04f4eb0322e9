/*
 * Click callback on CardActivity that starts a fresh verification when the stored value is null,
 * or otherwise hands that value and handler3 to DialogUtils.startRequest, and then switches the
 * submit field to its progress state.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public final class CardSubmitClickListener implements ViewClickCallback {
    private CardActivity activity;

    public CardSubmitClickListener(CardActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        if (CardActivity.getEmptyString(activity) == null) {
            CardActivity.startVerification(activity);
        } else {
            DialogUtils.startRequest(CardActivity.getEmptyString(activity), activity.handler3, 0, 0, false);
        }

        // 8 and 0 are the View.GONE and View.VISIBLE values, hiding the image and showing the
        // progress indicator.
        CardActivity.getSubmitInput(activity).setIconVisibility(8);
        CardActivity.getSubmitInput(activity).setProgressVisibility(0);
    }
}
