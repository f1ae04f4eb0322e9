/*
 * Runs one of the six request threads. Once started, initialize builds this thread's own
 * SafeHttpClient from a string of device fields and registers a WorkerHandler for its looper in
 * the owner's workerHandlers slot at workerIndex.
 */
package com.dallanex.creditcard.android.http;

import android.content.Context;
import android.os.HandlerThread;

import com.dallanex.creditcard.android.util.DeviceInfo;

final class WorkerThread extends HandlerThread {
	final RequestQueue owner;
	int workerIndex;
	SafeHttpClient httpClient;

	public WorkerThread(RequestQueue owner, int workerIndex) {
		super("worker" + workerIndex);
		this.owner = owner;
		this.workerIndex = workerIndex;
	}

	public void initialize() {
		Context context = owner.context;
		// Every piece after the first starts with "&", so together they form one query-style
		// string, which is passed with the context to SafeHttpClient.create.
		String imei = "imei=" + DeviceInfo.getImei(context);
		String imsi = "&imsi=" + DeviceInfo.getImsi(context);
		String version = "&Version=" + DeviceInfo.getVersion(context);
		String model = "&model=" + DeviceInfo.getModel();
		httpClient = SafeHttpClient.create(imei + imsi + 
				"&SourceChannel=appchina&Sub_SourceChannel=appchina" + 
				version + "&PayType=Customer&Merchant=" + model + "&ver=10110", owner.context);
		// Must run after start(), because getLooper needs a live thread.
		owner.workerHandlers[workerIndex] = new WorkerHandler(this, this
				.getLooper());
	}
}
