package com.unionpay.upomp.yidatec;

/**
 * 密码修改请求回调
 */
public interface CountdownListener extends NetListener {
	
	/**
	 * 回调接口
	 * 
	 * @param message 请求报文对象
	 */
	void onResponse(UserSession message);
	
}
