/*
 * Click listener that closes CardActivity with result code 0, Activity.RESULT_CANCELED, so the
 * caller's onActivityResult sees a cancellation.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public final class CardCancelClickListener implements View.OnClickListener {
    private CardActivity activity;

    public CardCancelClickListener(CardActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(0);
        activity.finish();
    }
}
