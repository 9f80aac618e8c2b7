/*
 * Calls the game's server-backed services (mail, auctions, leaderboards, player lists, payment
 * settings) against a server started by GameServerFixture and reached through one Service_Amf.
 * Each test uses its own user ids and leaderboard name, and the auction counts are compared with
 * what was there before, so data that other tests left on the server does not change the outcome.
 * The player-list check goes through the asynchronous ST_Social_Binding and waits on a latch; the
 * other calls return their results directly.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import static cn.solleno.goblinTD.serivce.GameServerFixture.SERVER;
import static cn.solleno.goblinTD.serivce.GameServerFixture.amf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.elromex.amf.td.vo.t_mail;
import cn.elromex.common.thread.IActionInAsynchronous;
import cn.solleno.goblinTD.paypal.vo.GoblinTD_PaymentDataVo;
import cn.solleno.goblinTD.serivce.GameServerFixture;
import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.trans.ST_Social_Binding;
import cn.solleno.goblinTD.vo.Vo_Auction;
import cn.solleno.goblinTD.vo.Vo_MailBag;
import cn.solleno.goblinTD.vo.Vo_ServicePlayer;
import cn.solleno.goblinTD.vo.Vo_UserLB;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cn.solleno.goblinTD.GoblinTestRunner;

/** The game's services over the game server: mail, auctions, leaderboards, PayPal settings. */
@RunWith(GoblinTestRunner.class)
public class ServerServicesTest {

	/**
	 * Rebuilt before each test from the fixture's start and SERVER.
	 */
	private Service_Amf amf;

	@Before
	public void startServer() throws Exception {
		amf = amf(GameServerFixture.start(), SERVER);
	}

	@Test
	public void aMailSentIsReceivedOnce() throws Exception {
		t_mail mail = new t_mail();
		mail.from_userid = "mail-alice";
		mail.to_userid = "mail-bob";
		mail.context = "Gold & gems for you";
		mail.silver_coin = 30;
		mail.gold_coin = 2;
		assertTrue(new Service_Mail(amf, "mail-alice").send(mail, null));

		Service_Mail bob = new Service_Mail(amf, "mail-bob");
		List<t_mail> mails = bob.get();
		// Only the recipient's inbox holds the mail; the sender's stays empty.
		assertEquals(1, mails.size());
		assertEquals("Gold & gems for you", mails.get(0).context);
		assertEquals(0, new Service_Mail(amf, "mail-alice").get().size());

		// Receiving gives the coins, removes the mail, and a second receive of the same mail
		// returns null.
		Vo_MailBag bag = bob.receive(mails.get(0));
		assertEquals(30, bag.silver_coin);
		assertEquals(2, bag.gold_coin);
		assertEquals(0, bob.get().size());
		assertNull(bob.receive(mails.get(0)));
	}

	@Test
	public void anAuctionIsBoughtOrTakenBackOnce() throws Exception {
		Service_Auction seller = new Service_Auction(amf, "auction-sam");
		Service_Auction buyer = new Service_Auction(amf, "auction-bea");
		// Counts are taken first because the server can already hold auctions; the rare count for
		// item 412 rises by one, since only one of the two auctions is item 412.
		int before = buyer.getAuctionsCount();
		int rareBefore = buyer.getRareAuctionsCount(new int[] { 412 });
		assertTrue(seller.addAuction(auction(412)));
		assertTrue(seller.addAuction(auction(511)));
		assertEquals(before + 2, buyer.getAuctionsCount());
		assertEquals(rareBefore + 1, buyer.getRareAuctionsCount(new int[] { 412 }));

		List<Vo_Auction> mine = seller.getAllAuctionsOfSeller();
		assertEquals(2, mine.size());
		assertEquals("auction-sam", mine.get(0).from_userid);
		// A bought auction cannot be bought again, and a taken-back one cannot be taken back
		// twice; after both, the count is back to where it started.
		assertTrue(buyer.buyAAuction(mine.get(0)));
		assertFalse(buyer.buyAAuction(mine.get(0)));
		assertNotNull(seller.getSellerAuction(mine.get(1)));
		assertNull(seller.getSellerAuction(mine.get(1)));
		assertEquals(before, buyer.getAuctionsCount());
	}

	/**
	 * id holds the item id; count 2 at price 100.
	 */
	private static Vo_Auction auction(int itemId) {
		Vo_Auction auction = new Vo_Auction();
		auction.id = itemId;
		auction.count = 2;
		auction.price = 100;
		return auction;
	}

	@Test
	public void leaderboardKeepsEachPlayersBestScoreInOrder() throws Exception {
		Service_Social social = new Service_Social(amf);
		String board = "lb-test";
		// Both submits answer 1: carl is first while alone, and dora's 20 then ranks above his 12.
		assertEquals(1, social.submitLB(board, "lb-carl", 12, "12 waves", null));
		assertEquals(1, social.submitLB(board, "lb-dora", 20, "20 waves", null));
		Vo_UserLB carl = social.getLBByUserIdAndmapId("lb-carl", board);
		assertEquals(12, carl.achievement);
		assertEquals(2, carl.ranking);

		// 30 raises carl's best and moves him above dora; the later 5 leaves the best at 30.
		social.submitLB(board, "lb-carl", 30, "30 waves", null);
		social.submitLB(board, "lb-carl", 5, "5 waves", null);
		carl = social.getLBByUserIdAndmapId("lb-carl", board);
		assertEquals(30, carl.achievement);
		assertEquals(1, carl.ranking);
		// A player with no entry on the board gets null.
		assertNull(social.getLBByUserIdAndmapId("lb-erin", board));
	}

	@Test
	public void theActivePlayersAreTheLastToSaveNotTheHighestLevel() throws Exception {
		amf.getArchiveWebService().saveArchive("social-veteran", null, new byte[0], 99, "1");
		// The 5 ms pause gives the two saves different times, so "last to save" picks the newcomer
		// (level 1) over the veteran (level 99).
		Thread.sleep(5);
		amf.getArchiveWebService().saveArchive("social-newcomer", null, new byte[0], 1, "1");
		final CountDownLatch done = new CountDownLatch(1);
		final List<List<Vo_ServicePlayer>> found = new ArrayList<List<Vo_ServicePlayer>>();
		new ST_Social_Binding(amf).getUserNameOfAktiv(0, 1, new IActionInAsynchronous.IOnDone<List<Vo_ServicePlayer>>() {
			public void onDone(List<Vo_ServicePlayer> players) {
				found.add(players);
				done.countDown();
			}

			public void onFail(Exception e) {
			}
		});
		// The first page of one active player is the last to save, while the first of one by level
		// is the veteran.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals("social-newcomer", found.get(0).get(0).userId);
		assertEquals("social-veteran", new Service_Social(amf).getUserOfHighLevel(0, 1).get(0).userId);
	}

	@Test
	public void paypalSettingsComeFromTheServer() throws Exception {
		GoblinTD_PaymentDataVo vo = new Service_PaypalProperties(amf).getPaypalProperties();
		assertEquals("USD", vo.getCurrency_type());
		// PaypalButton reads the amounts as BigDecimal
		assertEquals(0, new BigDecimal(vo.getTax()).signum());
	}
}
