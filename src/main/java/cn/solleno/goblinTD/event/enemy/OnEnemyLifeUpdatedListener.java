/*
 * Callback interface that receives the enemy sprite whose life value has changed.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;

public interface OnEnemyLifeUpdatedListener {

	/**
	 * 怪物的血被修改了。
	 */
	void OnEnemyLifeUpdated(Sprite_Enemy v);
}
