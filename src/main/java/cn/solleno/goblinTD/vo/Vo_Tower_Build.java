/*
 * Build and upgrade state of a tower. The level and cLevel attributes, the plugin list, the build
 * period, the Integer-to-Integer transformation map and the assigned workers are saved to XML. The
 * start, done, sell and upgrade listeners all share the IListener_Tower_Build type and are
 * runtime-only. Vo_Worker is the same type used in Vo_Player.workers.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.tower.IListener_Tower_Build;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root
public class Vo_Tower_Build {

	// 策略编号：定义塔的最初编号
	@Attribute
	public int										level					= 0;

	// 当前子级
	@Attribute
	public int										cLevel					= 0;

	// 插件组件--修改配置属性
	@ElementList
	public List<Vo_T_Plugins>						plaugins				= new ArrayList<Vo_T_Plugins>();

	// tower build period
	@Element
	public Vo_Period								period					= new Vo_Period();

	/**
	 * 可进化目标
	 */
	@ElementMap
	public HashMap<Integer, Integer>				transformation			= new HashMap<Integer, Integer>();

	/**
	 * Workers attached to this build are saved together with the tower, including their own employ
	 * and work periods.
	 */
	@ElementList
	public List<Vo_Worker>							workers					= new ArrayList<Vo_Worker>();

	// 开始建造
	public IListener_Tower_Build					listener_Tower_Build_Start		= null;
	// 建造完毕
	public IListener_Tower_Build					listener_Tower_Build_Done		= null;

	// 售出
	public IListener_Tower_Build					listener_Tower_Sell				= null;

	// 更新
	public IListener_Tower_Build					listener_Tower_Upgrade_Start	= null;

	// 更新完成
	public IListener_Tower_Build					listener_Tower_Upgrade_Done		= null;

}
