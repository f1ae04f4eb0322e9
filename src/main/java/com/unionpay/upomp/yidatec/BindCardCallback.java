package com.unionpay.upomp.yidatec;

/** 绑定银行卡回调接口 */
public interface BindCardCallback extends NetListener {

	/**
	 * 请求处理成功后调用。
	 * 
	 * @param req
	 *            应答对象
	 */
	void onSuccess2(UserSession req);

}
