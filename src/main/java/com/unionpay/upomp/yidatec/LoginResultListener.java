/*
 * NetListener that additionally receives the SendSmsRequest once its response comes back.
 */
package com.unionpay.upomp.yidatec;

public interface LoginResultListener extends NetListener {
    void showRequest(SendSmsRequest request);
}
