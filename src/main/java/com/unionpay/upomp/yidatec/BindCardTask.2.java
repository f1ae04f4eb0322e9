/*
 * Network task for binding a card. It holds the callback and the card. When the dispatcher reports
 * a response, it hands its result field to the callback and then sets that field to null, so a
 * later call passes null.
 */
package com.unionpay.upomp.yidatec;

public final class BindCardTask extends NetDispatcher
{
  private ResultCallback callback;
  public BankCardInfo card;
  public BindCardInfoRequest result;

  public BindCardTask(ResultCallback resultCallback, BankCardInfo cardInfo)
  {
    super(resultCallback);
    this.callback = resultCallback;
    this.card = cardInfo;
  }

  @Override
  protected final void onResponse(UserSession session)
  {
    this.callback.onResult(this.result);
    this.result = null;
  }
}
