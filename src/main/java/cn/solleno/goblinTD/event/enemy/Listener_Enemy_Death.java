/*
 * Marks an enemy as dead by writing a fixed state code onto the enemy's value object.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;

public class Listener_Enemy_Death implements IListener_Enemy_Death {

	@Override
	public void action(Sprite_Enemy v) {
		v.getVo().state = 98475;
	}
}
