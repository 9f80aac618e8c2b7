/*
 * Callback that receives one Sprite_Enemy; Listener_Enemiy_BuffBlood implements it.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;

public interface IListener_Enemiy_BuffBlood {

	void action(Sprite_Enemy sprite);
	
}
