/*
 * A network listener that also receives the finished UserSession through onResult.
 */
package com.unionpay.upomp.yidatec;

public interface ResultCallback2 extends NetListener
{
    void onResult(UserSession session);
}
