/*
 * Callback interface that receives the session once an init response has been handled.
 */
package com.unionpay.upomp.yidatec;

/**
* 初始化监听接口 
*/
public interface InitListener extends NetListener {

	public void onResult(UserSession response);

}
