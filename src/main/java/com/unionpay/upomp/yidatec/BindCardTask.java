package com.unionpay.upomp.yidatec;

/**
 * 绑定银行卡获取动态口令的网络交易。
 **/
public final class BindCardTask extends NetDispatcher {

	private BindCardCallback callback;

	BankCardInfo info;
	BindCardSmsRequest request;

	/** 绑定银行卡获取动态口令任务 */
	public BindCardTask(BindCardCallback callback, BankCardInfo info) {
		super(callback);
		this.callback = callback;
		this.info = info;
	}

	@Override
	protected final void onResponse(UserSession res) {
		callback.onSuccess2(request);
	}
}
