/*
 * Receives a tower and an integer forecast value and takes no action on either.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Tower_OpenForeCasetTime_B_Process implements
		IListener_Tower_OpenForeCasetTime_B_Process {

	@Override
	public void action(Vo_Tower vo, int foreCast) {
	}

}
