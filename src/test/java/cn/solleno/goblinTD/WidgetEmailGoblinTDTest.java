/*
 * Tests the mail-count widget with ShadowWidgetHost in place. add binds widget id 7 to
 * WidgetEmailGoblinTD, sends the provider an update broadcast directly, and returns the view
 * Robolectric holds for that id. The first test pushes a c2dm RECEIVE broadcast carrying an
 * EmailSize command and checks the widget's text. The second checks that adding a widget sends the
 * kept registration id to a server that has forgotten it.
 */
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

import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.serivce.GameServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(GoblinTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class WidgetEmailGoblinTDTest {

	/** The host adds the widget. */
	private static View add(Context app) {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The id is bound before the update so that the provider has a widget to fill.
		widgets.bindAppWidgetId(7, new ComponentName(app, WidgetEmailGoblinTD.class));
		new WidgetEmailGoblinTD().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 7 }));
		// This view exists only if the provider's update reached id 7.
		return widgets.getViewFor(7);
	}

	@Test
	public void thePushedMailCountReachesTheWidget() {
		Context app = RuntimeEnvironment.getApplication();
		View widget = add(app);
		// A new widget shows a count of 0.
		assertEquals("0", ((TextView) widget.findViewById(R.id.widget_email_count)).getText().toString());

		// the push service's message, as the game server sends a mail count
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("cn.solleno.goblinTD")
				.putExtra("msg", "{\"Cmd\":\"EmailSize\",\"Count\":\"3\"}"));
		// The broadcast is delivered on the main looper, so nothing changes on the widget before
		// this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("New mail", ((TextView) widget.findViewById(R.id.widget_email_mes)).getText().toString());
		assertEquals("3", ((TextView) widget.findViewById(R.id.widget_email_count)).getText().toString());
	}

	@Test
	public void anAddedWidgetSendsTheKeptRegistrationWithThePlayersId() throws Exception {
		GameActivity game = GameTestSupport.startTrained(null);
		String user = game.service_Transaction.getCurrUserID();
		// the push service's answer to the game's registration, kept in the widget's file
		String id = "APA91b-" + System.nanoTime();
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").addCategory("cn.solleno.goblinTD")
				.putExtra("registration_id", id));
		GameTestSupport.idleMain();
		// the player leaves: the game saves the player's id for the widgets
		GameTestSupport.end();
		// the game server forgets its registrations
		GameServer.stop();
		GameServer.start();

		add(app);
		// The server must hold the kept id under the player's id, which was read from the game
		// before it ended.
		assertEquals(id, GameServerFixture.registration(user));
	}
}
