/*
 * Refreshes one enemy's life display by passing the sprite to the enemy subassembly of the shared
 * UI_Mutual's attack section.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;

public class Listener_Enemy_TaskBlood implements IListener_Enemy_TaskBlood {

	@Override
	public void action(Sprite_Enemy v) {
		UI_Mutual utm = ((UI_Mutual) UI_Mutual_Base.getInstance());
		utm.um_Attack.us_Enemy.updateLifeView(v);
	}

}
