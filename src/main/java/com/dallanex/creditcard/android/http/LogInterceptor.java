/*
 * Logs each outgoing request through SafeHttpClient.logRequest, but only when the client has a
 * LogConfig and Android logging is enabled for its tag and level.
 */
package com.dallanex.creditcard.android.http;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LogInterceptor implements HttpRequestInterceptor {

	final SafeHttpClient client;

	LogInterceptor(SafeHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		// Read once, so every check below uses the same config; non-URI requests are skipped
		// because logRequest takes an HttpUriRequest.
		LogConfig logConfig = client.logConfig;
		if (logConfig != null
				&& Log.isLoggable(logConfig.tag, logConfig.level)
				&& request instanceof HttpUriRequest) {
			SafeHttpClient.logRequest((HttpUriRequest) request);
		}
	}

}
