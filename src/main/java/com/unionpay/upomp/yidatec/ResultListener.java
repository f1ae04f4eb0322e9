/*
 * Callback that receives the finished session once a network exchange completes.
 */
package com.unionpay.upomp.yidatec;

public abstract interface ResultListener extends NetListener
{
  public abstract void onResult(UserSession session);
}
