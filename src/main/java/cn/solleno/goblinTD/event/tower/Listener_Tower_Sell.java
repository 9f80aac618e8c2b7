/*
 * Handles a tower sale through the build-listener callback and performs no action.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Tower_Sell implements IListener_Tower_Build {

	@Override
	public void action(Vo_Tower tower) {
	}
}
