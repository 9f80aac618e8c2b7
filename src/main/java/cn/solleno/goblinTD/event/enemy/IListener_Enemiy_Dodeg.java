/*
 * Callback on one Sprite_Enemy; Listener_Enemiy_Dodeg implements it by adding buff type 2.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;

public interface IListener_Enemiy_Dodeg {

	/** 施法成功 */
	void action(Sprite_Enemy sprite_Enemy);

}
