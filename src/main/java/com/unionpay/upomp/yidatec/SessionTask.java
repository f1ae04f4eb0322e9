package com.unionpay.upomp.yidatec;

/**
 * 会话请求的网络交易。
 **/
public final class SessionTask extends NetDispatcher {

	private SessionCallback owner;

	private SessionRequest task;

	public SessionTask(SessionCallback owner) {
		super(owner);
		this.owner = owner;
	}

	public final void start() {

		task = new SessionRequest(this);
		current = task;
		send(task);
	}

	@Override
	protected final void onResponse(UserSession res) {
		owner.onSessionResponse(task);
		task = null;
	}

}
