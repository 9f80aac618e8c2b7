/*
 * Callback confirming a tower upgrade with the chosen workers and a count of minutes.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;

public interface IListener_OnUpgradeConfirmClick {
	void onClick(Vo_Tower tower, Vo_Worker[] workers, int minute);
}
