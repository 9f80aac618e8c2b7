/*
 * Callback for a build confirmation that receives the build info, its index and the assigned
 * workers.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.elromex.amf.td.vo.ZB;

public interface IListener_OnBuildConfirmClick {
	void onClick(ZB buildInfo, int zbIndex, Vo_Worker[] workers);
}
