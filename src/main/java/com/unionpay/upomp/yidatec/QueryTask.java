/*
 * Card query task: start builds and executes a QueryRequest with this task as handler, and
 * onResponse hands that same request to the callback, so start must run first.
 */
package com.unionpay.upomp.yidatec;

/**
 * 查询银行卡任务
 **/
public final class QueryTask extends NetDispatcher {

	private QueryCallback callback;

	private QueryRequest request;
	private String cardNo;
	private String flag = "0";
	private String bindId = "";
	private String type = "";

	public QueryTask(QueryCallback callback, String cardType, String bankType) {
		super(callback);
		this.callback = callback;
		this.cardNo = cardType;
		this.type = bankType;
	}

	public final void start() {
		// 类型为 "3" 时标志置为 "1"
		if (type.equals("3")) {
			flag = "1";
		}
		request = new QueryRequest(this, cardNo, flag, bindId, type);
		this.execute(request);
	}

	@Override
	protected final void onResponse(UserSession res) {
		callback.onSuccess(request);
	}
}
