package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class WidgetEmailGoblinTDTest {

	@Test
	public void thePushedMailCountReachesTheWidget() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		widgets.bindAppWidgetId(7, new ComponentName(app, WidgetEmailGoblinTD.class));
		// the host adds the widget
		new WidgetEmailGoblinTD().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 7 }));
		View widget = widgets.getViewFor(7);
		assertEquals("0", ((TextView) widget.findViewById(R.id.widget_email_count)).getText().toString());

		// the push service's message, as the game server sends a mail count
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("cn.solleno.goblinTD")
				.putExtra("msg", "{\"Cmd\":\"EmailSize\",\"Count\":\"3\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("New mail", ((TextView) widget.findViewById(R.id.widget_email_mes)).getText().toString());
		assertEquals("3", ((TextView) widget.findViewById(R.id.widget_email_count)).getText().toString());
	}
}
