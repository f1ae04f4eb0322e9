/*
 * Helpers over org.json objects. The three mark methods set the status field through putString,
 * and getString reads a key as null when the object is null or the key is absent or JSON null.
 */
package com.dramenia.common;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackJson {

	static final String STATUS = "status";

	public static void markSending(JSONObject feedback) {
		putString(feedback, STATUS, "sending");
	}

	public static void markSent(JSONObject feedback) {
		putString(feedback, STATUS, "sent");
	}

	public static void markFailed(JSONObject feedback) {
		putString(feedback, STATUS, "failed");
	}

	public static String getString(JSONObject json, String key) {
		return json == null || json.isNull(key) ? null : json.optString(key);
	}

	public static void putString(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** A reply succeeds when it carries the new feedback's id. */
	public static boolean isSucceeded(JSONObject reply) {
		String id = getString(reply, "feedback_id");
		// {"feedback_id":"42"} passes, while an empty id, a missing key or a null reply fails.
		return id != null && id.length() > 0;
	}
}
