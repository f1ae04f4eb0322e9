/*
 * Starts a looper thread named "dispatcher" and installs a DispatcherHandler on that looper as the
 * owner's dispatcherHandler.
 */
package com.dallanex.creditcard.android.http;

import android.os.HandlerThread;

final class DispatcherThread extends HandlerThread {
	final RequestQueue owner;

	public DispatcherThread(RequestQueue owner) {
		super("dispatcher");
		this.owner = owner;
	}

	public void initHandler() {
		// Call this only after start(), because getLooper needs a live thread.
		owner.dispatcherHandler = new DispatcherHandler(this, this.getLooper());
	}
}
