/*
 * Callback that receives the UsernameCheckResult once a username check completes.
 */
package com.unionpay.upomp.yidatec;

public interface UsernameCheckListener extends NetListener
{
	/**
	 * 获取到用户名
	 * @param cardQueryRequest
	 */
	public void onCardResult(UsernameCheckResult cardQueryRequest);
}
