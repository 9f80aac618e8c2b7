/*
 * Handles the send button. It validates the typed reply and builds it into a feedback record. It
 * saves that record as sending, reloads the conversation from storage, and queues a SendTask on
 * the shared executor. Blank input is ignored, and input over 140 characters only shows a toast.
 */
package com.dramenia.ui;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dramenia.data.FeedbackData;
import com.dramenia.data.FeedbackStorage;
import com.dramenia.post.SendTask;

import org.json.JSONObject;

class SendClickListener implements View.OnClickListener {
    final FeedbackConversation conversation;

    SendClickListener(FeedbackConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        String content = this.conversation.replyInput.getText().toString();
        JSONObject feedback = null;
        // The trim check drops whitespace-only text. For example, "   " trims to length 0 and
        // nothing happens.
        if ((content != null) && (content.trim().length() != 0)) {
            // The limit counts the untrimmed text, so 138 letters plus three trailing spaces (141)
            // is rejected.
            if (content.length() > 140) {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.conversation, this.conversation.getString(com.mobclick.android.l.a(this.conversation, "string", "UMContentTooLong")), 0).show();
            } else {
                try {
                    feedback = FeedbackData.buildReply(this.conversation, content, this.conversation.currentFeedback.key);
                } catch (Exception e) {
                    // If building the reply throws, the steps below are skipped and the typed text
                    // is kept.
                    Toast.makeText(this.conversation, e.getMessage(), 0).show();

                    FeedbackStorage.saveFailed(this.conversation, null);
                    Log.w(FeedbackConversation.TAG, e.getMessage());
                    return;
                }

                // Clearing the input and hiding the keyboard happen before the save, once the
                // reply was built.
                this.conversation.replyInput.setText("");
                InputMethodManager m = (InputMethodManager)this.conversation.getSystemService("input_method");
                m.hideSoftInputFromWindow(this.conversation.replyInput.getWindowToken(), 0);

                FeedbackStorage.saveSending(this.conversation, feedback);

                // Reloading after saveSending puts the new reply into the record the adapter
                // shows.
                this.conversation.currentFeedback = FeedbackStorage.loadFeedback(this.conversation, this.conversation.currentFeedback.key);
                this.conversation.adapter.setFeedback(this.conversation.currentFeedback);
                this.conversation.adapter.notifyDataSetChanged();
                // Scrolls to the last row, where the reply just added is expected to appear.
                this.conversation.setSelection(this.conversation.adapter.getCount() - 1);

                SendTask t = new SendTask(feedback, this.conversation);

                // Posting runs off the UI thread. The screen already shows the reply while it is
                // still sending.
                FeedbackConversation.executorService.submit(t);
            }
        }
    }
}
