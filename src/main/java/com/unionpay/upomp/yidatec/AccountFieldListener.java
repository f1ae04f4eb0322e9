/*
 * Click callback on FastFristActivity that starts RegisterActivity without expecting a result,
 * leaving FastFristActivity on the back stack beneath it.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class AccountFieldListener implements ViewClickCallback {
    private FastFristActivity activity;

    public AccountFieldListener(FastFristActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
