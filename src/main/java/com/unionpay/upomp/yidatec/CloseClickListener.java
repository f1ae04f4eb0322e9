/*
 * Click listener on BankDialog that opens BankCardBindActivity for result with request code 22222,
 * passing the session mobile number, the user id, a card count of 1 and a fastpay flag of true.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;

public final class CloseClickListener implements View.OnClickListener {
    private BankDialog dialog;

    public CloseClickListener(BankDialog b) {
        dialog = b;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(dialog, BankCardBindActivity.class);
        intent.putExtra(BankCardActivity.KEY_LOGIN_MOBILE, UserSession.getMobile());
        // The same mobile number is also stored under this literal key, so code reading either key
        // finds it.
        intent.putExtra("Key_BankCard_login_mblnum", UserSession.getMobile());
        intent.putExtra(BankCardActivity.KEY_USER_ID, UserSession.getUserId());
        intent.putExtra(BankCardActivity.KEY_CARD_COUNT, 1);
        intent.putExtra("fastpay", true);
        dialog.startActivityForResult(intent, 22222);
    }
}
