/*
 * Item click listener holding a BankDialog; onItemClick has an empty body, so tapping a list item
 * through this listener changes nothing.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.widget.AdapterView;

import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;

public final class BankItemClickListener implements AdapterView.OnItemClickListener {
    private BankDialog dialog;

    public BankItemClickListener(BankDialog b) {
        dialog = b;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
