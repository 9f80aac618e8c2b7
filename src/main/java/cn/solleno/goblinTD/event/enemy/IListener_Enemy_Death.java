/*
 * Callback that takes the Sprite_Enemy concerned, with one method and no return value.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;

public interface IListener_Enemy_Death {

	void action(Sprite_Enemy sprite_Enemy);

}
