/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package cn.solleno.goblinTD.event.enemy;

public interface IListener_Enemy_ItemFlop {

	/** 宝箱 */
	void action();

}
