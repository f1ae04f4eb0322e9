/*
 * Network listener that also receives the resulting UserSession through onResult.
 */
package com.unionpay.upomp.yidatec;

public abstract interface ResultCallback extends NetListener
{
  public abstract void onResult(UserSession session);
}
