/*
 * Callback that takes one Sprite_Enemy, the same shape as the death callback.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;

public interface IListener_Enemy_TaskBlood {

	void action(Sprite_Enemy sprite_Enemy);
	
}
