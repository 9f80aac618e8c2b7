/*
 * Drives the auction screens through real clicks in GameActivity instances started by
 * GameTestSupport against a GameServer started before each test, then checks bag, coin and auction
 * counts on the players' services. Players are told apart by user id, and auctions may outlive a
 * test, so lookups search for a seller's row rather than assume its position.
 */
package cn.solleno.goblinTD;

import static cn.solleno.goblinTD.GameTestSupport.click;
import static cn.solleno.goblinTD.GameTestSupport.clickRow;
import static cn.solleno.goblinTD.GameTestSupport.text;
import static cn.solleno.goblinTD.GameTestSupport.toasted;
import static cn.solleno.goblinTD.GameTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.EditText;

import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Auction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.vo.Vo_Auction;
import cn.solleno.goblinTD.vo.Vo_Item;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The auction house in a running game, between two players. */
@RunWith(GoblinTestRunner.class)
public class AuctionDialogTest {

	@Before
	public void server() throws Exception {
		// Each test needs the server up before its first player starts.
		GameServer.start();
	}

	/** Opens the auction house from the town panel; its buy view loads the first page. */
	private static void openAuction(GameActivity game) {
		click(game, R.id.button_mainctrl_town);
		click(game, R.id.button_ctrltown_auction);
		GameTestSupport.pause(200);
		GameTestSupport.pass(200);
	}

	/** Puts up one of the first item of the sell view's bag for the given silver and gold. */
	private static Vo_Item sell(GameActivity game, String silver, String gold) {
		click(game, R.id.auction_button_sell);
		AdapterView<?> bag = game.findViewById(R.id.auction_view_sell_gallery);
		// The item is read before clicking so the test knows what was offered, whatever the bag
		// holds.
		Vo_Item item = (Vo_Item) bag.getAdapter().getItem(0);
		clickRow(bag, 0);
		((EditText) game.findViewById(R.id.auction_view_sell_et_price)).setText(silver);
		((EditText) game.findViewById(R.id.auction_view_sell_et_price_gold)).setText(gold);
		click(game, R.id.auction_view_sell_button);
		return item;
	}

	/** Shows a seller's auction of the buy view's page (other tests' auctions stay on the server). */
	private static void chooseAuctionOf(GameActivity game, String sellerId) {
		AdapterView<?> page = game.findViewById(R.id.auction_view_buy_gridView);
		// until polls until the seller's row appears; the row is then looked up again because its
		// position is not fixed.
		until(() -> rowOf(page, sellerId) >= 0);
		clickRow(page, rowOf(page, sellerId));
		assertEquals(sellerId, text(game, R.id.auction_txt_buy_sellerer_name));
	}

	private static boolean hasItem(AdapterView<?> page, int itemId) {
		// The adapter is null until the page has loaded, so an unloaded page simply has no rows.
		for (int i = 0; page.getAdapter() != null && i < page.getAdapter().getCount(); i++) {
			// Each row is a map whose r_vo entry holds the Vo_Auction, compared here by item id.
			if (((Vo_Auction) ((Map<?, ?>) page.getAdapter().getItem(i)).get("r_vo")).id == itemId) {
				return true;
			}
		}
		return false;
	}

