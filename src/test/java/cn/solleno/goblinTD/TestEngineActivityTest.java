/*
 * Starts TestEngineActivity and checks that its loading view is shown at first and is gone once
 * the loading bar has reached 100.
 */
package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestEngineActivityTest {

	@Test
	public void startsAndClosesItsLoadingScreen() {
		TestEngineActivity activity = Robolectric.setupActivity(TestEngineActivity.class);
		View loading = activity.findViewById(R.id.Loading);
		assertEquals(View.VISIBLE, loading.getVisibility());

		// The loading bar moves one percent a tick (50 ms and more) towards the 100 set at start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, loading.getVisibility());
	}
}
