/*
 * Managed-update callback for a loot sprite that receives the elapsed time and the loot.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.entity.scene.Sprite_Loot;

public interface IListener_onLootManagedUpdate {

	public void onManagedUpdate(float timeElapsed, Sprite_Loot loot);
}
