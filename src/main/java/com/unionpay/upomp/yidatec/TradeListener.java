/*
 * Callback interface whose onTrade receives the session after an order submission response.
 */
package com.unionpay.upomp.yidatec;

/**
 * 交易监听接口
 * 
 *
 */
public interface TradeListener extends NetListener {

	public void onTrade(UserSession response);

}
