package com.unionpay.upomp.yidatec;

/**
 * 手机号修改请求回调
 */
public interface MobileNumChangeCallback extends NetListener {
	
	/**
	 * 回调接口
	 * 
	 * @param message 请求报文对象
	 */
	void onResponse(MobileNumChangeMessage message);

}
