/*
 * Constructing one resets the message id counter, then creates and starts the shared HttpWorker;
 * UserSession.writeHeader fills the device fields lazily.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;

public final class HttpInitializer {
	public static HttpWorker worker;
	static String deviceId;
	static String deviceModel;
	static String osVersion;

	public HttpInitializer(Context context) {
		NetMsg.idCounter = 0;
		worker = new HttpWorker(4, 4, context);
		worker.start2();
	}
}
