/*
 * Callback that receives a Vo_Chest when a chest opens; Listener_ChestOpen implements it.
 */
package cn.solleno.goblinTD.event.Chest;

import cn.solleno.goblinTD.vo.Vo_Chest;

public interface IListener_ChestOpen {

	void action(Vo_Chest vo);
	
}
