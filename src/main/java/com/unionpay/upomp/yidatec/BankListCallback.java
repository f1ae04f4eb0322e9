package com.unionpay.upomp.yidatec;

/**
 * 银行列表回调接口。
 **/
public interface BankListCallback extends NetListener {

	/**
	 * 请求处理成功后调用。
	 * 
	 * @param req
	 *            应答对象
	 */
	void onSuccess(UserSession req);

}
