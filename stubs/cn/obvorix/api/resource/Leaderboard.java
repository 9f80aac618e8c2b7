/*
 * Stand-in for the social SDK's leaderboard (cn.obvorix.api.resource.Leaderboard): its scores
 * are the ones submitted in this process, highest first (OpenFeintInternal).
 */
package cn.obvorix.api.resource;

import cn.obvorix.internal.APICallback;
import cn.obvorix.internal.OpenFeintInternal;

import java.util.List;

public class Leaderboard {

	private String resourceID;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}

	public String resourceID() {
		return resourceID;
	}

	/** Answers the user's best score with its rank, or null if the user has none here. */
	public void getUserScore(final User user, final GetUserScoreCB cb) {
		OpenFeintInternal.post(new Runnable() {
			public void run() {
				if (user == null || user.resourceID() == null) {
					cb.onFailure("No user");
					return;
				}
				Score found = null;
				for (Score s : OpenFeintInternal.scores(resourceID))
					if (s.user.resourceID().equals(user.resourceID()))
						found = s;
				cb.onSuccess(found);
			}
		});
	}

	public void getScores(final GetScoresCB cb) {
		OpenFeintInternal.post(new Runnable() {
			public void run() {
				cb.onSuccess(OpenFeintInternal.scores(resourceID));
			}
		});
	}

	public static abstract class GetUserScoreCB extends APICallback {
		public abstract void onSuccess(Score score);
	}

	public static abstract class GetScoresCB extends APICallback {
		public abstract void onSuccess(List<Score> scores);
	}
}
