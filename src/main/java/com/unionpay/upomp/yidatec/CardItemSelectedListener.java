/*
 * Passes the position of the chosen adapter item to BankCardActivity.selectCard. When the
 * selection is cleared, onNothingSelected does nothing, so selectCard is not called.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.widget.AdapterView;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

public final class CardItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    private BankCardActivity activity;

    public CardItemSelectedListener(BankCardActivity cardActivity)
    {
        activity = cardActivity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        activity.selectCard(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {}
}
