/*
 * Item click listener tied to a BankDialog whose onItemClick body is empty; row taps in
 * BankAdapter go through per-view listeners instead.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.widget.AdapterView;

import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;

public final class BankListItemClickListener implements AdapterView.OnItemClickListener {
    private BankDialog dialog;

    public BankListItemClickListener(BankDialog b) {
        dialog = b;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
