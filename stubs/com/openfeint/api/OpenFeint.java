/*
 * Stand-in for the social SDK's entry point (com.openfeint.api.OpenFeint): there is no service
 * here; initialize signs in a local user (see OpenFeintInternal).
 */
package com.openfeint.api;

import android.content.Context;

import com.openfeint.api.resource.CurrentUser;
import com.openfeint.internal.OpenFeintInternal;
import com.raldaNia.IOnLogin;

public class OpenFeint {

	/** Signs the local user in; onLogin hears onUserLoggedIn, then onFinished. */
	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate,
			IOnLogin onLogin) {
		OpenFeintInternal.initialize(context, onLogin);
	}

	/** Signs the local user in again, telling the login callback given to initialize. */
	public static void userApprovedFeint() {
		if (OpenFeintInternal.getInstance() != null)
			OpenFeintInternal.getInstance().login();
	}

	public static boolean isUserLoggedIn() {
		return getCurrentUser() != null;
	}

	/** Null until a user is signed in. */
	public static CurrentUser getCurrentUser() {
		OpenFeintInternal internal = OpenFeintInternal.getInstance();
		return internal == null ? null : internal.getCurrentUser();
	}
}
