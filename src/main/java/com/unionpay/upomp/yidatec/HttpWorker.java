/*
 * Runs each queued NetMsg as one HTTP exchange on a worker thread and reports the outcome to the
 * session's MessageHandler. process opens the connection, sends the body, reads the reply into the
 * session and then chooses exactly one callback from the transport result and the session's parsed
 * code. openHttpConnection is static and is also used for image downloads. It refuses to connect
 * without an active network, routes through a fixed proxy on WAP networks, and attaches the cookie
 * stored from the last successful reply. That cookie and the proxy are static, so every worker
 * thread and every request shares them.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unionpay.upomp.yidatec.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import org.apache.http.conn.ConnectTimeoutException;

public final class HttpWorker extends Communicator {

	private static Proxy proxy;
	private static String timeoutMessage = UiConstants.connectTimeoutText;
	private static String errorMessage = UiConstants.requestFailedText;
	private static String logTag = "HttpClient>>";
	private static final int TIMEOUT = 60 * 1000;
	/**
	 * Cookie from the most recent 200 reply of any session; openHttpConnection sends it on every
	 * later connection, including image downloads.
	 */
	private static String cookie;

	/**
	 * The superclass always receives 4 and 4 here; none of the three arguments is read.
	 */
	public HttpWorker(int initialWorkerNum, int currWorkerNum, Context context) {
		super(4, 4);
	}

	@Override
	protected final void process(NetMsg msg, final Worker worker) {
		int responseCode = -1;
		String responseMessage = "";
		// Stays 1 unless a 200 reply was read in full; the dispatch after the finally block uses
		// it to report either the transport message or the server's own code.
		int errorLevel = 1;
		Session session = null;
		MessageHandler handler = null;
		InputStream is = null;
		OutputStream os = null;
		HttpURLConnection conn = null;
		// Defaults to the generic failure text, so a non-200 reply with no exception still reports
		// that text.
		String message = errorMessage;
		try {
			session = (Session) msg;
			handler = (MessageHandler) session.data;
			handler.log(new StringBuilder(String.valueOf(logTag)).append(
					msg.toString()).append("Start").toString());
			String url = session.getUrl();
			handler.log(new StringBuilder(String.valueOf(logTag)).append(
					msg.toString()).append("Opening Connection").append(
					"URL = ").append(url).toString());
			// Order submissions go to the fixed merchant address as text/html; every other session
			// uses its own URL and sends the current account number as SessionID. Both headers are
			// set after the session's own headers, so they override any header of the same name
			// there.
			if (session instanceof SubmitOrderRequest) {
				conn = openRequestConnection("http://merchant.example/qzjy/MerOrderAction/deal.action", session);
				conn.setRequestProperty("content-type", "text/html");
			} else {
				conn = openRequestConnection(url, session);
				conn.setRequestProperty("SessionID", UserSession.getAccountNo());
				conn.setRequestProperty("content-type", "text/plain");
			}
			handler.log(new StringBuilder(String.valueOf(logTag)).append(
					msg.toString()).append("Opened Connection").toString());
			// Only POST sessions with requestBytes set write a body; getOutputStream on a
			// connection without doOutput would fail.
			if (session.hasBody()) {
				os = conn.getOutputStream();
				session.writeBody(os);
			}
			handler.log(new StringBuilder(String.valueOf(logTag)).append(
					msg.toString()).append("Send Data").toString());
			responseCode = conn.getResponseCode();
			responseMessage = conn.getResponseMessage();
			if (responseCode == 200) {
				handler.log(new StringBuilder(String.valueOf(logTag)).append(
						msg.toString()).append("Response OK").toString());
				// Only the name=value part is kept: "JSESSIONID=abc; Path=/" is stored as
				// "JSESSIONID=abc".
				String setCookie = conn.getHeaderField("set-cookie");
				if (setCookie != null) {
					int index = setCookie.indexOf(";");
					if (index != -1)
						setCookie = setCookie.substring(0, index);
					cookie = setCookie;
				}
				is = conn.getInputStream();
				// Compressed replies go to readGzipResponse, all others to readResponse, which
				// fills code and message or parses the payload.
				if ("gzip".equals(conn.getContentEncoding())) {
					session.readGzipResponse(is);
				} else
					session.readResponse(is);
				errorLevel = 0;
				handler.log(new StringBuilder(String.valueOf(logTag)).append(
						msg.toString()).append("Get Data").toString());
			}
		} catch (ConnectTimeoutException e) {
			// ConnectTimeoutException is a subclass of IOException, so its catch must come before
			// the IOException one.
			message = new StringBuilder(String.valueOf(timeoutMessage)).append(
					"(ConnectTimeoutException: ").append(e.getMessage())
					.append(")").toString();
		} catch (IllegalArgumentException e) {
			message = new StringBuilder(String.valueOf(errorMessage)).append(
					"(IllegalArgumentException: ").append(e.getMessage())
					.append(")").toString();
		} catch (ClassCastException e) {
			message = new StringBuilder(String.valueOf(errorMessage)).append(
					"(ClassCastException: ").append(e.getMessage()).append(")")
					.toString();
		} catch (IOException e) {
			message = new StringBuilder(String.valueOf(errorMessage)).append(
					"IOException: ").append(e.getMessage()).toString();
		} catch (SecurityException e) {
			message = new StringBuilder(String.valueOf(errorMessage)).append(
					"(SecurityException: ").append(e.getMessage()).append(")")
					.toString();
		} catch (Throwable e) {
			if (e instanceof CertificateException)
				message = new StringBuilder(String.valueOf(errorMessage)).append(
						"(CertificateException: ").append(e.getMessage()).append(
								")").toString();
			else
				message = new StringBuilder(String.valueOf(errorMessage)).append(
						"Throwable: ").append(e.getMessage()).toString();
		} finally {
			// Streams are closed before disconnecting, and close failures are ignored so that the
			// callback below still runs.
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
				}
			if (os != null)
				try {
					os.close();
				} catch (IOException e) {
				}
			if (conn != null)
				conn.disconnect();
		}
		// Dispatch order matters. "5309" is fatal whatever happened. "3008" is reported as-is only
		// for InitRequest. Success needs a fully read reply whose code is not "3022" or "5308" and
		// is "0000", unless the session is one of the three listed request types. For example, a
		// full read with code "1234" on a plain session gives onError with "message|1234".
		try {
			if (session.code.equals("5309"))
				handler.onFatalError(session, message);
			else if (session.code.equals("3008")
					&& session instanceof InitRequest) {
				handler.onError(session, "3008");
			} else if (errorLevel == 0
					&& !session.code.equals("3022") && !session.code.equals("5308")
					&& (session.code.equals("0000")
							|| (session instanceof FullInfoXmlRequest)
							|| (session instanceof BindCardInfoRequest)
							|| (session instanceof BalanceQueryRequest))) {
				handler.onSuccess(session, responseCode, responseMessage);
			} else if (!worker.cancelled) {
				handler.log(new StringBuilder(String.valueOf(logTag)).append(
						msg.toString()).append("Error occurred")
						.toString());
				// Transport failures report the exception text; a read reply reports the server's
				// message and code joined by "|".
				if (errorLevel != 0)
					handler.onError(session, message);
				else
					handler.onError(session, new StringBuilder(String.valueOf(session.message)).append("|").append(
									session.code).toString());
			}
		} catch (Throwable e) {
			// Any exception thrown by the callbacks themselves is turned into a single onError
			// with the transport message.
			handler.onError(session, message);
		}
		handler.log(new StringBuilder(String.valueOf(logTag)).append(
				msg.toString()).append("End").toString());
	}

	private HttpURLConnection openRequestConnection(String url, Session session)
			throws IOException {
		// Session headers are copied after openHttpConnection has set Cookie, so a session header
		// named Cookie replaces the shared one.
		HttpURLConnection conn = openHttpConnection(url, session.method);
		Enumeration names = session.headers.keys();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			conn.setRequestProperty(name, (String) session.headers.get(name));
		}
		return conn;
	}

	/**
	 * @param method
	 *            null leaves the connection's default method (GET)
	 */
	public static HttpURLConnection openHttpConnection(String url,
			String method) throws IOException {
		HttpURLConnection conn;
		NetworkInfo activeNetwork = null;
		ConnectivityManager connectivityManager = null;
		// Without appContext, activeNetwork stays null and every call throws the
		// network-unavailable IOException.
		if (ActivityController.appContext != null) {
			connectivityManager = (ConnectivityManager) ActivityController.appContext
					.getSystemService("connectivity");
			activeNetwork = connectivityManager.getActiveNetworkInfo();
		}
		if (activeNetwork == null
				|| (activeNetwork != null && activeNetwork.isAvailable() == false))
			throw new IOException(UiConstants.networkUnavailableText);
		URL realUrl = new URL(url);
		boolean flag = false;
		if (activeNetwork != null) {
			String extraInfo = activeNetwork.getExtraInfo();
			// Any network whose extra info contains "wap" in any case is sent through the proxy
			// with the extra WAP headers.
			if (extraInfo != null && extraInfo.toLowerCase().contains("wap"))
				flag = true;
			else
				flag = false;
		}
		if (flag) {
			conn = (HttpURLConnection) realUrl.openConnection(getProxy());
			conn.setRequestProperty("X-Wap-Proxy-Cookie", "none");
			conn.setRequestProperty("Accept", "*/*");
		} else
			conn = (HttpURLConnection) realUrl.openConnection();
		// Only POST turns on output; other methods get no request body.
		if (method != null) {
			conn.setRequestMethod(method);
			if (method.equals("POST"))
				conn.setDoOutput(true);
		}
		if (cookie != null && cookie.length() > 0) {
			conn.setRequestProperty("Cookie", cookie);
		}
		// Both connecting and reading give up after 60000 ms.
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoInput(true);
		return conn;
	}

	// WAP gateway proxy
	private static synchronized Proxy getProxy() {
		// Built on first use and then reused by every thread; the method is synchronized so
		// concurrent first calls create only one.
		if (proxy == null) {
			proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress
					.createUnresolved("10.0.0.172", 80));
		}
		return proxy;
	}

	/**
	 * Clears started and interrupts each of the first threadCount workers; nothing here waits for
	 * them to finish.
	 */
	public final void stop() {
		started = false;
		for (int i = 0; i < threadCount; i++) {
			workers[i].interrupt();
		}
	}

}
