/*
 * Starts the loopback game server and gives tests what they build on its address. That is the
 * Robolectric application as Context, a Service_Amf whose five URLs are the app's URL resources
 * formatted with a server address, and a poll of the push registration the server keeps for a
 * user. Tests call start first so that the server is answering.
 */
package cn.solleno.goblinTD.serivce;

import android.content.Context;

import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Amf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.robolectric.RuntimeEnvironment;

/** The game server stand-in on loopback, and the services the game builds on its address. */
public class GameServerFixture {

	/** The server address that the served server map names. */
	public static final String SERVER = "127.0.0.1:18765";

	/** An address where nothing answers. */
	public static final String DOWN = "127.0.0.1:1";

	public static Context start() throws Exception {
		GameServer.start();
		return RuntimeEnvironment.getApplication();
	}

	/** As Service_Transaction.initService builds it from the server address. */
	public static Service_Amf amf(Context context, String serverIP) {
		// Passing DOWN here gives a service whose every call goes to an address where nothing
		// answers.
		return new Service_Amf(String.format(context.getString(R.string.amf_URL), serverIP),
				String.format(context.getString(R.string.service_URL), serverIP),
				String.format(context.getString(R.string.currency_URL), serverIP),
				String.format(context.getString(R.string.auction_URL), serverIP),
				String.format(context.getString(R.string.paypalPropertiesServlet_URL), serverIP));
	}

	/** The push registration id that the game server keeps for the user, once it has it (in 10 s). */
	public static String registration(String userId) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String url = String.format(app.getString(R.string.C2dm_Send_registrationID_Url), SERVER)
				+ "?userId=" + URLEncoder.encode(userId, "UTF-8");
		String registered = null;
		// Makes up to 100 tries with a 100 ms pause after each non-200 answer, about 10 s in all,
		// and stops at the first 200 and returns its body, or null if none came. A refused
		// connection throws out of the loop instead of being retried.
		for (int i = 0; i < 100 && registered == null; i++) {
			HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
			if (get.getResponseCode() == 200) {
				InputStream in = get.getInputStream();
				registered = new String(in.readAllBytes(), "UTF-8");
				in.close();
			} else {
				GameTestSupport.pause(100);
			}
		}
		return registered;
	}
}
