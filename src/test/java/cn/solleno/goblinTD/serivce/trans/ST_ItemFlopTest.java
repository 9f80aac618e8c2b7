/*
 * Tests the loot drawn from IGT rows. Row 0 decides whether the box drops and how much silver it
 * holds, and the rows after it are tried in order until one comes up with an item or with silver.
 * flops replaces the transaction's Service_ItemFlop with one over the given rows, at an address
 * where nothing answers, and returns a fresh ST_ItemFlop. ShowToast_Item then applies the draw to
 * the player's silver and bag.
 */
package cn.solleno.goblinTD.serivce.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_ItemFlop;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_ItemFlop;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A dead enemy's loot (IGT): the treasure box's silver, then the first row that comes up. */
@RunWith(GoblinTestRunner.class)
public class ST_ItemFlopTest {

	private GameActivity game;
	private Service_Transaction st;

	/** The loot table of the given IGT rows (key, value pairs). */
	private ST_ItemFlop flops(String... rows) throws Exception {
		Properties igt = new Properties();
		// Keys and values alternate, so an odd number of arguments throws on rows[i + 1].
		for (int i = 0; i < rows.length; i += 2) {
			igt.setProperty(rows[i], rows[i + 1]);
		}
		st.service_ItemFlop = new Service_ItemFlop(game,
				new Service_Conf(game, new Service_Amf("http://127.0.0.1:1/", null, null, null, null), igt));
		return new ST_ItemFlop();
	}

	private int count(int item) {
		Vo_Item inBag = st.service_Player.getItemFromBag(item);
		// An item the bag does not hold counts as 0, so the before and after counts compare the
		// same way whether the item is held or not.
		return inBag == null ? 0 : inBag.count;
	}

	@Test
	public void theBoxGivesItsSilverAndTheFirstItemRowThatComesUp() throws Exception {
		game = GameTestSupport.startTrained(null);
		st = game.service_Transaction;
		// a box that never drops
		assertNull(flops("IGT_1_0_P1", "0", "IGT_1_0_P2", "30").getFlopItem());

		// the box drops; a row that does not come up is passed over, the item row that does gives its
		// count of the item, and the box's silver comes with it
		ST_ItemFlop flop = flops("IGT_1_0_P1", "1", "IGT_1_0_P2", "30",
				"IGT_1_1_P1", "0", "IGT_1_1_P2", "5", "IGT_1_1_P3", "512",
				"IGT_1_2_P1", "1", "IGT_1_2_P2", "2", "IGT_1_2_P3", "511");
		Vo_ItemFlop box = flop.getFlopItem();
		assertEquals(30, box.VirtualGoodsNum);
		// getData starts at row 1 and includes the row that was passed over, whose P2 is 5.
		assertEquals(5, st.service_ItemFlop.getData().get(0).ItemCount);
		int silver = st.service_Player.getVo().silverCoin;
		int gems = count(511);
		// The counts are read before ShowToast_Item so that the asserts below measure its change
		// alone.
		int passed = count(512);
		flop.ShowToast_Item(box, null);
		assertEquals(silver + 30, st.service_Player.getVo().silverCoin);
		assertEquals(gems + 2, count(511));
		assertEquals(passed, count(512));

		// a silver row (no item) that comes up ends the draw with no item
		assertNull(flops("IGT_1_0_P1", "1", "IGT_1_0_P2", "30",
				"IGT_1_1_P1", "1", "IGT_1_1_P2", "20",
				"IGT_1_2_P1", "1", "IGT_1_2_P2", "2", "IGT_1_2_P3", "511").getBOXItem());
		assertTrue(st.service_ItemFlop.getData().get(0).VirtualGoods);
	}
}
