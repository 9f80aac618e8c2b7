/*
 * Posts one feedback record on a background thread and reports the outcome by broadcast. The
 * constructor prepares the JSON before keeping it. run() posts only records of type "new_feedback"
 * and parses the server reply. It then stores the record as succeeded or failed before sending a
 * "postFeedbackFinished" broadcast, so receivers reading storage see the saved result. Any
 * exception while posting or parsing leaves serverResponse null before the success check.
 */
package com.dramenia.post;

import android.content.Context;
import android.content.Intent;

import com.dramenia.data.FeedbackHttp;
import com.dramenia.data.FeedbackData;
import com.dramenia.data.FeedbackStorage;

import org.json.JSONObject;

public class PostFeedbackThread extends Thread {

	Context context = null;
	JSONObject feedback = null;
	String pendingText;
	String pendingKey;
	int retryCount;
	int status;

	static String TAG = "PostFeedbackThread";

	public PostFeedbackThread(JSONObject feedback, Context context) {
		// Prepare the feedback data for posting
		FeedbackData.prepare(feedback);
		
		this.feedback = feedback;
		this.context = context;
	}
	@Override
	public void run() {
		JSONObject serverResponse = null;
		// setPackage limits delivery to receivers inside this app's own package.
		Intent pimIntent = new Intent().setAction("postFeedbackFinished").setPackage(context.getPackageName());

		try {
			// Only feedback of type new_feedback is posted
			if ("new_feedback".equals(feedback.optString("type"))) {
				String targetURL = "http://feedback.example/feedback/feedbacks";
				String serverResult = FeedbackHttp.post(feedback, targetURL, "feedback");
				pimIntent.putExtra("type","feedback");
				serverResponse = new JSONObject(serverResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The sequence number is stored under "temp" on every run, whatever the outcome.
		String sequenceNum = FeedbackData.getField(feedback, "sequence_num");
		FeedbackStorage.putString(context, "temp", sequenceNum);
		if (FeedbackData.isSuccess(serverResponse)) {
			// The feedback has been posted successfully
			String feedbackId = FeedbackData.getField(serverResponse, "feedback_id");
			FeedbackData.markSucceeded(feedback);
			FeedbackData.putField(feedback, "feedback_id", feedbackId);
			FeedbackStorage.saveFeedback(context, feedback);
			pimIntent.putExtra("PostFeedbackBroadcast","succeed");
			pimIntent.putExtra("feedback_id", feedbackId);
		} else {
			// Posting the feedback failed
			FeedbackData.markFailed(feedback);
			FeedbackStorage.saveFailed(context, feedback);
			// A failed record has no server id, so the broadcast carries sequence_num for
			// receivers to match on instead.
			pimIntent.putExtra("sequence_num", sequenceNum);
			pimIntent.putExtra("PostFeedbackBroadcast","fail");
		}

		context.sendBroadcast(pimIntent);
	}
}
