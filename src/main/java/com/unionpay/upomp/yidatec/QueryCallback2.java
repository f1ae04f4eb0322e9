/*
 * A dialog cancel listener: when the balance query dialog is cancelled, it fetches the activity's
 * query task through the static getQueryTask accessor and cancels it.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryActivity;

public final class QueryCallback2 implements DialogInterface.OnCancelListener
{
    private BalanceQueryActivity activity;

    public QueryCallback2(BalanceQueryActivity queryActivity)
    {
        activity = queryActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        BalanceQueryActivity.getQueryTask(activity).cancel();
    }
}
