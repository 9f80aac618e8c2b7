/*
 * Implements the buff-blood callback; its body only casts the UI_Mutual_Base singleton to
 * UI_Mutual, which throws ClassCastException if that instance is another subclass.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;

public class Listener_Enemiy_BuffBlood implements IListener_Enemiy_BuffBlood{

	@Override
	public void action(Sprite_Enemy sprite) {
		UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
	}

}
