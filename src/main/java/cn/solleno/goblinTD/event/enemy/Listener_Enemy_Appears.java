/*
 * Implements the enemy callback with an empty body, so calls have no effect.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.vo.Vo_Enemy;

public class Listener_Enemy_Appears implements IListener_Enemy{

	@Override
	public void action(Vo_Enemy enemy) {
	}

}
