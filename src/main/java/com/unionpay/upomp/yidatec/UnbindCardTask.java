/*
 * Unbind task holding the card and its request; on a response it ignores its argument and passes
 * the stored request field to onSuccess.
 */
package com.unionpay.upomp.yidatec;

/**
 * 解绑银行卡网络交易。 解绑银行卡时创建。
 **/
public final class UnbindCardTask extends NetDispatcher {

	private UnbindCardCallback callback;

	BankCardInfo info;
	UnbindCardRequest request;

	/** 解绑银行卡任务 */
	public UnbindCardTask(UnbindCardCallback callback, BankCardInfo info) {
		super(callback);
		this.callback = callback;
		this.info = info;
	}

	@Override
	protected final void onResponse(UserSession res) {
		callback.onSuccess(request);
	}
}
