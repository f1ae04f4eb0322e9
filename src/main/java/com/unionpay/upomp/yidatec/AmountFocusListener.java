/*
 * Click callback that deactivates FastFristActivity's amount field and opens Util2 for result with
 * request code 10, passing the current amount and the field's maximum length, so the entered value
 * comes back through onActivityResult.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class AmountFocusListener implements ViewClickCallback {
    private FastFristActivity activity;

    public AmountFocusListener(FastFristActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        FastFristActivity.getAmountField(activity).setInputEnabled(false);
        Intent intent = new Intent(activity, Util2.class);
        intent.putExtra(UiConstants.EXTRA_INPUT_VALUE, FastFristActivity.getAmount(activity));
        intent.putExtra("MAXLENGTH", FastFristActivity.getAmountField(activity).maxLength);
        activity.startActivityForResult(intent, 10);
    }
}
