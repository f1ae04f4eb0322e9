/*
 * Base request message: it holds the target URL, HTTP method (POST by default), extra headers,
 * request and response bytes, and the code and message taken from the reply. HttpWorker calls
 * getUrl, hasBody, writeBody and then readResponse or readGzipResponse, in that order. baseUrl is
 * static, so each new session reloads it and all sessions share the result.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.util.SCHK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

public class Session extends NetMsg {
	// The setting that points the plug-in at its server; without it, the hidden address.
	public static final String SERVER_SETTING = "upomp.server";
	private static String baseUrl;
	private static String urlSuffix = null;
	public Hashtable headers = new Hashtable();
	protected String method = "POST";
	protected byte[] responseBytes = null;
	protected byte[] requestBytes = null;
	private boolean busy = false;
	private String url = null;
	public String code = "";
	public String message = "";
	public String title = "";
	protected String servicePath = "";

	public Session(MessageHandler data) {
		super(data);
		// A system property named by SERVER_SETTING overrides the built-in server address; it is
		// reread on every construction.
		baseUrl = System.getProperty(SERVER_SETTING, SCHK.getJniSCHKStringUrl("65888382B479F5E1FA5643D8B947716E800FC473282E86AAA939348E235F17490312005D7512F4A5"));
		url = new StringBuilder(String.valueOf(baseUrl)).append(
				SCHK.getJniSCHKStringUrl("C1E9E5E8A00EC662BE74CE65D740F06099015890F054FDABB2B74D4ADB101821")).toString();
	}

	public void writeBody(OutputStream os) throws IOException {
	}

	public void readResponse(InputStream is) throws IOException,
			XmlPullParserException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while (true) {
			int data = is.read();
			if (data == -1)
				break;
			// Cancellation is checked after every byte; the IOException it throws ends the
			// exchange through HttpWorker's error path.
			if (cancelled == true)
				throw new IOException(
						"HttpCommunicator closed or msg caceled!");
			baos.write(data);
		}
		baos.flush();
		responseBytes = baos.toByteArray();
		baos.close();
	}

	public final void readGzipResponse(InputStream is) {
	}

	@Override
	public final void cancel() {
		super.cancel();
	}

	public final String getUrl() {
		// Normally already set by the constructor; the lazy branch builds the same base-plus-path
		// form.
		return url == null ? (url = new StringBuilder(String.valueOf(getBaseUrl())).append(
				SCHK.getJniSCHKString("C1E9E5E8A00EC662BE74CE65D740F06099015890F054FDABB2B74D4ADB101821")).toString()) : url;
	}

	public static String getBaseUrl() {
		return baseUrl == null ? (baseUrl = System.getProperty(SERVER_SETTING, SCHK.getJniSCHKString(
				"65888382B479F5E1FA5643D8B947716E800FC473282E86AAA939348E235F17490312005D7512F4A5"))) : baseUrl;
	}

	public final boolean hasBody() {
		// Requires both bytes and the POST method: a GET session with requestBytes sends no body.
		return requestBytes != null && method.equals("POST");
	}

}
