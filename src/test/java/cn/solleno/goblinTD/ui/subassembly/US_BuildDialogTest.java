/*
 * Builds an arrow tower on tower post 1 of a trained game and checks the tower record, the silver
 * charged against the configured price, and the building sprite that stands while the tower is
 * built. It then waits for the build to finish and for that sprite to be replaced by the tower's
 * own.
 */
package cn.solleno.goblinTD.ui.subassembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import cn.elromex.amf.td.vo.ZB;
import cn.solleno.goblinTD.CombatTestSupport;
import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A tower built on a post costs its price and stands once its build time is over. */
@RunWith(GoblinTestRunner.class)
public class US_BuildDialogTest {

	@Test
	public void aTowerBuiltOnAPostCostsItsPriceAndStandsAfterItsBuildTime() throws Exception {
		GameActivity game = GameTestSupport.startTrained(null);
		final Service_Transaction st = game.service_Transaction;
		final UI_Mutual ui = UI_Mutual_Base.getInstance();
		ZB post = st.service_Stage.getVo().map.towerPost.get(1);
		int silver = st.service_Player.getVo().silverCoin;

		CombatTestSupport.build(game, post, R.id.button_menu_build_arrow);

		// The stage keeps towers keyed by the id of their post.
		final Vo_Tower tower = st.service_Stage.getVo().mTowers.get(post.id);
		assertEquals(0, tower.type);
		// the price the build menu shows, which the config gives
		String price = GameTestSupport.text(game, R.id.tv_menu_build_arrowprice);
		// The shown price is checked against the config and the silver loss against the shown
		// price, so a change to either side fails here.
		assertEquals((int) st.service_Conf.getParams(st.getContext(), "CSP", "1", "1", "Create_Price"), Integer.parseInt(price));
		assertEquals(silver - Integer.parseInt(price), st.service_Player.getVo().silverCoin);
		// the building stands on the post while the workers work
		Sprite_Tower building = ui.um_Build.us_Tower.getTower(tower);
		assertEquals(0, tower.build.level);
		assertEquals(post.x, tower.x);
		// A nonzero tile width shows the building sprite has a texture.
		assertTrue(building.getTextureRegion().getTileWidth() > 0);
		assertTrue(tower.build.period.isBegin());

		// The finished tower must have a sprite of its own, neither null nor the building sprite
		// held above.
		assertTrue(GameTestSupport.passUntil(60000, () -> tower.build.level == 1 && ui.um_Build.us_Tower.getTower(tower) != building
				&& ui.um_Build.us_Tower.getTower(tower) != null));
		assertEquals("state_1_180_wait_no", ui.um_Build.us_Tower.getTower(tower).getState());
	}
}
