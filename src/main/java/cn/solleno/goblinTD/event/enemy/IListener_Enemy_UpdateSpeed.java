/*
 * Callback that receives a single int speed value and returns nothing.
 */
package cn.solleno.goblinTD.event.enemy;

public interface IListener_Enemy_UpdateSpeed {

	void updateSpeed(int speeds);

}
