/*
 * Goes through the world map, the boss list and the help in a trained game, then through a
 * challenge's buttons. clickStage clicks the first child of a landmark, then lets time pass so the
 * town info can show. The challenge test signs in first, starts the challenge with
 * startChallenge(14, 3), and checks what the castle tap, the enemies panel and the two item
 * buttons do to the player's bag and silver.
 */
package cn.solleno.goblinTD;

import static cn.solleno.goblinTD.GameTestSupport.click;
import static cn.solleno.goblinTD.GameTestSupport.text;
import static cn.solleno.goblinTD.GameTestSupport.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_HelpDialog;

import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The world map and its towns, the bosses, the help, and the challenge's buttons and enemies. */
@RunWith(GoblinTestRunner.class)
public class WorldMapDialogsTest {

	@Before
	public void server() throws Exception {
		GameServer.start();
	}

	/** The stage marker's button of a world map's landmark. */
	private static void clickStage(GameActivity game, int index) {
		ViewGroup landmarks = game.findViewById(R.id.ll_wmap_landmarks);
		((ViewGroup) landmarks.getChildAt(index)).getChildAt(0).performClick();
		// The town info appears only after this pause.
		GameTestSupport.pass(50);
	}

	@Test
	public void theWorldMapBossesAndHelp() throws Exception {
		GameActivity game = GameTestSupport.startTrained("traveller");

		// a page of nine stages; the first is the one fought for now, the third lies ahead
		click(game, R.id.button_mainctrl_map);
		// A map page lays out nine landmarks.
		assertEquals(9, ((ViewGroup) game.findViewById(R.id.ll_wmap_landmarks)).getChildCount());
		// The next button's label is gaming_worldmap_next formatted with 1.
		assertEquals(game.getString(R.string.gaming_worldmap_next, 1), text(game, R.id.button_wmap_next));
		clickStage(game, 0);
		assertEquals(game.getString(R.string.town_ing, "Goblin Meadow"), text(game, R.id.tv_towninfo_title));
		assertEquals(game.getString(R.string.town_ing1, "Goblin Meadow"), text(game, R.id.tv_towninfo_d));
		// Stage index 2 lies ahead, so its info is built from town_will and town_mc_no.
		clickStage(game, 2);
		assertEquals(game.getString(R.string.town_will, "Old Mill"), text(game, R.id.tv_towninfo_title));
		assertEquals(game.getString(R.string.town_mc_no), text(game, R.id.tv_towninfo_mc));
		click(game, R.id.button_towninfo_close);
		click(game, R.id.button_wmap_next);
		// The next page also has nine landmarks.
		assertEquals(9, ((ViewGroup) game.findViewById(R.id.ll_wmap_landmarks)).getChildCount());
		click(game, R.id.button_wmap_back);
		// Back closes the map, so its landmarks are gone from the view tree.
		assertNull(game.findViewById(R.id.ll_wmap_landmarks));

		// the bosses met so far: the first stage's
		click(game, R.id.button_mainctrl_tips);
		// Only one boss, stage 1's, has been met.
		assertEquals(1, ((ViewGroup) game.findViewById(R.id.ll_fullboss_list)).getChildCount());
		assertEquals(game.service_Transaction.service_EnemyAppear.getEnemyBoss(1).name, text(game, R.id.tv_fullboss_bossName));
		click(game, R.id.button_fullboss_close_caption);
		assertNull(game.findViewById(R.id.ll_fullboss_list));

		// the help, closed with a tap and opened again
		click(game, R.id.button_mainctrl_help);
		click(game, R.id.button_help_bg);
		// A tap on the background closes the help and clears its currDialog.
		assertNull(US_HelpDialog.currDialog);
		click(game, R.id.button_mainctrl_help);
		assertTrue(game.findViewById(R.id.button_help_bg).isShown());
	}

	@Test
	public void theChallengesButtonsAndEnemies() throws Exception {
		GameTestSupport.signIn();
		GameActivity game = GameTestSupport.startChallenge(14, 3);
		Service_Player player = game.service_Transaction.service_Player;
		// Gives the challenge's opening dialog time to show before button 1 dismisses it.
		GameTestSupport.pass(1000);
		click(game, R.id.button_dialog_1);

		// a tap on the castle shows the research as it stands
		UI_Mutual_Base.ui_Mutual.iListenerOnCastleClick.onAreaTouched(
				new TouchEvent(TouchEvent.ACTION_UP, 0, 0, TouchEvent.ACTION_UP, 0, null), 0, 0, null);
		// The challenge's research list holds thirteen rows.
		assertEquals(13, ((AdapterView<?>) game.findViewById(R.id.RDListView021)).getCount());
		click(game, R.id.button_flist_close);

		// the enemies of the challenge
		click(game, R.id.button_mainctrl_showenemies);
		click(game, R.id.button_te_close);
		assertNull(game.findViewById(R.id.button_te_close));

		// the medicine needs a challenge coin (item 118) beside the herbs (419)
		click(game, R.id.button_mainctrl_2);
		click(game, R.id.button_dialog_2);
		assertTrue(toasted(game, R.string.chall_Medical_fail));
		// The failed medicine keeps the herb in the bag.
		assertEquals(1, player.getItemFromBag(419).count);
		// with a coin looted, it gives 100 silver for both
		player.catchItem(118, 1);
		int silver = player.getVo().silverCoin;
		click(game, R.id.button_mainctrl_2);
		click(game, R.id.button_dialog_2);
		// Both items are used up and 100 silver added, after which the button is disabled.
		assertEquals(silver + 100, player.getVo().silverCoin);
		assertNull(player.getItemFromBag(118));
		assertNull(player.getItemFromBag(419));
		assertFalse(game.findViewById(R.id.button_mainctrl_2).isEnabled());

		// destroying all, in a wave, needs challenge coins (item 118) beside items 413 and 418
		player.catchItem(413, 5);
		player.catchItem(418, 1);
		click(game, R.id.button_mainctrl_attack_off);
		GameTestSupport.pass(1000);
		// Button 3 is pressed only after the attack is switched off and a second has passed.
		click(game, R.id.button_mainctrl_3);
		click(game, R.id.button_dialog_2);
		assertTrue(toasted(game, R.string.chall_killAll_fail));
		// The failed attempt uses nothing up: all five of item 413 remain.
		assertEquals(5, player.getItemFromBag(413).count);
	}
}
