package com.dallanex.creditcard.android.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * The plug-in's HTTP client over Apache httpclient: it sends the given User-Agent, refuses to run
 * on a thread marked in forbidThread, and logs requests when logConfig allows. The payment
 * server is spoken to over plain http only, one connection at a time per worker.
 */
final class SafeHttpClient {
	static final ThreadLocal<Boolean> forbidThread = new ThreadLocal<Boolean>();
	private static final String TAG = "SafeHttpClient";
	private static final int TIMEOUT = 60 * 1000;
	LogConfig logConfig;
	private final CloseableHttpClient client;

	private SafeHttpClient(String userAgent) {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
				.setSocketTimeout(TIMEOUT).build();
		client = HttpClients.custom().setUserAgent(userAgent).setDefaultRequestConfig(config)
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.addInterceptorFirst(new ForbidHttpInterceptor())
				.addInterceptorLast(new LogInterceptor(this)).build();
	}

	static SafeHttpClient create(String userAgent, Context context) {
		return new SafeHttpClient(userAgent);
	}

	HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	static void logRequest(HttpUriRequest request) {
		Log.d(TAG, request.getMethod() + " " + request.getURI());
	}
}
