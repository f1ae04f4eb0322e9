package com.unionpay.upomp.yidatec;

/**
 * 接口返回信息监听
 * */
public interface ApiResultListener extends NetListener
{
	/**
	 * 接口返回成功
	 * @param apiR 接口对象
	 * 
	 * */
	void onQueryResult(XmlRequestMessage apiR);
}
