/*
 * Callbacks for a tower's menu being shown and being dismissed.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.vo.Vo_Tower;

public interface IListener_OnTowerMenuEvent {
	void showed(Vo_Tower tower);

	void dismiss(Vo_Tower tower);
}
