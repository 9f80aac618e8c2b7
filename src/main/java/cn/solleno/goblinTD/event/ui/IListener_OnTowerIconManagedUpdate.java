/*
 * Callback invoked on a tower icon sprite's managed update, receiving that icon.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.entity.scene.Sprite_Tower_Icon;

public interface IListener_OnTowerIconManagedUpdate {
	void onManagedUpdate(Sprite_Tower_Icon icon);
}
