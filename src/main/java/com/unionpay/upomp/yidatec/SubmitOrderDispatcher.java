/*
 * Dispatcher for order submission: on a response it passes its request field, not the received
 * session, to the TradeListener's onTrade.
 */
package com.unionpay.upomp.yidatec;

/**
 * 提交交易调度者
 *
 */
public final class SubmitOrderDispatcher extends NetDispatcher {
	
	private TradeListener listener;

	public SubmitOrderRequest request;

	public OrderInfo order;

	public SubmitOrderDispatcher(TradeListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	protected final void onResponse(UserSession netMessage) {
		listener.onTrade(request);
	}
}
