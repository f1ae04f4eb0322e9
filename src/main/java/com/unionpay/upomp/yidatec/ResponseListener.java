/*
 * Callback that receives a UserSession once its reply has been parsed.
 */
package com.unionpay.upomp.yidatec;

public interface ResponseListener extends NetListener
{
  public abstract void onResponse(UserSession response);
}
