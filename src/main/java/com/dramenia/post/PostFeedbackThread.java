/*
 * Posts one feedback JSON object on a background thread, records the outcome in FeedbackStore and
 * announces it with a postFeedbackFinished broadcast. The constructor marks the feedback as
 * sending before the thread starts. run then posts it, marks it sent or failed, and always
 * broadcasts.
 */
package com.dramenia.post;

import android.content.Context;
import android.content.Intent;

import com.dramenia.common.FeedbackHttp;
import com.dramenia.common.FeedbackJson;
import com.dramenia.common.FeedbackStore;

import org.json.JSONObject;

public class PostFeedbackThread extends Thread {
	
	String mTitle;
	String mNote;
	int mCount;
	int mFlag;
	
	JSONObject mFeedback;
	Context mContext;
	
	static String TAG = "PostFeedbackThread";
	
	public PostFeedbackThread(JSONObject feedback, Context context) {
		super();
		
		FeedbackJson.markSending(feedback);
		
		mFeedback = feedback;
		mContext = context;
	}
	
	@Override
	public void run() {

		Intent i = new Intent().setAction("postFeedbackFinished");
		
		JSONObject response = null;
		String url = null;
		String postType = null;

		// post feedback
		String postResponse = null;
		try {
			
			// Only feedback whose type is new_feedback is posted; for any other type, or if the
			// post or the JSON parsing throws, response stays null when passed to isSucceeded.
			if ("new_feedback".equals(mFeedback.optString("type"))) {
				url = "http://feedback.example/feedback/feedbacks";
				postType = "feedback";
				
				postResponse = FeedbackHttp.post(mFeedback, url, postType);
				i.putExtra("type", postType);
				response = new JSONObject(postResponse);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String sequenceNum = FeedbackJson.getString(mFeedback, "sequence_num");
		// The temp entry is updated before the outcome is known, on success and failure alike.
		FeedbackStore.updateEntry(mContext, "temp", sequenceNum);
		
		if (FeedbackJson.isSucceeded(response)) {
			String feedbackID = FeedbackJson.getString(response, "feedback_id");
			FeedbackJson.markSent(mFeedback);
			FeedbackJson.putString(mFeedback, "feedback_id", feedbackID);
			FeedbackStore.saveFeedback(mContext, mFeedback);
			
			i.putExtra(  "PostFeedbackBroadcast", "succeed");
			
			i.putExtra("feedback_id", feedbackID);
			
		} else {
			FeedbackJson.markFailed(mFeedback);
			FeedbackStore.saveFailedFeedback(mContext, mFeedback);
			
			i.putExtra("sequence_num", sequenceNum);
			i.putExtra(  "PostFeedbackBroadcast", "fail" );
		}
		mContext.sendBroadcast( i );
	}
	
	
}
