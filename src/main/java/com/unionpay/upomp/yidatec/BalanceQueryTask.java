/*
 * A network dispatcher for one balance query that carries the card and the query detail. On a
 * response it hands result to the listener and then clears result, card and detail, so the task
 * keeps no card data afterwards.
 */
package com.unionpay.upomp.yidatec;

public final class BalanceQueryTask extends NetDispatcher
{
    public BalanceQueryRequest result;
    public BankCardInfo card;
    public String detail;
    private ResultListener listener;

    public BalanceQueryTask(ResultListener resultListener, BankCardInfo cardInfo, String queryDetail)
    {
        super(resultListener);
        listener = resultListener;
        card = cardInfo;
        detail = queryDetail;
    }

    @Override
    protected final void onResponse(UserSession session)
    {
        listener.onResult(result);
        result = null;
        card = null;
        detail = null;
    }
}
