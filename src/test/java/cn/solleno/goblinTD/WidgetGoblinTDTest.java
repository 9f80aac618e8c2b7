package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solleno.goblinTD.serivce.GameServerFixture;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(GoblinTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class WidgetGoblinTDTest {

	@Test
	public void aNewWidgetShowsTheSavedGameAndTheServersClock() throws Exception {
		Context app = GameServerFixture.start();
		long now = System.currentTimeMillis();
		// the file the game saves for the widget (Stream_Archive_Widget's keys)
		Properties saved = new Properties();
		saved.setProperty("UserName", "Grim");
		saved.setProperty("StageName", "Goblin Meadow");
		saved.setProperty("StageLevel", "3");
		saved.setProperty("StageWave", "3");
		saved.setProperty("StageLastAppeartime", Long.toString(now - 150000));
		saved.setProperty("GetMeney", Long.toString(now - 1800000));
		saved.setProperty("Achievements_Number_4", "45");
		saved.setProperty("Achievements_Number_9", "-1");
		File dir = new File(app.getString(R.string.wd_sd_path));
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, app.getString(R.string.wd_sd_name)));
		saved.store(out, null);
		out.close();

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		View widget = widgets.getViewFor(widgets.createWidget(WidgetGoblinTD.class, R.layout.widget_goblintd));
		// the worker's first pass: the time-block image is its last view
		ImageView timeBlock = (ImageView) widget.findViewById(R.id.widget_TimeBlok);
		for (int i = 0; i < 100 && timeBlock.getDrawable() == null; i++)
			Thread.sleep(100);

		assertEquals("Grim", text(widget, R.id.widget_textview_user));
		assertEquals("Goblin Meadow", text(widget, R.id.widget_textview_stage));
		assertEquals("Stage 3", text(widget, R.id.widget_textview_stage_level));
		// a wave every minute (dTime) since the last one: two more
		assertEquals("Wave: 5", text(widget, R.id.widget_textview_wave));
		// the trade cycle of an hour began half an hour ago
		assertTrue(text(widget, R.id.widget_textview_maoyi), text(widget, R.id.widget_textview_maoyi).matches("Trade: 00h:[0-5]\\dm"));
		assertEquals("Stage 4", text(widget, R.id.widget_textview_score_rankName_4));
		assertEquals("Sergeant", text(widget, R.id.widget_textview_score_rankLevel_4));
		assertEquals("Not ranked", text(widget, R.id.widget_textview_score_rankLevel_9));
		assertEquals("-", text(widget, R.id.widget_textview_score_rankLevel_13));
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int block = hour >= 7 && hour <= 10 ? R.drawable.morn : hour >= 11 && hour <= 17 ? R.drawable.noon
				: hour >= 18 && hour <= 20 ? R.drawable.dusk : R.drawable.night;
		assertEquals(block, shadowOf(timeBlock.getDrawable()).getCreatedFromResId());
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}
}
