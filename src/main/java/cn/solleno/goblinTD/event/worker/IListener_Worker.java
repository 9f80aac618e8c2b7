/*
 * Callback contract that takes any number of Vo_Worker objects in a single action call.
 */
package cn.solleno.goblinTD.event.worker;

import cn.solleno.goblinTD.vo.Vo_Worker;

/**
 * 佣兵监听器
 */
public interface IListener_Worker
{
	public void action(Vo_Worker...worker);
}
