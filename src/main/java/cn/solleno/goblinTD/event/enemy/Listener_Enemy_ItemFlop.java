/*
 * Implements the enemy item listener with an empty action, so a notification changes nothing.
 */
package cn.solleno.goblinTD.event.enemy;

public class Listener_Enemy_ItemFlop implements IListener_Enemy_ItemFlop {

	@Override
	public void action() {
	}

}
