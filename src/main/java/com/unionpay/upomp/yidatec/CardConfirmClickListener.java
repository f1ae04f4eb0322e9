/*
 * Click listener that only forwards the click to CardActivity.submitCardForm for the activity it
 * was built with.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public final class CardConfirmClickListener implements View.OnClickListener {
    private CardActivity activity;

    public CardConfirmClickListener(CardActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        CardActivity.submitCardForm(activity);
    }
}
