/*
 * Describes an enemy's defensive stats for Simple XML. Speed, hp and the hp range are attributes
 * and transmittance is a map element, while StorageHit and the two state maps exist only at
 * runtime. BuffState and GlobalState are built as anonymous HashMap subclasses that seed every
 * listed key with false, so looking up those keys gives false rather than null.
 */
package cn.solleno.goblinTD.vo;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * 怪物
 *
 */
@Root
public class Vo_Defense{
	
	@Attribute
	public int speed;
	@Attribute
	public int hp=0;
	
	/**
	 * 最小血量
	 */
	@Attribute
	public int hpMin=0;
	
	@Attribute
	public int hpMax=0;
	// 对塔的攻击的伤害增益系数
	@ElementMap
	public Map<String ,Vo_Transmittance> transmittance = new HashMap<String , Vo_Transmittance>();
	// 储存塔的命中效果
	public int  StorageHit =0;
	// 存放应用的状态BuffState
	/*BUFF
	 * 501.表示减速
	 * 502.攻击力提高
	 * 503.护盾
	 * 504.恢复血量*/
	public Map<Integer , Boolean> BuffState = new HashMap<Integer, Boolean>() {
		private static final long serialVersionUID = 1L;
	{
		put(501,false);
		put(504,false);
		put(503,false);
		put(502,false);
		}
	};
	// 存放应用的状态GlobalState
	public static int GlobalSpeed = 2011;
	public Map<Integer , Boolean> GlobalState = new HashMap<Integer, Boolean>() {
		private static final long serialVersionUID = 1L;
	{
		put(GlobalSpeed , false);
		}
	};

}
