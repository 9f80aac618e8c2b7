/*
 * Stage state. Level, point totals, tower count and top wave are XML attributes, and heroes and
 * towers are Integer-keyed maps saved through ElementMap. The map, dialogue, before and after
 * cutscene lists, and the enter, exit and wave-finish listeners are runtime-only fields.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.stage.IListener_Stage;
import cn.solleno.goblinTD.event.stage.IListener_Stage_waveFinish;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root
public class Vo_Stage {

	@Attribute
	public int						level;

	// 总共使用的点数。
	@Attribute
	public int						totleCost;
	// 当前拥有的点数。
	@Attribute
	public int						points;

	// 当前关卡的防御塔总量。
	@Attribute
	public int						totleTowerCount;
	// topWave
	@Attribute
	public int						topWave				= -1;

	/**
	 * topPoints has no annotation, so unlike topWave it is not written to XML, and it starts at 0
	 * rather than -1.
	 */
	public int						topPoints;

	// list of hero on stage
	@ElementMap
	public HashMap<Integer, Vo_Hero>	heros				= new HashMap<Integer, Vo_Hero>();

	@ElementMap
	public HashMap<Integer, Vo_Tower>	mTowers				= new HashMap<Integer, Vo_Tower>();

	// 地图
	public Vo_Map					map					= null;

	// 对话
	public Vo_Drama_Description		description;

	// 剧情动画
	// 上：战斗之前
	public List<String>				cartoon_before		= null;
	// 下：战斗之后
	public List<String>				cartoon_after		= null;

	/**
	 * 进入关卡监听
	 */
	public IListener_Stage			listener_Stage_Enter;

	/**
	 * 退出关卡监听
	 */
	public IListener_Stage			listener_Stage_Esc;

	/**
	 * 波次结束监听
	 */
	public IListener_Stage_waveFinish	listener_Stage_waveFinish;

}
