/*
 * Managed-update callback for a tower sprite that receives the elapsed time and the tower.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.entity.scene.Sprite_Tower;

public interface IListener_onTowerManagedUpdate {

	public void onManagedUpdate(float timeElapsed, Sprite_Tower tower);
}
