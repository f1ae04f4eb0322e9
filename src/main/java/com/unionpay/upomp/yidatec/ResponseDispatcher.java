/*
 * Network dispatcher whose responses go to a ResponseListener, always passing on its request2
 * field.
 */
package com.unionpay.upomp.yidatec;

public final class ResponseDispatcher extends NetDispatcher
{
  public SimpleInfoXmlRequest request2;
  public OrderInfo info;
  private ResponseListener listener;

  @Override
  protected final void onResponse(UserSession paramUserSession)
  {
    // The session argument is not passed on; SplashActivity assigns request2 before sending.
    this.listener.onResponse(this.request2);
  }

  public ResponseDispatcher(ResponseListener paramResponseListener)
  {
    super(paramResponseListener);
    this.listener = paramResponseListener;
  }
}
