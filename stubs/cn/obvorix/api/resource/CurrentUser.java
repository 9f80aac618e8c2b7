/*
 * Stand-in for the social SDK's signed-in user (cn.obvorix.api.resource.CurrentUser): befriend
 * adds to the signed-in user's friends kept in memory by OpenFeintInternal.
 */
package cn.obvorix.api.resource;

import cn.obvorix.internal.OpenFeintInternal;

public class CurrentUser extends User {

	public void befriend(User user, final BefriendCB cb) {
		final String id = OpenFeintInternal.signedInID();
		final String friendID = user == null ? null : user.resourceID();
		OpenFeintInternal.post(new Runnable() {
			public void run() {
				String error = OpenFeintInternal.befriend(id, friendID);
				if (error == null)
					cb.onSuccess();
				else
					cb.onFailure(error);
			}
		});
	}

	public static abstract class BefriendCB extends cn.obvorix.internal.APICallback {
		public abstract void onSuccess();
	}
}
