/*
 * Callback contract with one method that takes a whole enemy list and one that takes no arguments.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.vo.Vo_Enemy;

import java.util.List;

public interface IListener_Enemies {

	/** 解析敌人列表 */
	public void action(List<Vo_Enemy> list);
	
	/** 自动下一波 */
	public void autoNext();
	
}
