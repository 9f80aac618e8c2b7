/*
 * Callback that takes an enemy sprite and a Vo_Tower; its implementation,
 * Listener_Enemiy_PhysicalImmune, has an empty body.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

public interface IListener_Enemiy_PhysicalImmune {

	/** 施法成功 */
	void action(Sprite_Enemy sprite_Enemy,Vo_Tower vo_T);

}
