/*
 * A worker of type friend, NPC or NPC puppet, with an employment period and a work period. Both
 * periods are saved along with uid, name, type and wLevel; the friend link and the employ and
 * leave listeners are runtime-only.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.worker.IListener_Worker;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Vo_Worker {

	/**
	 * The type and state codes are non-final statics; type defaults to Type_Friend, which is 0.
	 */
	public static int	Type_Friend	= 0;
	public static int	Type_NPC	= 1;
	public static int	Type_NPC_Puppet	= 2;

	public static int	States_Free	= 0;
	public static int	States_busy	= 1;
	@Attribute
	public String						uid					= null;
	@Attribute
	public String						name				= "Worker";
	// 种类
	// Friend,NPC
	@Attribute
	public int							type				= Type_Friend;

	// 召唤--召唤时间
	@Element
	public Vo_Period					employpPeriod		= new Vo_Period();

	// 工作--生命周期
	@Element
	public Vo_Period					workPeriod			= new Vo_Period();

	// 级别。
	@Attribute
	public int							wLevel				= 1;

	// 召唤的好友
	public Vo_friend					friend				= null;

	// 雇佣回调
	public IListener_Worker				listener_Worker_employ	= null;

	// 离开回调
	public IListener_Worker				listener_Worker_esc	= null;

	/**
	 * Both periods are formatted against the same time, so each part reads like
	 * Period[start,delay,remainderTime:r].
	 */
	public String toString(long time) {
		return String.format("employpPeriod{%s},workPeriod{%s}",
				employpPeriod.toString(time),
				workPeriod.toString(time));
	}
}
