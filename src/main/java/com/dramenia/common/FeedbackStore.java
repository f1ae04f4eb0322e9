package com.dramenia.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/** Feedbacks kept in SharedPreferences, one file per kind, keyed by their sequence_num. */
public class FeedbackStore {

	static SharedPreferences prefs(Context context, String kind) {
		return context.getSharedPreferences("feedback_" + kind, Context.MODE_PRIVATE);
	}

	static void put(Context context, String kind, JSONObject feedback) {
		prefs(context, kind).edit().putString(feedback.optString("sequence_num"), feedback.toString()).commit();
	}

	/** Drops the feedback's entry from the store of the given kind (e.g. "temp", kept while it is sent). */
	public static void updateEntry(Context context, String kind, String sequenceNum) {
		prefs(context, kind).edit().remove(String.valueOf(sequenceNum)).commit();
	}

	public static void saveFeedback(Context context, JSONObject feedback) {
		put(context, "sent", feedback);
	}

	public static void saveFailedFeedback(Context context, JSONObject feedback) {
		put(context, "failed", feedback);
	}
}
