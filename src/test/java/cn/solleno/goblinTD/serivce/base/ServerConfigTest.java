/*
 * Exercises what the game reads from the loopback server: the server map through IpSteering, the
 * served config through Service_Conf, stage posts and roads with their local cache, and the server
 * clock. Each test starts the server in @Before. The fallback cases then point a service at DOWN,
 * where nothing answers, and expect the same results from assets, cache or the local clock.
 */
package cn.solleno.goblinTD.serivce.base;

import static cn.solleno.goblinTD.serivce.GameServerFixture.DOWN;
import static cn.solleno.goblinTD.serivce.GameServerFixture.SERVER;
import static cn.solleno.goblinTD.serivce.GameServerFixture.amf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.elromex.amf.td.vo.ZB;
import cn.elromex.notice.IpSteering;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.GameServerFixture;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cn.solleno.goblinTD.GoblinTestRunner;

/** What the game reads from its server at the start of a game: address, configs, stage data. */
@RunWith(GoblinTestRunner.class)
public class ServerConfigTest {

	private Context context;

	@Before
	public void startServer() throws Exception {
		context = GameServerFixture.start();
	}

	@Test
	public void serverMapComesFromTheServerElseFromTheAssets() throws Exception {
		IpSteering steering = new IpSteering(context.getString(R.string.ServerMap_URL),
				context.getString(R.string.ServerMap_Local));
		steering.load(context);
		assertEquals(SERVER, steering.getServerURL());

		// The map URL now points at DOWN, so the SERVER answer has to come from the
		// ServerMap_Local asset.
		steering = new IpSteering("http://" + DOWN + "/servermap.properties", context.getString(R.string.ServerMap_Local));
		steering.load(context);
		assertEquals(SERVER, steering.getServerURL());
	}

	@Test
	public void configKeysAreReadFromTheServedConfig() throws Exception {
		InputStream in = new URL(String.format(context.getString(R.string.cf_URL), SERVER)).openStream();
		Properties cf = new Properties();
		cf.load(in);
		in.close();
		Service_Conf conf = new Service_Conf(context, amf(context, SERVER), cf);
		assertEquals(10f, conf.getParams(context, "LES", "2", "6", "topWaves"), 0f);
		assertEquals("511", conf.getParamsStr(context, "IGT", "1", "1", "P3"));

		// offline mode reads the same config from the assets
		Properties offline = new Properties();
		in = context.getAssets().open(context.getString(R.string.cf_URL_offline));
		offline.load(in);
		in.close();
		// Properties equality compares every key and value, so the asset copy must match the
		// served config entry for entry.
		assertEquals(cf, offline);
	}

	@Test
	public void stagePostsAndRoadsComeFromTheServerThenFromTheCache() throws Exception {
		// Clearing the stage caches first makes the reads below go to the server. The DOWN reads
		// further on depend on the cache these calls fill, so the two halves must stay in this
		// order.
		Service_Conf.clearBuffers(context);
		Service_Conf conf = new Service_Conf(context, amf(context, SERVER), new Properties());
		List<ZB> posts = conf.getCF_Map(1);
		assertEquals(8, posts.size());
		assertEquals(1, posts.get(0).id);
		assertEquals(120, posts.get(0).x);
		assertEquals(480, posts.get(0).y);
		List<List<ZB>> roads = conf.getCF_Road(2);
		assertEquals(2, roads.size());
		for (List<ZB> road : roads) {
			// Every road of stage 2 ends at the castle point 960,250.
			ZB castle = road.get(road.size() - 1);
			assertEquals(960, castle.x);
			assertEquals(250, castle.y);
		}

		// with the server down the cached copies answer
		Service_Conf cached = new Service_Conf(context, amf(context, DOWN), new Properties());
		assertEquals(8, cached.getCF_Map(1).size());
		assertEquals(6, cached.getCF_Road(2).get(1).size());
	}

	@Test
	public void serverTimeFallsBackToTheLocalClock() throws Exception {
		long before = System.currentTimeMillis();
		long time = new Service_Conf(context, amf(context, DOWN), new Properties()).getServerGmtTime();
		// The bounds are taken just before and just after the call, so a time taken from the local
		// clock must fall between them.
		assertTrue(time >= before && time <= System.currentTimeMillis());
	}
}
