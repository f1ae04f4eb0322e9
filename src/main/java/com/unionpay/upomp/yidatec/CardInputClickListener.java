/*
 * Click callback on CardActivity that deactivates the phone and CVV inputs, then opens Util1 for
 * result with request code 10, passing the current password value and the phone input's maximum
 * length as extras.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;
import com.unionpay.upomp.yidatec.util.Util1;

public final class CardInputClickListener implements ViewClickCallback {
    private CardActivity activity;

    public CardInputClickListener(CardActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        CardActivity.getPhoneInput(activity).setInputEnabled(false);
        CardActivity.getCvvInput(activity).setInputEnabled(false);
        Intent intent = new Intent(activity, Util1.class);
        intent.putExtra(UiConstants.EXTRA_INPUT_VALUE, CardActivity.getPassword(activity));
        intent.putExtra("MAXLENGTH", CardActivity.getPhoneInput(activity).maxLength);
        // The entered value comes back through CardActivity's onActivityResult under request code
        // 10.
        activity.startActivityForResult(intent, 10);
    }
}
