/*
 * Implements the physical-immune callback with an empty body, so calling it changes nothing.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Enemiy_PhysicalImmune implements IListener_Enemiy_PhysicalImmune{

	@Override
	public void action(Sprite_Enemy sprite_Enemy,Vo_Tower vo_T) {
	}
}
