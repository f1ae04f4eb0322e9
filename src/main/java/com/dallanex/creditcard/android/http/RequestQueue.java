/*
 * Owns the six worker threads and the dispatcher thread, and holds the state they share: their
 * handlers, busyMask, busyState and pendingQueue, each accessed under this object's lock. post and
 * download wrap a request in a ResponseEvent and send it to the dispatcher, which assigns it to a
 * free worker.
 */
package com.dallanex.creditcard.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;


public final class RequestQueue {
	private static RequestQueue instance;
	Context context;
	Handler dispatcherHandler;
	Handler[] workerHandlers;
	/**
	 * Collects events whose retries ran out and that were reported to their callback.
	 */
	Queue pendingQueue = new LinkedList();
	Integer busyState = 0;
	// bit i set means worker i is busy
	int busyMask = 0;

	/**
	 * Workers register their handlers before the dispatcher exists, so workerHandlers is full
	 * before any event can be dispatched. Each thread's start() must come before its handler
	 * setup, which reads the looper.
	 */
	private RequestQueue(Context context) {
		this.context = context;
		workerHandlers = new Handler[6];
		for (int i = 0; i < 6; i++) {
			WorkerThread workerThread = new WorkerThread(this, i);
			workerThread.setDaemon(true);
			workerThread.start();
			workerThread.initialize();
		}
		DispatcherThread dispatcherThread = new DispatcherThread(this);
		dispatcherThread.setDaemon(true);
		dispatcherThread.start();
		dispatcherThread.initHandler();
	}

	/**
	 * Not synchronized; the first caller's context is kept for every later caller.
	 */
	public static RequestQueue getInstance(Context context) {
		if (instance == null)
			instance = new RequestQueue(context);
		return instance;
	}

	private void dispatch(final ResponseEvent event) {
		Message message = Message.obtain();
		message.obj = event;
		dispatcherHandler.sendMessage(message);
	}

	public void post(String url, ArrayList params, int requestCode,
			Handler callback) {
		ResponseEvent event = new ResponseEvent(this);
		event.method = 1;
		event.requestCode = requestCode;
		event.url = url;
		event.params = params;
		event.callback = callback;
		dispatch(event);
	}

	public void download(String url, ArrayList params, int requestCode,
			Handler callback) {
		ResponseEvent event = new ResponseEvent(this);
		event.method = 3;
		event.requestCode = requestCode;
		event.url = url;
		event.params = params;
		event.callback = callback;
		dispatch(event);
	}
}
