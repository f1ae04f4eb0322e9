package com.dallanex.creditcard.android.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.protocol.HttpContext;

/**
 * The plug-in's HTTP client over Apache httpclient: it sends the given User-Agent, refuses to run
 * on a thread marked in forbidThread, and logs requests when logConfig allows. The payment
 * server is spoken to over https, its certificate and host name checked against the system's
 * trusted certificates, one connection at a time per worker.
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
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.register("https", new TlsSocketFactory()).build()))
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

	/** https sockets from the system's TLS, the server's certificate checked for the host name. */
	private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {
		@Override
		public Socket createSocket(HttpContext context) {
			return new Socket();
		}

		@Override
		public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			Socket plain = socket != null ? socket : createSocket(context);
			if (local != null)
				plain.bind(local);
			plain.connect(remote, timeout);
			return createLayeredSocket(plain, host.getHostName(), remote.getPort(), context);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
				throws IOException {
			SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket,
					target, port, true);
			SSLParameters parameters = tls.getSSLParameters();
			parameters.setEndpointIdentificationAlgorithm("HTTPS");
			tls.setSSLParameters(parameters);
			tls.startHandshake();
			return tls;
		}
	}
}
