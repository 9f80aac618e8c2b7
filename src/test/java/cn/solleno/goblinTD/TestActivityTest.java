/*
 * Starts TestActivity through its lifecycle and checks that it keeps running and sets no content,
 * leaving the content frame with no children.
 */
package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Test
	public void startsWithNoContentView() {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		assertFalse(activity.isFinishing());
		assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
