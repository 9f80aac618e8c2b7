/*
 * Callback that takes one Vo_Enemy; Listener_Enemy_Appears implements it with an empty body.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.vo.Vo_Enemy;

public interface IListener_Enemy {

	/** 敌人出现 */
	public void action(Vo_Enemy enemy);
	
}
