/*
 * Callback interface whose onPay receives a UserSession as the payment result.
 */
package com.unionpay.upomp.yidatec;

/**
 * 支付监听器接口
 *
 */
public interface PayListener extends NetListener {

	public void onPay(UserSession response);

}
