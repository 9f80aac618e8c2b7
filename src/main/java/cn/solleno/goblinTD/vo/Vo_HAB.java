/*
 * Records a stored attachment to another player: its period, plus that player's name and id, which
 * default to empty strings. The return listener exists only at runtime.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.item.Listener_Hab_Return;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 挂靠
 * 
 */
@Root
public class Vo_HAB {

	@Element
	public Vo_Period period = new Vo_Period(); // 挂靠期限

	@Attribute
	public String aimUserName = ""; // 挂靠的玩家

	@Attribute
	public String aimUserID = ""; // 挂靠的玩家

	public Listener_Hab_Return listener_Hab_Return = null; // 返回

}
