/*
 * Stand-in for the social SDK's leaderboard score (com.openfeint.api.resource.Score): submitTo
 * keeps the signed-in user's best score in memory (OpenFeintInternal).
 */
package com.openfeint.api.resource;

import com.openfeint.internal.APICallback;
import com.openfeint.internal.OpenFeintInternal;

public class Score {

	public long score;
	public String displayText;
	public byte[] blob = null;
	/** Place on its leaderboard, 1 for the best; set on scores that a leaderboard answers. */
	public int rank = 0;
	public User user = null;

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}

	public void submitTo(final Leaderboard leaderboard, final SubmitToCB cb) {
		user = OpenFeintInternal.user(OpenFeintInternal.signedInID());
		OpenFeintInternal.post(new Runnable() {
			public void run() {
				if (user == null)
					cb.onFailure("Not logged in");
				else
					cb.onSuccess(OpenFeintInternal.submit(leaderboard.resourceID(), Score.this));
			}
		});
	}

	public static abstract class SubmitToCB extends APICallback {
		public abstract void onSuccess(boolean newHighScore);
	}
}
