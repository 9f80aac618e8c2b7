/*
 * Stand-in for the social SDK's achievement (com.openfeint.api.resource.Achievement): unlock
 * records it for the signed-in user in memory (OpenFeintInternal).
 */
package com.openfeint.api.resource;

import com.openfeint.internal.APICallback;
import com.openfeint.internal.OpenFeintInternal;

public class Achievement {

	private String resourceID;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public void unlock(final UnlockCB cb) {
		final String id = OpenFeintInternal.signedInID();
		OpenFeintInternal.post(new Runnable() {
			public void run() {
				if (id == null)
					cb.onFailure("Not logged in");
				else
					cb.onSuccess(OpenFeintInternal.unlock(id, resourceID));
			}
		});
	}

	public static abstract class UnlockCB extends APICallback {
		public abstract void onSuccess(boolean newUnlock);
	}
}
