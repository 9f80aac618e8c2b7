/*
 * Sends a tower into its "_fight" state: finds the tower for the value object through the shared
 * UI_Mutual, gives its attack instance the enemy list, and does nothing without a UI instance, a
 * matching tower or any enemies.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.List;

public class Listener_Enemy_AttackMore implements IListener_Enemy_AttackMore {

	@Override
	public void AttackMore(Vo_Tower vo, List<Sprite_Enemy> enemies) {
		UI_Mutual_Base utm = UI_Mutual_Base.getInstance();
		if (utm != null) {
			Sprite_Tower mTower = ((UI_Mutual) utm).um_Build.us_Tower
					.getTower(vo);
			if (mTower != null && enemies.size() > 0) {
				mTower.getAttackInstance().enemies = enemies;
				mTower.setTowerState(null, null, "_fight", null);
			}
		}
	}

}
