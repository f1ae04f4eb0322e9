/*
 * Session task: start creates a CardListResponse handled by this task and executes it; onResponse
 * passes it to the owner, then clears it.
 */
package com.unionpay.upomp.yidatec;

/**
 * 会话请求的网络交易。
 **/
public final class SessionTask extends NetDispatcher {

	private ResultCallback2 owner;

	private CardListResponse task;

	public SessionTask(ResultCallback2 owner) {
		super(owner);
		this.owner = owner;
	}

	public final void start() {

		task = new CardListResponse(this);
		execute(task);
	}

	@Override
	protected final void onResponse(UserSession res) {
		owner.onResult(task);
		task = null;
	}

}
