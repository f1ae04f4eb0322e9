/*
 * Stops a request before it is sent by throwing a RuntimeException when the current thread's
 * SafeHttpClient.forbidThread flag is true. An unset (null) or false flag lets the request
 * through.
 */
package com.dallanex.creditcard.android.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class ForbidHttpInterceptor implements HttpRequestInterceptor {

	@Override
	public void process(HttpRequest request, HttpContext context) {
		if(SafeHttpClient.forbidThread.get() != null && SafeHttpClient.forbidThread.get()) {
			throw new RuntimeException("This thread forbids HTTP requests");
		}
	}

}
