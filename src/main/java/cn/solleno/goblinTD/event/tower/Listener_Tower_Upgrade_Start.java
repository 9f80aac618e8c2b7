/*
 * When a tower upgrade starts, refreshes that tower's click handling in the shared build UI,
 * passing false as the flag.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Tower_Upgrade_Start implements IListener_Tower_Build {

	@Override
	public void action(final Vo_Tower tower) {
		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();

		ui_Mutual.um_Build.refreshTowerClick(tower, false);
	}
}
