/*
 * Callback for a tower menu click that receives the tower involved.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.vo.Vo_Tower;

public interface IListener_OnTowerMenuClick {
	void onClick(Vo_Tower tower);
}
