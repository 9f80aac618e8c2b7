/*
 * One research-and-development upgrade entry. Only id and uLevel go to XML; maxLevel, name,
 * description and image are data filled in separately. The static ids are built as a category base
 * plus a block offset plus an index.
 */
package cn.solleno.goblinTD.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class Vo_RD implements Cloneable {

	public static int	P						= 10;
	// T用于影响战斗
	public static int	T						= 20;

	// G非战斗加速工人级别等经济类
	public static int	G						= 3000;

	/**
	 * Example: ID_ARROW_P is 10 + 0 + 1 = 11, and ID_BLADE_T_aimA is 20 + 300 + 2 = 322.
	 */
	public static int	ID_ARROW_P				= P + 0 + 1;
	public static int	ID_ARROW_T_speed		= T + 0 + 1;
	public static int	ID_ARROW_T_attack		= T + 0 + 2;
	// 炮台
	public static int	ID_TURRET_P				= P + 100 + 1;
	public static int	ID_TURRET_T_speed		= T + 100 + 1;
	// 法师塔
	public static int	ID_MAGIC_P				= P + 200 + 1;

	// 风车
	public static int	ID_BLADE_P				= P + 300 + 1;
	public static int	ID_BLADE_T_aimS			= T + 300 + 1;
	public static int	ID_BLADE_T_aimA			= T + 300 + 2;
	public static int	ID_BLADE_T_speed		= T + 300 + 3;

	// 工人级别
	public static int	ID_WORKER				= G + 1;
	public static int	ID_TRADE				= G + 2;
	public static int	ID_RECYC				= G + 3;

	@Attribute
	public int			id						= 0;
	@Attribute
	public int			uLevel					= 0;

	//
	// 这个是数据，不是保存的字段。
	//

	// Max级别
	public int			maxLevel				= 0;

	public String		name					= null;
	public String		description				= null;
	public String		image					= null;

	/**
	 * This uses exact equality. With both fields at their default of 0 it is true, and a uLevel
	 * past maxLevel gives false.
	 */
	public boolean isTopLevel() {
		return this.uLevel == this.maxLevel;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the copy shares the same String instances.
		return super.clone();
	}

	@Override
	public String toString() {
		// Example: id 11 at level 2 prints 11-2.
		return this.id + "-" + this.uLevel;
	}
}
