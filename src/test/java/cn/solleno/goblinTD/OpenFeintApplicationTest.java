/*
 * Checks that the application class runs both sign-in paths, the com.openfeint one and the
 * cn.obvorix one, and that each reports to its own IOnLogin listener. Recorder turns every
 * callback into a string in call order, so a whole sequence can be compared with one assertEquals.
 * Both sign-ins are started before the main looper is idled, so their queued work runs together
 * and the lists are checked only after that.
 */
package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.raldaNia.IOnLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenFeintApplicationTest {

	/**
	 * Notes the callbacks, and at onFinished whether the client is signed in, which is what
	 * OnLogin_Event reads there to decide the login type.
	 */
	static class Recorder implements IOnLogin {
		final List<String> calls = new ArrayList<String>();
		/**
		 * Chooses which client's login state onFinished reads: true reads the cn.obvorix classes,
		 * false the com.openfeint ones.
		 */
		final boolean the9;

		Recorder(boolean the9) {
			this.the9 = the9;
		}

		public void onUserLoggedIn() { calls.add("loggedIn"); }
		public void onFinished() {
			// Signed in means the API reports a logged-in user and the internal singleton exists;
			// if either is missing the string ends in false.
			calls.add("finished, signed in: " + (the9 ? cn.obvorix.api.OpenFeint.isUserLoggedIn()
					&& cn.obvorix.internal.OpenFeintInternal.getInstance() != null
					: com.openfeint.api.OpenFeint.isUserLoggedIn()
					&& com.openfeint.internal.OpenFeintInternal.getInstance() != null));
		}
		public void onError(int responserCode) { calls.add("error " + responserCode); }
		public void onIntroFlow() { calls.add("introFlow"); }
		public void onIntroFlow_OnLine() { calls.add("introFlow online"); }
		public void onIntroFlow_OffLine() { calls.add("introFlow offline"); }
	}

	@Test
	public void bothSignInsReachTheLoginCallbackSignedIn() {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's application must be OpenFeintApplication, or the static init calls below
		// would run against another application.
		assertTrue(app instanceof OpenFeintApplication);
		Recorder international = new Recorder(false), asia = new Recorder(true);
		OpenFeintApplication.initOpenFeint(app, international);
		OpenFeintApplication.initThe9(app, asia);
		// The callbacks arrive through the main looper, so without this idle both lists would
		// still be empty when asserted.
		shadowOf(Looper.getMainLooper()).idle();
		// The exact list requires loggedIn before finished, no error or intro-flow callback, and
		// no callback twice.
		assertEquals(Arrays.asList("loggedIn", "finished, signed in: true"), international.calls);
		assertEquals(Arrays.asList("loggedIn", "finished, signed in: true"), asia.calls);
	}
}
