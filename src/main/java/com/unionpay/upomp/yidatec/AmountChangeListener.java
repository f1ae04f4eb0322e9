/*
 * Click callback on FastFristActivity that starts GetSecuritQuestionActivity with no extras and no
 * result expected, keeping FastFristActivity beneath it on the back stack.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

public final class AmountChangeListener implements ViewClickCallback {
    private FastFristActivity activity;

    public AmountChangeListener(FastFristActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, GetSecuritQuestionActivity.class);
        activity.startActivity(intent);
    }
}
