/*
 * A Runnable that makes the card activity close its progress dialog and then rebuild its
 * interface through the static buildUi helper, strictly in that order.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

public final class RefreshTask implements Runnable
{
    private BankCardActivity activity;

    public RefreshTask(BankCardActivity cardActivity)
    {
        activity = cardActivity;
    }

    @Override
    public final void run()
    {
        activity.dismissDialogs();
        BankCardActivity.buildUi(activity);
    }
}
