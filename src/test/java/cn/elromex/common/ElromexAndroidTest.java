/*
 * Runs under Robolectric so each test gets a simulated Android application and activities. Each
 * test builds its own fixtures, such as a database, a local HTTP server or a temp file, and
 * releases them at the end; the nested Panel and Score classes serve as the binding target and the
 * stored value object.
 */
package cn.elromex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.elromex.common.sqlite.DBHelper;
import cn.elromex.common.sqlite.VoTemplate;
import cn.elromex.notice.IpSteering;
import cn.solleno.goblinTD.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Locale;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's parts that work on Android: view binding by name, SQLite value objects, the
 * server map, the dialog stack.
 */
@RunWith(RobolectricTestRunner.class)
public class ElromexAndroidTest {

	@Test
	public void fillIdBindsPublicViewFieldsByIdName() throws Exception {
		Panel panel = Robolectric.setupActivity(Panel.class);
		RelativeLayout layout = new RelativeLayout(panel);
		layout.setId(R.id.rr_mainctrl_itemPanl);
		Button button = new Button(panel);
		button.setId(R.id.button_mainctrl_item_tipes);
		layout.addView(button);
		panel.setContentView(layout);

		// fillID is expected to set each public view field whose name matches an id in the shown
		// layout; button_not_an_id has no matching id, so it stays null.
		Activity_Util.fillID(panel);
		assertSame(layout, panel.rr_mainctrl_itemPanl);
		assertSame(button, panel.button_mainctrl_item_tipes);
		assertNull(panel.button_not_an_id);

		String pack = panel.getPackageName();
		// Ids are looked up by name and type within the package; an unknown name gives -1 rather
		// than throwing, and a string of the form @type/name is parsed too.
		assertEquals(R.drawable.icon, R_Util.getR_IntValueByClassName("icon", "drawable", pack));
		assertEquals(-1, R_Util.getR_IntValueByClassName("no_such_icon", "drawable", pack));
		assertEquals(R.string.app_name, R_Util.getR_IntValue("@string/app_name", pack));
	}

	@Test
	public void dbHelperStoresUpdatesAndReadsAValueObject() throws Exception {
		DBHelper db = DBHelper.getInstanceWithNew(RuntimeEnvironment.getApplication(), "vo.db");
		Score score = new Score();
		score.setName("goblin");
		score.setPoints(120);
		// The table is made from the Score value object, and its name Score is what the queries
		// below select from.
		assertTrue(db.createTable(score));
		// Saving twice must update the same row: after the second save a query by name finds one
		// row with the same id and 150 points.
		db.saveOrUpdate(score);
		score.setPoints(150);
		db.saveOrUpdate(score);

		List<VoTemplate> read = db.query(Score.class, "select * from Score where name = ?",
				new String[] { "goblin" }, new Score());
		assertEquals(1, read.size());
		Score back = (Score) read.get(0);
		assertEquals(score.getId(), back.getId());
		assertEquals(Integer.valueOf(150), back.getPoints());

		assertEquals(1, db.del(back));
		assertEquals(0, db.query(Score.class, "select * from Score", null, new Score()).size());
		// Closing the underlying database releases its file before the next test.
		db.getDb().close();
	}

	@Test
	public void ipSteeringPicksCountryThenDefaultThenLocalFile() throws Exception {
		// A one-element array lets the server's handler lambda read a map that the test swaps
		// between requests.
		final String[] map = { "US=http://us.test/\nDefault=http://any.test/\n" };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/servermap", exchange -> {
			byte[] body = map[0].getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		File local = File.createTempFile("servermap", ".properties");
		Locale before = Locale.getDefault();
		try {
			// Locale US makes the country US, which the first lookup is expected to match.
			Locale.setDefault(Locale.US);
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			FileWriter writer = new FileWriter(local);
			writer.write("Default=http://local.test/\n");
			writer.close();

			IpSteering steering = new IpSteering(base + "/servermap", local.getPath());
			steering.load(RuntimeEnvironment.getApplication());
			assertEquals("http://us.test/", steering.getServerURL());

			// With no US entry, the Default line of the remote map wins.
			map[0] = "CN=http://cn.test/\nDefault=http://any.test/\n";
			steering = new IpSteering(base + "/servermap", local.getPath());
			steering.load(RuntimeEnvironment.getApplication());
			assertEquals("http://any.test/", steering.getServerURL());

			// The server has no context at this path, so the download fails and the Default from
			// the local file is used.
			steering = new IpSteering(base + "/missing", local.getPath());
			steering.load(RuntimeEnvironment.getApplication());
			assertEquals("http://local.test/", steering.getServerURL());
		} finally {
			// Restored in finally so a failure cannot leak the US locale, the server or the temp
			// file into other tests.
			Locale.setDefault(before);
			server.stop(0);
			local.delete();
		}
	}

	@Test
	public void dialogStackFollowsShowAndDismiss() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ViewGroup frame = activity.findViewById(android.R.id.content);
		// DialogStack is static, so it is cleared first so that dialogs from earlier tests do not
		// count.
		AsynchronousDialog.DialogStack.clear();
		AsynchronousDialog first = new AsynchronousDialog(activity, android.R.id.content, R.layout.ver_layout);
		AsynchronousDialog second = new AsynchronousDialog(activity, android.R.id.content, R.layout.ver_layout);
		first.show();
		// Showing the same dialog twice must not push it twice: after three shows the stack holds
		// 2 and the frame 2 children.
		first.show();
		second.show();
		assertEquals(2, AsynchronousDialog.DialogStack.size());
		assertSame(second, AsynchronousDialog.DialogStack.peek());
		assertEquals(2, frame.getChildCount());

		first.dismiss();
		assertSame(second, AsynchronousDialog.DialogStack.peek());
		// as Service_Transaction_IO.closeUI does; a dismissed dialog leaves even when not shown
		AsynchronousDialog.DialogStack.push(first);
		// Each dismiss must remove the top dialog from the stack, or this loop would never end;
		// afterwards the frame has no children.
		while (AsynchronousDialog.DialogStack.size() > 0) {
			AsynchronousDialog.DialogStack.peek().dismiss();
		}
		assertEquals(0, frame.getChildCount());
	}

	/**
	 * The public fields named after layout ids are what fillID binds; the activity needs no layout
	 * of its own.
	 */
	public static class Panel extends Activity {
		public RelativeLayout rr_mainctrl_itemPanl;
		public Button button_mainctrl_item_tipes;
		public Button button_not_an_id;
	}

	public static class Score extends VoTemplate {
		private String name;
		private Integer points;

		public VoTemplate nextInstance() {
			return new Score();
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getPoints() {
			return points;
		}

		public void setPoints(Integer points) {
			this.points = points;
		}
	}
}
