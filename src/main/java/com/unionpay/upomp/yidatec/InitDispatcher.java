/*
 * Dispatcher for the init request: on a response it passes its request field, not the received
 * session, to the InitListener.
 */
package com.unionpay.upomp.yidatec;

/**
 * 初始化调度者
 *
 */
public final class InitDispatcher extends NetDispatcher {

	private InitListener listener;

	public InitRequest request;

	public InitDispatcher(InitListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	protected final void onResponse(UserSession netMessage) {
		listener.onResult(request);
	}
}
