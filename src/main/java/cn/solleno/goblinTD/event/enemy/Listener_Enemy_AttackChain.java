/*
 * Handles a chain attack by logging it and then, when both the UI_Mutual singleton and the tower's
 * sprite exist, handing the tower data and the enemy list to the bullet service's
 * effectPowerBullet.
 */
package cn.solleno.goblinTD.event.enemy;

import android.util.Log;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.List;

public class Listener_Enemy_AttackChain implements IListener_Enemy_AttackChain{

	@Override
	public void action(Vo_Tower vo_Tower,List<Sprite_Enemy> sprites) {
		
		Log.v("AttackChain", "AttackChain");
		
		UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		if(ui_Mutual==null)return;
		Sprite_Tower spriteTower = ui_Mutual.um_Build.us_Tower.getTower(vo_Tower);
		// A tower with no sprite gets no effect.
		if (spriteTower == null)return;
		ui_Mutual.um_Attack.us_Bullet.effectPowerBullet(vo_Tower,sprites);
	}

}
