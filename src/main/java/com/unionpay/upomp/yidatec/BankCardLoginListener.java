/*
 * Dialog button handler that sends the user from BankCardActivity to LoginActivity and finishes
 * the bank card screen, so pressing back from login does not return to it.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

public final class BankCardLoginListener implements DialogInterface.OnClickListener {
    private BankCardActivity activity;

    public BankCardLoginListener(BankCardActivity a0) {
        activity = a0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
