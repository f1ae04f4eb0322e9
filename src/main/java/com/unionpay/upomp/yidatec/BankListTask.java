/*
 * Network task that keeps a callback and a filter string, and on response hands its banks field to
 * the callback.
 */
package com.unionpay.upomp.yidatec;

/**
 * 获取银行列表的网络交易。
 **/
public final class BankListTask extends NetDispatcher {

	private BankListCallback callback;

	public BankListRequest banks;
	public String filter;

	/** 获取银行数据任务 */
	public BankListTask(BankListCallback callback, String filter) {
		super(callback);
		this.callback = callback;
		this.filter = filter;
	}

	@Override
	protected final void onResponse(UserSession res) {
		// Passes the banks field, not the res argument, to onSuccess.
		callback.onSuccess(banks);
	}
}
