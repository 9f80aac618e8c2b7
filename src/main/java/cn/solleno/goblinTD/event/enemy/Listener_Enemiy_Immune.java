/*
 * Handles immunity in two steps on the UI_Mutual singleton. First it calls addBuffDisposable on
 * the enemy with type 1, then it passes the tower data to EnemyResistance on the enemy's defense
 * instance.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Enemiy_Immune implements IListener_Enemiy_Immune{

	@Override
	public void action(Sprite_Enemy sprite_Enemy,Vo_Tower vo_T) {
		UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		ui_Mutual.um_Attack.us_Buff.addBuffDisposable(sprite_Enemy, 1);
		sprite_Enemy.getDefenseInstance().EnemyResistance(vo_T);
		
	}
}
