/*
 * Sends a JSON object as one URL-encoded form field in an HTTP POST and answers the reply body
 * decoded as UTF-8. Connect and read each time out after 15 seconds, and the connection is
 * disconnected on every exit.
 */
package com.dramenia.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class FeedbackHttp {

	/** Posts the JSON as the form field postType; answers the reply body, throws on an HTTP error. */
	public static String post(JSONObject json, String url, String postType) throws Exception {
		// For postType "feedback" and {"a":1} the body is feedback=%7B%22a%22%3A1%7D.
		byte[] body = (postType + "=" + URLEncoder.encode(json.toString(), "UTF-8")).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// On an HTTP error status getInputStream throws, so the exception reaches the caller
			// before any body is read, and the finally block still disconnects.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
