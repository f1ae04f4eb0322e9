/*
 * Network dispatcher that sends a FullInfoXmlRequest built from content, then hands that same
 * request object to the PayListener once a response arrives.
 */
package com.unionpay.upomp.yidatec;

public final class CleanupTask extends NetDispatcher {
	private FullInfoXmlRequest task;
	private PayListener owner;
	/**
	 * Must be set before start(), since the request is built from it.
	 */
	public OrderInfo content = null;

	public CleanupTask(PayListener boss) {
		super(boss);
		this.owner = boss;
	}

	public final void start() {
		this.task = new FullInfoXmlRequest(this, this.content);
		execute(this.task);
	}
	
	@Override
	protected final void onResponse(UserSession p) {
		this.owner.onPay(this.task);
		this.task = null;

		try {
			Thread.sleep(100L);
			System.gc();
		} catch (InterruptedException localInterruptedException) {
		}
	}
}
