package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until OpenFeintApplication builds
public class TestActivityTest {

	@Test
	public void startsWithNoContentView() {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		assertFalse(activity.isFinishing());
		assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
