/*
 * A placed tower. Only id, type, grid x and y, and the nested build element are saved. The weapon,
 * attack and weapon-update instances and every listener start null and live only at runtime.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.tower.IListener_Tower_Attack;
import cn.solleno.goblinTD.event.tower.IListener_Tower_Attack_Done;
import cn.solleno.goblinTD.event.tower.IListener_Tower_OpenForeCasetTime_A_End;
import cn.solleno.goblinTD.event.tower.IListener_Tower_OpenForeCasetTime_A_Process;
import cn.solleno.goblinTD.event.tower.IListener_Tower_OpenForeCasetTime_A_Start;
import cn.solleno.goblinTD.event.tower.IListener_Tower_OpenForeCasetTime_B_End;
import cn.solleno.goblinTD.event.tower.IListener_Tower_OpenForeCasetTime_B_Process;
import cn.solleno.goblinTD.event.tower.IListener_Tower_OpenForeCasetTime_B_Start;
import cn.solleno.goblinTD.event.tower.IListener_Tower_OpenForeCasetTime_MissileExplosion;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerClick;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.AttackInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponUpdateInstance;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Simple XML saves only annotated members, so restoring a tower leaves its runtime instances and
 * listeners null until they are assigned again.
 */
@Root
public class Vo_Tower {

	// /--------------------------------------
	public final static int	TYPE_BUILDING		= -1;
	/**
	 * The codes are not in declaration order: TYPE_BLADE is 3 and TYPE_MACHINE is 4. Compare
	 * against the constants, not their position; TYPE_BUILDING is -1.
	 */
	public final static int	TYPE_ARROW			= 0;
	public final static int	TYPE_TURRET			= 1;
	public final static int	TYPE_MAGIC			= 2;
	public final static int	TYPE_MACHINE		= 4;
	public final static int	TYPE_BLADE			= 3;
	/**
	 * FIRECLOUD and SOULLIGHT continue the sequence as 5 and 6 after the four codes 0 to 4.
	 */
	public final static int	TYPE_FIRECLOUD		= 5;
	public final static int	TYPE_SOULLIGHT		= 6;

	// /--------------------------------------

	// 唯一编号
	@Attribute
	public int				id;

	// 类型
	@Attribute
	public int				type;

	// 网格的位置
	@Attribute
	public int				x;

	// 网格的位置
	@Attribute
	public int				y;

	// 武器的攻击实体。
	public WeaponInstance	weaponInstance			= null;

	// 任务的攻击实体。
	public AttackInstance	attackInstance			= null;

	// 武器更新的时间实体
	public WeaponUpdateInstance weaponUpdateInstance = null;

	// 建筑
	@Element
	public Vo_Tower_Build	build					= new Vo_Tower_Build();

	// /------------塔的事件

	// 开火
	public IListener_Tower_Attack	listener_Tower_Attack			= null;

	/**
	 * These listener slots cover attack completion, a click on the tower, the start, process and
	 * end steps of OpenForeCasetTime phases A and B, and the missile explosion. Each one defaults
	 * to null, so a caller has to check before invoking it.
	 */
	public IListener_Tower_Attack_Done listener_Tower_Attack_Done	= null;
	public IListener_OnTowerClick		iListenerOnTowerClick		= null;
	public IListener_Tower_OpenForeCasetTime_A_Start	listenerTowerOpenForeCasetTimeAStart	= null;
	public IListener_Tower_OpenForeCasetTime_A_Process	listenerTowerOpenForeCasetTimeAProcess	= null;
	public IListener_Tower_OpenForeCasetTime_A_End		listenerTowerOpenForeCasetTimeAEnd		= null;
	public IListener_Tower_OpenForeCasetTime_B_Start	listenerTowerOpenForeCasetTimeBStart	= null;
	public IListener_Tower_OpenForeCasetTime_B_Process	listenerTowerOpenForeCasetTimeBProcess	= null;
	public IListener_Tower_OpenForeCasetTime_B_End		listenerTowerOpenForeCasetTimeBEnd		= null;
	public IListener_Tower_OpenForeCasetTime_MissileExplosion	listenerTowerOpenForeCasetTimeMissileExplosion	= null;
}
