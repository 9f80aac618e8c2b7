/*
 * Callback that is handed the Sprite_Enemy whose move has finished.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;

public interface IListener_Enemy_MoveDone {

	/**敌人行走*/
	void onMoveFinished(Sprite_Enemy sprite_Enemy);

}
