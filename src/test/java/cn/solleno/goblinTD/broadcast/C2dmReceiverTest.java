/*
 * Checks the push registration path. With no id stored, C2dmManage asks for one by starting a
 * REGISTER service, and a REGISTRATION broadcast then has the id stored on the device and sent to
 * the game server under the player's id. A Service_Transaction is wired by hand with context,
 * server map, broadcast receiver and C2dmManage before any of these calls.
 */
package cn.solleno.goblinTD.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.elromex.notice.IpSteering;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.IndexUIFunc;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.GameServerFixture;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GoblinTestRunner.class)
public class C2dmReceiverTest {

	@Test
	public void aRegistrationIsKeptAndReachesTheGameServerWithThePlayersId() throws Exception {
		Application app = (Application) GameServerFixture.start();
		// the game's push part, joined as Service_Transaction.initService joins it (the rest of
		// initService needs the game screen's assets)
		IndexUIFunc.Log_Type = -1;
		Service_Transaction.service_Transaction = null;
		Service_Transaction game = Service_Transaction.getInstance();
		game.context = app;
		game.ipSteering = new IpSteering(app.getString(R.string.ServerMap_URL), app.getString(R.string.ServerMap_Local));
		game.ipSteering.load(app);
		game.mGameReceiverBoradcast = new GameReceiverBoradcast(game);
		game.mC2dmManage = new C2dmManage(game);

		// with no id kept yet, the game asks the push service for one
		game.mC2dmManage.InitC2dmRegistrationID();
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());

		// the push service's answer
		String id = "APA91b-" + System.nanoTime();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").addCategory("cn.solleno.goblinTD")
				.putExtra("registration_id", id));
		// Idling the main looper delivers the broadcast to its receivers before the stored id is
		// read back.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(id, game.mC2dmManage.ReadFileC2dmID());
		// registration polls for up to about 10 s, because the id reaches the server only after
		// the broadcast has been handled.
		assertEquals(id, GameServerFixture.registration(game.getCurrUserID()));
	}
}
