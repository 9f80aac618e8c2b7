/*
 * Starts VerActivity and checks that the first view in its content is a TextView holding
 * info_ver_description; a layout that puts another view first fails the cast.
 */
package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerActivityTest {

	@Test
	public void showsTheVersionLayout() {
		VerActivity activity = Robolectric.setupActivity(VerActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		TextView text = (TextView) content.getChildAt(0);
		assertEquals(activity.getString(R.string.info_ver_description), text.getText().toString());
	}
}
