/*
 * Stand-in for the social SDK's user (cn.obvorix.api.resource.User): answers come from the
 * in-memory users of OpenFeintInternal, posted to the main thread.
 */
package cn.obvorix.api.resource;

import android.graphics.Bitmap;

import cn.elromex.common.sns.IHaveSN;

import cn.obvorix.internal.APICallback;
import cn.obvorix.internal.OpenFeintInternal;

import java.util.List;

public class User implements IHaveSN {

	public String name = null;
	/** Points of the achievements the user has unlocked. */
	public int gamerScore = 0;
	private String resourceID = null;

	public String resourceID() {
		return resourceID;
	}

	public void setResourceID(String resourceID) {
		this.resourceID = resourceID;
	}

	public String userID() {
		return resourceID;
	}

	public String getSN() {
		return resourceID;
	}

	@Override
	public String toString() {
		return name;
	}

	/** Fills this user's name and gamer score. */
	public void load(final LoadCB cb) {
		OpenFeintInternal.post(new Runnable() {
			public void run() {
				User known = OpenFeintInternal.user(resourceID);
				if (known == null) {
					cb.onFailure("No such user");
				} else {
					name = known.name;
					gamerScore = known.gamerScore;
					cb.onSuccess();
				}
			}
		});
	}

	/** A user without an id stands for the signed-in user. */
	public void getFriends(final GetFriendsCB cb) {
		final String id = resourceID != null ? resourceID : OpenFeintInternal.signedInID();
		OpenFeintInternal.post(new Runnable() {
			public void run() {
				if (id == null)
					cb.onFailure("Not logged in");
				else
					cb.onSuccess(OpenFeintInternal.friendsOf(id));
			}
		});
	}

	/** Answers null when no user has that name. */
	public static void findByName(final String name, final FindCB cb) {
		OpenFeintInternal.post(new Runnable() {
			public void run() {
				cb.onSuccess(OpenFeintInternal.findByName(name));
			}
		});
	}

	public static abstract class LoadCB extends APICallback {
		public abstract void onSuccess();
	}

	public static abstract class FindCB extends APICallback {
		public abstract void onSuccess(User foundUser);
	}

	public static abstract class GetFriendsCB extends APICallback {
		public abstract void onSuccess(List<User> friends);
	}

	public static abstract class DownloadProfilePictureCB extends APICallback {
		public abstract void onSuccess(Bitmap iconBitmap);
	}
}
