package com.unionpay.upomp.yidatec;

/**
 * 查询处理回调接口
 **/
public interface QueryCallback extends NetListener {

	/**
	 * 请求处理成功后调用。
	 * 
	 * @param req
	 *            应答对象
	 */
	void onSuccess(QueryRequest req);

}
