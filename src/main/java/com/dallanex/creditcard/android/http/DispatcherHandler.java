/*
 * Runs on the dispatcher thread and hands each queued ResponseEvent to the lowest-numbered idle
 * worker, using the shared busyMask on RequestQueue under the owner's lock. When all six workers
 * are busy, it re-posts the event to itself a second later.
 */
package com.dallanex.creditcard.android.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DispatcherHandler extends Handler {
	final DispatcherThread thread;

	DispatcherHandler(DispatcherThread thread, Looper looper) {
		super(looper);
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		int workerId = -1;
		// 1234 resets the failure state back to normal
		if (msg.what == 1234) {
			synchronized (thread.owner) {
				thread.owner.busyState = 0;
				return;
			}
		}
		synchronized (thread.owner) {
			// all six workers busy: try again in a second
			if (thread.owner.busyMask == 63) {
				Message message = Message.obtain();
				message.obj = msg.obj;
				thread.owner.dispatcherHandler.sendMessageDelayed(message, 1000);
				return;
			}
			for (int i = 0; i < 6; i++) {
				// Scans bits 0 to 5 for the first clear one; with busyMask 5 (binary 101), worker
				// 1 is chosen and the mask becomes 7.
				if ((thread.owner.busyMask & (1 << i)) == 0) {
					workerId = i;
					break;
				}
			}
			thread.owner.busyMask |= 1 << workerId;
		}
		// The worker clears its own bit after it finishes handling this message.
		Message message = Message.obtain();
		message.obj = msg.obj;
		thread.owner.workerHandlers[workerId].sendMessage(message);
	}
}
