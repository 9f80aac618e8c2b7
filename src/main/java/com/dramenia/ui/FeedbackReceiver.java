/*
 * Listens for the posting thread's finished broadcast and refreshes the open conversation only
 * when the broadcast concerns its current feedback.
 */
package com.dramenia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramenia.model.SendState;
import com.dramenia.data.FeedbackStorage;

class FeedbackReceiver extends BroadcastReceiver {
    final FeedbackConversation conversation;

    FeedbackReceiver(FeedbackConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("feedback_id");
        String sequenceNum = intent.getStringExtra("sequence_num");

        // A success is matched on feedback_id while the state is Other, and a failure on
        // sequence_num while it is PureSending. A missing extra gives null, and
        // equalsIgnoreCase(null) returns false, so such a broadcast changes nothing.
        if ((this.conversation.currentFeedback.state == SendState.Other) && (this.conversation.currentFeedback.key.equalsIgnoreCase(id))) {
            this.conversation.currentFeedback = FeedbackStorage.loadFeedback(this.conversation, id);
            this.conversation.adapter.setFeedback(this.conversation.currentFeedback);
            this.conversation.adapter.notifyDataSetChanged();

        } else if (this.conversation.currentFeedback.state == SendState.PureSending && this.conversation.currentFeedback.key.equalsIgnoreCase(sequenceNum)) {
            // The returned record replaces currentFeedback, so the adapter redraws the reply as
            // failed.
            this.conversation.currentFeedback = FeedbackStorage.updateStatus(this.conversation, sequenceNum, "fail");
            this.conversation.adapter.setFeedback(this.conversation.currentFeedback);
            this.conversation.adapter.notifyDataSetChanged();
        }
    }
}
