/*
 * One long scenario against the local GameServer, in which each step builds on the ones before it.
 * A second player is started first so her town exists. The first player then searches for her,
 * adds her, mails her a gem, looks at her auction, hires her, and visits her town to send a
 * caravan. Finally the second player's game receives the mail and the same gem. The test waits
 * with until for server replies and with pass for fixed UI delays.
 */
package cn.solleno.goblinTD;

import static cn.solleno.goblinTD.GameTestSupport.click;
import static cn.solleno.goblinTD.GameTestSupport.clickRow;
import static cn.solleno.goblinTD.GameTestSupport.text;
import static cn.solleno.goblinTD.GameTestSupport.toasted;
import static cn.solleno.goblinTD.GameTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.serivce.GameServerFixture;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Auction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_SNS;
import cn.solleno.goblinTD.vo.Vo_Auction;
import cn.solleno.goblinTD.vo.Vo_Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Friends found and added, their towns visited, mail between them. */
@RunWith(GoblinTestRunner.class)
public class FriendsAndMailTest {

	@Before
	public void server() throws Exception {
		// Started before every test; the players, mail and auctions made below live on this
		// server.
		GameServer.start();
	}

	/** A row's button of the friends dialog. */
	private static View friendButton(GameActivity game, int id) {
		// Only row 0 is read, so the friend added at the start must be the first row. The short
		// pass lets the list lay out its children before getChildAt.
		AdapterView<?> friends = game.findViewById(R.id.lv_gridview);
		GameTestSupport.pass(100);
		return friends.getChildAt(0).findViewById(id);
	}

