package com.unionpay.upomp.yidatec;

/** 解绑银行卡回调接口 */
public interface UnbindCardCallback extends NetListener {

	/**
	 * 请求处理成功后调用。
	 * 
	 * @param req
	 *            应答对象
	 */
	void onSuccess(UserSession req);
	
}
