package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solleno.goblinTD.ui.subassembly.US_NextStageDialog;

import com.openfeint.api.OpenFeint;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(GoblinTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class WidgetGoblinTDTest {

	@Test
	public void aNewWidgetShowsTheGameThatThePlayerSavedAtTheStageEnd() throws Exception {
		GameActivity game = GameTestSupport.startTrained(null);
		String name = OpenFeint.getCurrentUser().name;
		// the stage's boss killed, and the player goes on: the game saves the next stage as it ends
		// this game's next-stage dialog, not the one an earlier game left in currDialog
		US_NextStageDialog earlier = US_NextStageDialog.currDialog;
		GameTestSupport.waveKilled(game.service_Transaction, 200);
		GameTestSupport.until(() -> US_NextStageDialog.currDialog != earlier);
		GameTestSupport.click(game, R.id.button_dns_1);
		GameTestSupport.end();

		Context app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// the device's clock at 10:30, in the hour that starts the second time block (noon)
		TimeZone zone = TimeZone.getDefault();
		long minutes = Math.floorMod(630 - System.currentTimeMillis() / 60000, 1440);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", minutes / 60, minutes % 60)));
		View widget = widgets.getViewFor(widgets.createWidget(WidgetGoblinTD.class, R.layout.widget_goblintd));
		// the worker's first pass: the time-block image is its last view
		ImageView timeBlock = (ImageView) widget.findViewById(R.id.widget_TimeBlok);
		try {
			for (int i = 0; i < 100 && timeBlock.getDrawable() == null; i++)
				GameTestSupport.pause(100);
			assertEquals(R.drawable.noon, shadowOf(timeBlock.getDrawable()).getCreatedFromResId());
		} finally {
			TimeZone.setDefault(zone);
		}

		assertEquals(name, text(widget, R.id.widget_textview_user));
		assertEquals("Twin Fords", text(widget, R.id.widget_textview_stage));
		assertEquals("Stage 2", text(widget, R.id.widget_textview_stage_level));
		assertTrue(text(widget, R.id.widget_textview_wave), text(widget, R.id.widget_textview_wave).matches("Wave: \\d+"));
		assertTrue(text(widget, R.id.widget_textview_maoyi), text(widget, R.id.widget_textview_maoyi).matches("Trade: \\d\\dh:[0-5]\\dm"));
		// a new player has no score on the ranks' leaderboards
		assertEquals("Stage 4", text(widget, R.id.widget_textview_score_rankName_4));
		assertEquals("Not ranked", text(widget, R.id.widget_textview_score_rankLevel_4));
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}
}
