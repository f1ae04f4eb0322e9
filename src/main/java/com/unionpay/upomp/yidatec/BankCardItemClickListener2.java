/*
 * Row click listener that returns the tapped row's BankInfo2 under UiConstants.EXTRA_BANK_INFO
 * with result code -1, RESULT_OK, and then finishes the dialog.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

final class BankCardItemClickListener2 implements View.OnClickListener {
    private BankAdapter adapter;
    private final int position;

    BankCardItemClickListener2(BankAdapter ad, int i) {
        adapter = ad;
        position = i;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        BankInfo2 card = (BankInfo2) adapter.cards.get(position);
        intent.putExtra(UiConstants.EXTRA_BANK_INFO, card);
        adapter.dialog.setResult(-1, intent);
        adapter.dialog.finish();
    }
}
