/*
 * Handles a dodge by casting the UI_Mutual_Base singleton to UI_Mutual and calling the attack
 * module's buff service addBuffDisposable on the enemy with type 2.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;

public class Listener_Enemiy_Dodeg implements IListener_Enemiy_Dodeg{


	@Override
	public void action(Sprite_Enemy sprite_Enemy) {
		
		UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		ui_Mutual.um_Attack.us_Buff.addBuffDisposable(sprite_Enemy, 2);
		
	}

}
