/*
 * Plays through the town's dialogs in a started game with the server running, asserting both the
 * shown texts and the player's state in Service_Player. rowOf finds a row by the item id in its
 * r_vo entry, so the tests do not depend on row order. until waits for work that completes on
 * other threads, such as purchases and toasts; plain clicks are checked at once. goldCost applies
 * the time-block-4 discount, so the expected gold fits whichever block the test runs in.
 */
package cn.solleno.goblinTD;

import static cn.solleno.goblinTD.GameTestSupport.click;
import static cn.solleno.goblinTD.GameTestSupport.clickRow;
import static cn.solleno.goblinTD.GameTestSupport.text;
import static cn.solleno.goblinTD.GameTestSupport.toasted;
import static cn.solleno.goblinTD.GameTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_TimeBlock;
import cn.solleno.goblinTD.ui.subassembly.US_BagDialog;
import cn.solleno.goblinTD.ui.subassembly.US_PayDialog;
import cn.solleno.goblinTD.ui.subassembly.US_RoyalShopDialog;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_RD;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The bag and the town's shops, research, tavern and mail in a running game. */
@RunWith(GoblinTestRunner.class)
public class TownDialogsTest {

	@Before
	public void server() throws Exception {
		GameServer.start();
	}

	/** The row of a list of items (the shops' and the bag's rows keep their item under r_vo). */
	private static int rowOf(AdapterView<?> list, int itemId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item must be a Map holding a Vo_Item under r_vo; any other row throws
			// here instead of being skipped.
			if (((Vo_Item) ((Map<?, ?>) list.getAdapter().getItem(i)).get("r_vo")).id == itemId) {
				return i;
			}
		}
		// The message names the item id, showing which item the shop or bag lacks.
		throw new AssertionError("no row for item " + itemId);
	}

	@Test
	public void theShopSellsForSilverIntoTheBagWhereTheItemIsUsed() throws Exception {
		GameActivity game = GameTestSupport.startTrained("shopper");
		Service_Player player = game.service_Transaction.service_Player;
		click(game, R.id.button_mainctrl_town);
		click(game, R.id.button_wmap_shop);
		ListView items = game.findViewById(R.id.ShopListView021);
		// The shop's silver label starts at the player's 1000 silver.
		assertEquals("1000", text(game, R.id.ShopTextView0114));

		// two treasure maps (100 silver each) in the basket, then bought
		int map = rowOf(items, 120);
		clickRow(items, map);
		clickRow(items, map);
		// Two maps at 100 each lower the label to 800 and show 200 as the basket total, before
		// anything is bought.
		assertEquals("800", text(game, R.id.ShopTextView0114));
		assertEquals("200", text(game, R.id.ShopTextView0102));
		click(game, R.id.ShopImageButton031);
		// The purchase completes asynchronously, so the bag is polled until the maps arrive.
		until(() -> player.getItemFromBag(120) != null);
		assertEquals(2, player.getItemFromBag(120).count);
		assertEquals(800, player.getVo().silverCoin);
		until(() -> toasted(game, R.string.Buy_item_success));
		assertEquals("800", text(game, R.id.ShopTextView0114));

		// the bag holds ten maps at most: eight more fit in the basket, not nine
		for (int i = 0; i < 8; i++) {
			clickRow(items, map);
		}
		// Eight more maps bring the basket to 800, leaving 0 on the label; a ninth would make 11
		// maps, more than the ten the bag holds.
		assertEquals("0", text(game, R.id.ShopTextView0114));
		clickRow(items, map);
		assertTrue(toasted(game, R.string.can_not_buy_maxCount));
		// and the silver left pays for no fire bomb (300)
		clickRow(items, rowOf(items, 411));
		assertTrue(toasted(game, R.string.HaveNotEnoughPrice));
		// The two refused clicks leave the basket total unchanged.
		assertEquals("800", text(game, R.id.ShopTextView0102));
		// Clearing the basket restores the label to the 800 held and the total to 0.
		click(game, R.id.ShopImageButton032);
		assertEquals("800", text(game, R.id.ShopTextView0114));
		assertEquals("0", text(game, R.id.ShopTextView0102));
		click(game, R.id.button_flist_close);

		// a map used from the bag finds 100 to 199 silver and is gone
		click(game, R.id.button_mainctrl_item);
		AdapterView<?> bag = game.findViewById(R.id.BagGridView01);
		clickRow(bag, rowOf(bag, 120));
		click(game, R.id.button_dialog_2);
		assertEquals(1, player.getItemFromBag(120).count);
		int silver = player.getVo().silverCoin;
		// 1000 - 200 = 800 silver, plus 100 to 199 found, lands between 900 and 999.
		assertTrue(silver >= 900 && silver < 1000);
		// The bag's row shows the new count as well, not only the player model.
		assertEquals(1, ((Vo_Item) ((Map<?, ?>) bag.getAdapter().getItem(rowOf(bag, 120))).get("r_vo")).count);
		// the foreman (a new player's gift) asks 100 silver for a worker: with 50 no worker comes
		player.getVo().silverCoin = 50;
		int workers = player.getVo().workers.size();
		clickRow(bag, rowOf(bag, 416));
		click(game, R.id.button_dialog_2);
		// Two confirmations: the item's use dialog, then the foreman's hire question.
		click(game, R.id.button_dialog_2);
		assertTrue(toasted(game, R.string.HaveNotEnoughPrice));
		assertEquals(workers, player.getVo().workers.size());
		assertEquals(50, player.getVo().silverCoin);
		click(game, R.id.button_flist_close);
		// Closing the bag clears its static currDialog.
		assertNull(US_BagDialog.currDialog);
	}

	/** A gold price as ST_Wealth.money_set charges it: in time block 4, less its GBT_1_4_P1 share. */
	private static int goldCost(Service_Transaction st, int price) {
		// Outside time block 4 the full price is charged.
		if (!Service_TimeBlock.TB_Period_4.type.equals(st.service_TimeBlock.getNowTB())) {
			return price;
		}
		// The discounted price is truncated to an int: with a share of 0.25 and a price of 10, 10
		// × 0.75 = 7.5 becomes 7.
		return -(int) (-price * (1f - CombatTestSupport.conf(st, "GBT", "1", "4", "P1")));
	}

	@Test
	public void theRoyalShopSpendsGoldOnTheServer() throws Exception {
		GameActivity game = GameTestSupport.startTrained("royal");
		Service_Player player = game.service_Transaction.service_Player;
		// A trained new player starts with 50 gold.
		assertEquals(50, player.getGMoney());
		click(game, R.id.button_mainctrl_town);
		click(game, R.id.button_wmap_royalshop);
		// The gold label is filled only after a server reply, so the test waits for it.
		until(() -> "50".equals(text(game, R.id.RoyalShopTextView0114)));
		ListView items = game.findViewById(R.id.RoyalShopListView021);

		// an almanac (10 gold; each player has one), bought after the question for what it costs
		// at this hour
		assertEquals(1, player.getItemFromBag(115).count);
		clickRow(items, rowOf(items, 115));
		// The label takes off the 10-gold list price at once, before any discount applies.
		assertEquals("40", text(game, R.id.RoyalShopTextView0114));
		click(game, R.id.RoyalShopImageButton031);
		// The expected balance depends on the time block at this moment; outside block 4 it is 50
		// - 10 = 40.
		int left = 50 - goldCost(game.service_Transaction, 10);
		click(game, R.id.button_dialog_2);
		// The server answers the purchase, so the bag count is polled until it reaches 2.
		until(() -> player.getItemFromBag(115).count == 2);
		assertEquals(left, player.getGMoney());
		until(() -> Integer.toString(left).equals(text(game, R.id.RoyalShopTextView0114)));

		// a builder's charter (50 gold) is too dear: the question offers the pay dialog instead
		clickRow(items, rowOf(items, 116));
		// The 50-gold charter costs more than the gold left, so the question shows the
		// not-enough-gold text.
		assertEquals(game.getString(R.string.HaveNotEnoughGPrice), text(game, R.id.tv_dialog_content));
		click(game, R.id.button_dialog_2);
		// Confirming closes the royal shop and opens the pay dialog in its place; neither the gold
		// nor the bag changes.
		assertNull(US_RoyalShopDialog.currDialog);
		assertNotNull(US_PayDialog.currDialog);
		assertEquals(left, player.getGMoney());
		assertNull(player.getItemFromBag(116));
	}

	@Test
	public void researchTavernAndMailOpenFromTheTown() throws Exception {
		GameActivity game = GameTestSupport.startTrained("mayor");
		Service_Player player = game.service_Transaction.service_Player;

		// research: the first one raised a level for its price in silver, all that the player has
		click(game, R.id.button_mainctrl_town);
		click(game, R.id.button_ctrltown_rd);
		AdapterView<?> research = game.findViewById(R.id.RDListView021);
		Vo_RD rd = (Vo_RD) ((Map<?, ?>) research.getAdapter().getItem(0)).get("r_vo");
		// The player is then given exactly this price, so a successful level-up must leave 0
		// silver.
		int price = game.service_Transaction.service_RD.getLevelupPrice(rd);
		assertTrue(price > 0);
		player.getVo().silverCoin = price;
		clickRow(research, 0);
		click(game, R.id.button_dialog_2);
		assertEquals(1, rd.uLevel);
		assertEquals(0, player.getVo().silverCoin);
		assertTrue(toasted(game, R.string.RD_upGrade_success));
		// The list row shows the new level, so the adapter was refreshed.
		assertEquals("1", ((TextView) research.getChildAt(0).findViewById(R.id.RDTextView04)).getText().toString());
		// all research reset, its silver paid back
		click(game, R.id.RDImageButton031);
		click(game, R.id.button_dialog_2);
		// The reset goes through the server, and its toast marks completion.
		until(() -> toasted(game, R.string.clear_all_rd_success));
		// The research is read again from the adapter rather than from rd, the object from before
		// the reset.
		Vo_RD reset = (Vo_RD) ((Map<?, ?>) research.getAdapter().getItem(0)).get("r_vo");
		assertEquals(0, reset.uLevel);
		// The player had 0 silver before the reset, so any positive amount shows the refund.
		assertTrue(player.getVo().silverCoin > 0);
		click(game, R.id.button_flist_close);

		// the tavern: a hero hired for gold
		click(game, R.id.button_mainctrl_town);
		click(game, R.id.button_ctrltown_heros);
		// The tavern's gold label shows the new player's 50 only after the server answers.
		until(() -> "50".equals(text(game, R.id.TavernShopTextView0102)));
		ListView heroes = game.findViewById(R.id.TavernShopListView021);
		// Gives the tavern list time before its first row is read.
		GameTestSupport.pass(100);
		heroes.getChildAt(0).findViewById(R.id.button_flist_hero_employ).performClick();
		click(game, R.id.button_dialog_2);
		until(() -> toasted(game, R.string.Buy_item_success));
		// Any hire price brings the gold below 50, and the label must match the model.
		assertTrue(player.getGMoney() < 50);
		assertEquals(Integer.toString(player.getGMoney()), text(game, R.id.TavernShopTextView0102));
		click(game, R.id.button_flist_close_HeroPanl);

		// the mail box, empty
		click(game, R.id.button_mainctrl_town);
		click(game, R.id.button_ctrltown_mail);
		// Opening the mail box sends a request, and the test waits for its success toast.
		until(() -> toasted(game, R.string.mail_send_suggess));
		click(game, R.id.button_flist_close);
	}
}
