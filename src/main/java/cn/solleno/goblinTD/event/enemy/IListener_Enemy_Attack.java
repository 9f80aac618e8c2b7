/*
 * Callback that pairs an enemy sprite with the attacking tower's data; Listener_Enemy_Attack
 * implements it.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

public interface IListener_Enemy_Attack {

	/** 攻击 */
	void attack(Sprite_Enemy sprite_Enemy,Vo_Tower vo_Tower);
	
}