	private static int rowOf(AdapterView<?> page, String sellerId) {
		for (int i = 0; page.getAdapter() != null && i < page.getAdapter().getCount(); i++) {
			if (((Vo_Auction) ((Map<?, ?>) page.getAdapter().getItem(i)).get("r_vo")).from_userid.equals(sellerId)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void anAuctionPutUpByOnePlayerIsBoughtByAnother() throws Exception {
		GameActivity seller = GameTestSupport.startTrained("seller");
		Service_Player sellerPlayer = seller.service_Transaction.service_Player;
		openAuction(seller);
		Vo_Item gem = sell(seller, "30", "0");
		int count = gem.count;
		until(() -> toasted(seller, R.string.auction_view_sell_put_success));
		Vo_Item left = sellerPlayer.getItemFromBag(gem.id);
		// One unit was put up, so the bag must hold count - 1 afterwards, with 0 when the stack is
		// gone.
		assertEquals(count - 1, left == null ? 0 : left.count);

		// the seller's own auction: listed under my auctions, not for sale to the seller
		click(seller, R.id.auction_button_atAuction);
		// Exactly one auction under the seller's own list: the one just put up.
		until(() -> ((AdapterView<?>) seller.findViewById(R.id.auction_view_atAuction_gridView)).getCount() == 1);
		click(seller, R.id.auction_button_buy);
		chooseAuctionOf(seller, "seller");
		assertEquals(gem.name, text(seller, R.id.auction_txt_buy_item_name));
		click(seller, R.id.auction_btn_buy_item);
		// Buying one's own auction is refused with the owner toast.
		assertTrue(toasted(seller, R.string.auction_buy_owner_false));

		GameActivity buyer = GameTestSupport.startTrained("buyer");
		Service_Player buyerPlayer = buyer.service_Transaction.service_Player;
		// The buyer's gem count is read first because it may already hold some.
		Vo_Item had = buyerPlayer.getItemFromBag(gem.id);
		int before = had == null ? 0 : had.count;
		openAuction(buyer);
		chooseAuctionOf(buyer, "seller");
		assertEquals("30", text(buyer, R.id.auction_txt_buy_item_price));
		click(buyer, R.id.auction_btn_buy_item);
		until(() -> toasted(buyer, R.string.Buy_item_success));
		// 970 is the trained buyer's silver less the 30 price, so a trained player starts with
		// 1000.
		assertEquals(970, buyerPlayer.getVo().silverCoin);
		assertEquals(before + 1, buyerPlayer.getItemFromBag(gem.id).count);
		// sold: gone from the auctions
		assertTrue(buyer.service_Transaction.service_Auction.getAllAuctionsOfFriend("seller").isEmpty());

		// the seller is paid by mail: the price is the seller's once the mail is received
		GameActivity paid = GameTestSupport.startTrained("seller");
		Service_Player paidPlayer = paid.service_Transaction.service_Player;
		// Silver is read before the mail is received, so the check is exactly plus the 30 price.
		int silver = paidPlayer.getVo().silverCoin;
		click(paid, R.id.button_mainctrl_mail);
		AdapterView<?> mails = paid.findViewById(R.id.MailListView021);
		until(() -> mails.getAdapter() != null);
		clickRow(mails, 0);
		click(paid, R.id.MailInfoButton031);
		until(() -> toasted(paid, R.string.mail_receive_success));
		assertEquals(silver + 30, paidPlayer.getVo().silverCoin);
	}

	@Test
	public void anAuctionForGoldAloneIsBought() throws Exception {
		GameActivity seller = GameTestSupport.startTrained("goldseller");
		openAuction(seller);
		// Zero silver and 5 gold make a gold-only price.
		sell(seller, "0", "5");
		until(() -> toasted(seller, R.string.auction_view_sell_put_success));

		GameActivity buyer = GameTestSupport.startTrained("goldbuyer");
		Service_Player buyerPlayer = buyer.service_Transaction.service_Player;
		int gold = buyerPlayer.getGMoney();
		openAuction(buyer);
		chooseAuctionOf(buyer, "goldseller");
		click(buyer, R.id.auction_btn_buy_item);
		until(() -> toasted(buyer, R.string.Buy_item_success));
		// Only gold is charged: the buyer's gold drops by exactly the 5 asked.
		assertEquals(gold - 5, buyerPlayer.getGMoney());
	}

	@Test
	public void aSellerHoldsTenAuctionsAtMostAndTakesOneBack() throws Exception {
		GameActivity game = GameTestSupport.startTrained("trader");
		Service_Player player = game.service_Transaction.service_Player;
		Service_Auction auctions = game.service_Transaction.service_Auction;
		// nine auctions up already
		for (int i = 0; i < 9; i++) {
			Vo_Auction auction = new Vo_Auction();
			auction.id = 411;
			auction.name = "Fire Bomb";
			auction.count = 1;
			auction.price = 10;
			auction.from_userid = "trader";
			auctions.addAuction(auction);
		}
		openAuction(game);
		Vo_Item gem = sell(game, "30", "0");
		until(() -> toasted(game, R.string.auction_view_sell_put_success));
		// The eleventh sale is refused with the maximum toast, and the count stays at 10.
		sell(game, "30", "0");
		until(() -> toasted(game, R.string.auction_view_sell_item_number_max));
		assertEquals(10, auctions.getAllAuctionsOfSeller().size());

		// a fire bomb taken back from my auctions
		assertNull(player.getItemFromBag(411));
		click(game, R.id.auction_button_atAuction);
		AdapterView<?> mine = game.findViewById(R.id.auction_view_atAuction_gridView);
		until(() -> mine.getCount() == 10);
		clickRow(mine, 0);
		assertEquals("Fire Bomb", text(game, R.id.auction_txt_atAuction_item_name));
		click(game, R.id.auction_btn_atAuction_item);
		until(() -> toasted(game, R.string.auction_view_atAuction_getback_success));
		assertEquals(1, player.getItemFromBag(411).count);
		assertEquals(9, auctions.getAllAuctionsOfSeller().size());
		// The service shows 9 at once; the list view catches up afterwards.
		until(() -> mine.getCount() == 9);

		// rare items only: the bombs, not the gem
		click(game, R.id.auction_button_buy);
		AdapterView<?> page = game.findViewById(R.id.auction_view_buy_gridView);
		until(() -> hasItem(page, gem.id));
		// The rare filter hides the gem but keeps the trader's bombs; clicking it again shows the
		// gem once more.
		click(game, R.id.auction_ck_filter_rare_items);
		until(() -> rowOf(page, "trader") >= 0 && !hasItem(page, gem.id));
		click(game, R.id.auction_ck_filter_rare_items);
		until(() -> hasItem(page, gem.id));
	}
}