	@Test
	public void aFriendFoundBySearchIsAddedVisitedAndWrittenTo() throws Exception {
		// bea has played, so her town is on the server
		GameTestSupport.startTrained("bea");

		GameActivity game = GameTestSupport.startTrained("al");
		Service_Player player = game.service_Transaction.service_Player;
		click(game, R.id.button_mainctrl_friend);
		click(game, R.id.button_flist_af);
		((EditText) game.findViewById(R.id.edittext_af_search)).setText("Player bea");
		click(game, R.id.button_af_search);
		AdapterView<?> found = game.findViewById(R.id.gv_af_gridview);
		// The search reply arrives asynchronously, so the test waits until the adapter exists and
		// holds exactly one match.
		until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		clickRow(found, 0);
		click(game, R.id.button_af_addfriend);
		// Adding is confirmed through the player service, not the list, because the list only
		// changes after the server answers.
		until(() -> player.getFriend("bea") != null);
		click(game, R.id.button_af_close_frienddialog);
		assertEquals("Player bea", text(game, R.id.iv_flist_item_name));

		// a gem mailed to her
		friendButton(game, R.id.button_flist_item_mail).performClick();
		GameTestSupport.pass(100);
		AdapterView<?> gems = game.findViewById(R.id.MailSendGallery02);
		Vo_Item gem = (Vo_Item) gems.getAdapter().getItem(0);
		// The count is read before sending so the drop by one can be checked afterwards.
		int had = player.getItemFromBag(gem.id).count;
		clickRow(gems, 0);
		((EditText) game.findViewById(R.id.MailSendEditText021)).setText("A gem for you");
		click(game, R.id.MailSendButton0211);
		until(() -> toasted(game, R.string.mail_send_success));
		Vo_Item left = player.getItemFromBag(gem.id);
		// left is null once the last gem has gone and counts as 0. For example, had 1 gives null,
		// then 0, which equals 1 − 1.
		assertEquals(had - 1, left == null ? 0 : left.count);
		click(game, R.id.mail_send_button_flist_close);

		// her auctions: a fire bomb she put up
		Vo_Auction bomb = new Vo_Auction();
		bomb.id = 411;
		bomb.name = "Fire Bomb";
		bomb.count = 2;
		bomb.price = 50;
		// The auction is put up directly through a service bound to the server as the second
		// player, not through her UI.
		new Service_Auction(GameServerFixture.amf(game, GameServerFixture.SERVER), "bea").addAuction(bomb);
		friendButton(game, R.id.button_flist_item_auction).performClick();
		AdapterView<?> auctions = game.findViewById(R.id.friend_auction_view_atAuction_gridView);
		until(() -> auctions.getAdapter() != null && auctions.getAdapter().getCount() == 1);
		clickRow(auctions, 0);
		assertEquals("Fire Bomb", text(game, R.id.friend_auction_txt_atAuction_item_name));
		assertEquals("2", text(game, R.id.friend_auction_txt_atAuction_item_count));
		click(game, R.id.button_flist_close_friend_auction);

		// hired as a worker
		View hire = friendButton(game, R.id.button_flist_item_employ);
		hire.performClick();
		// The hire button hides itself once the hire is done, which is the signal to wait for.
		until(() -> hire.getVisibility() == View.GONE);
		assertNotNull(player.getWorker("bea"));

		// the mail box opened and closed meanwhile, the friends button still closes the friends
		click(game, R.id.button_mainctrl_mail);
		// No mail has arrived yet, so opening the box shows the mail_send_suggess toast.
		until(() -> toasted(game, R.string.mail_send_suggess));
		click(game, R.id.button_flist_close);
		click(game, R.id.button_mainctrl_friend);
		// The friends dialog stayed open under the mail box, so this tap closes it. The next tap
		// opens it again.
		assertNull(game.findViewById(R.id.lv_gridview));

		// her town visited, a caravan sent there, and home again
		click(game, R.id.button_mainctrl_friend);
		friendButton(game, R.id.button_flist_item_histown).performClick();
		// A visit swaps the panels: the SNS panel becomes current and the main panel's currDialog
		// is cleared. Both are checked so the wait passes the switch.
		until(() -> US_CtrlPanl_Main_SNS.currDialog != null && US_CtrlPanl_Main.currDialog == null);
		until(() -> text(game, R.id.tv_snsmainctrl_townowner).equals(game.getString(R.string.sns_townOwner, "Player bea")));
		click(game, R.id.button_snsmainctrl_tran);
		click(game, R.id.button_dialog_2);
		// Item 115 is not in the bag right after the caravan leaves; it only arrives with the
		// caravan's return below.
		assertNull(player.getItemFromBag(115));
		until(() -> game.findViewById(R.id.tv_snsmainctrl_hab).isShown());
		click(game, R.id.button_snsmainctrl_return);
		// Returning home brings back the main panel and its town button, and the current user is
		// the first player again.
		until(() -> US_CtrlPanl_Main.currDialog != null && game.findViewById(R.id.button_mainctrl_town).isShown());
		assertEquals("al", game.service_Transaction.getCurrUserID());

		// an hour later the caravan is back with an item and the almanac
		game.service_Transaction.getArchive().mSetSailHAB.get(0).period.startTime -= 3600001;
		until(() -> game.findViewById(R.id.tv_hr_itemName) != null);
		assertEquals(1, player.getItemFromBag(115).count);
		click(game, R.id.button_hr_close);
		// Closing the result removes the caravan from the archive's list.
		assertTrue(game.service_Transaction.getArchive().mSetSailHAB.isEmpty());

		// bea's mail: the push service's count lights the mail button, the gem is received once
		GameActivity bea = GameTestSupport.startTrained("bea");
		Service_Player her = bea.service_Transaction.service_Player;
		Vo_Item hers = her.getItemFromBag(gem.id);
		int before = hers == null ? 0 : hers.count;
		// The mail button's background animation is the new-mail signal, and it must be stopped
		// before the push arrives.
		AnimationDrawable tip = (AnimationDrawable) bea.findViewById(R.id.button_mainctrl_mail).getBackground();
		assertFalse(tip.isRunning());
		// A push intent is broadcast by hand, with the app's category and an EmailSize message
		// with a count of 1.
		bea.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("cn.solleno.goblinTD")
				.putExtra("msg", "{\"Cmd\":\"EmailSize\",\"Count\":\"1\"}"));
		GameTestSupport.pass(50);
		assertTrue(tip.isRunning());
		click(bea, R.id.button_mainctrl_mail);
		assertFalse(tip.isRunning());
		AdapterView<?> mails = bea.findViewById(R.id.MailListView021);
		until(() -> mails.getAdapter() != null);
		assertEquals(1, mails.getAdapter().getCount());
		clickRow(mails, 0);
		// The mail body is shown with a trailing newline.
		assertEquals("A gem for you\n", text(bea, R.id.MailTextView011));
		// tapped twice: the second receive is refused, and the player is told so
		View receive = bea.findViewById(R.id.MailInfoButton031);
		receive.performClick();
		// Two taps before any reply: both toasts must appear, and the bag count must rise by one
		// only.
		receive.performClick();
		until(() -> toasted(bea, R.string.mail_receive_success) && toasted(bea, R.string.mail_receive_false));
		assertEquals(before + 1, her.getItemFromBag(gem.id).count);
		// the mail box, opened again, is empty
		until(() -> toasted(bea, R.string.mail_send_suggess));
		assertNull(bea.findViewById(R.id.MailInfoButton031));
	}
}
