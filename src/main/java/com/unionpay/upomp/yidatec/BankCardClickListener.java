/*
 * Click listener on a row's radio button that returns that row's BankInfo2 under the extra
 * "BankInfo" with result code -1, RESULT_OK, and finishes the dialog, so one tap selects and
 * closes.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

final class BankCardClickListener implements View.OnClickListener {
    private BankAdapter adapter;
    private final int position;

    BankCardClickListener(BankAdapter ad, int i) {
        adapter = ad;
        position = i;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("BankInfo", (BankInfo2) adapter.cards.get(position));
        adapter.dialog.setResult(-1, intent);
        adapter.dialog.finish();
    }
}
