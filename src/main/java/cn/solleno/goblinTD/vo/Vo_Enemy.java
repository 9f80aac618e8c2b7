/*
 * Describes a single enemy. The attributes and the Vo_Defense element are stored through Simple
 * XML, while state and the listener fields exist only at runtime. The Rank, Specifications and
 * Type constants name the values for rank, enemySpecifications and enemyType, and the State
 * constants name the values for state. Listener fields stay null until assigned; they cover
 * appearance, hits, immunities, dodges, item drops and death.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.enemy.IListener_Enemiy_BuffBlood;
import cn.solleno.goblinTD.event.enemy.IListener_Enemiy_Dodeg;
import cn.solleno.goblinTD.event.enemy.IListener_Enemiy_Immune;
import cn.solleno.goblinTD.event.enemy.IListener_Enemiy_PhysicalImmune;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_Attack;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_AttackChain;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_AttackEffect_Done;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_AttackEffect_Start;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_AttackMore;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_Death;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_ItemFlop;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_TaskBlood;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 怪物
 * 
 */
@Root
public class Vo_Enemy{
	
	/****************************************************************
	 * 使用传输数据
	 ***************************************************************/
	@Attribute
	public int difficulty;
	@Attribute
	public String name = null;// 怪物的名字
	/**
	 * Defaults to 0, which is none of the Rank constants below; the same holds for enemyType and
	 * enemySpecifications against their constants.
	 */
	@Attribute
	public int rank = 0;// 怪物的级别
	@Attribute
	public int delay = 2000;// 产生时间
	@Attribute
	public int enemyType = 0;// 怪物类型
	@Attribute
	public int enemySpecifications = 0;// 怪物的规格
	/**
	 * Each enemy gets its own Vo_Defense, so hp and the buff and global state maps are not shared
	 * between enemies. toString reads defense.hp, so a null defense makes toString throw.
	 */
	@Element
	public Vo_Defense defense  = new Vo_Defense();// 防御对象
	
	/****************************************************************
	 * 怪物的级别
	 ***************************************************************/
	/**正常怪物*/
	public final static int Rank_Normal = 100;
	/**Boss精英级*/
	public final static int Rank_MinBoss = 300;
	/**Boss级 */
	public final static int Rank_Boss = 200;
	
	/****************************************************************
	 * 怪物的规格
	 ***************************************************************/
	/**轻型*/
	public final static int Specifications_Light = 10;
	/**中型*/
	public final static int Specifications_Medium = 20;
	/**重型*/
	public final static int Specifications_Heavy = 30;
	
	/****************************************************************
	 * 怪物的类型
	 ***************************************************************/
	/**亡灵幽车*/
	public static final int Type_GhostCar = 10;
	/**黑猫你*/
	public static final int Type_BlackMaria = 22;
	/**赫拉克勒斯*/
	public static final int Type_Hercules = 23;
	/**穿透者*/
	public static final int Type_Penetrater = 37;
	/**花"多"蜂/肥皂*/
	public static final int Type_Chocobo = 15;
	/**掠夺者*/
	public static final int Type_Marauder = 21;
	/**碎颅者*/
	public static final int Type_Crusher = 34;
	/**哥布林士兵*/
	public static final int Type_GoblinSoldiers = 16;
	/**哥布林战斗机*/
	public static final int Type_GoblinAPC = 38;
	/**哥布林肥肉*/
	public static final int Type_GoblinFat = 39;
	
	/**
	 * 怪物的状态
	 */
	public int state = 0;
	/**
	 * state starts at 0, which equals none of these three values, so a fresh enemy reads as
	 * neither alive, dead nor escaped until state is set.
	 */
	public static final int State_Life = 28475;// 生存
	public static final int State_Dead = 98475;// 死亡
	public static final int State_ESC = 18475;// 逃脱
	
	
	/****************************************************************
	 * 监听事件
	 ***************************************************************/
	public IListener_Enemy listener_Enemy_Appears = null;//怪物进入场景
	public IListener_Enemy_Death listener_enemy_dead = null;//死亡
	/**
	 * This listener has the same IListener_Enemy type as listener_Enemy_Appears, so one
	 * implementation can serve both events.
	 */
	public IListener_Enemy listener_enemy_GeTerminal = null;//怪物到达死亡点
	public IListener_Enemy_Attack listener_Enemy_Attack = null;//怪物进行命中
	public IListener_Enemy_AttackEffect_Start listener_Enemy_AttackEffect_Start = null;// 传递攻击开始的信息
	public IListener_Enemy_AttackEffect_Done listener_Enemy_AttackEffect_Done = null;// 传递攻击结束的信息
	public IListener_Enemy_AttackChain listener_Enemy_AttackChain = null;//怪物进行连环命中
	public IListener_Enemy_AttackMore listener_Enemy_AttackMore = null;//怪物进行范围命中
	public IListener_Enemy_TaskBlood listener_Enemy_TaskBlood = null;//怪物的扣血任务
	
	public IListener_Enemiy_Immune listener_Enemiy_Immune = null;//范围免疫
	public IListener_Enemiy_PhysicalImmune listener_Enemiy_PhysicalImmune = null;//魔法免疫
	public IListener_Enemiy_BuffBlood listener_Enemiy_BuffBlood = null;//范围BUFF的恢复血量
	public IListener_Enemiy_Dodeg listener_Enemiy_Dodeg = null;//闪避
	
	public IListener_Enemy_ItemFlop listener_Enemy_ItemFlop = null;//敌人产生物品

	@Override
	public String toString() {
		// Returns enemyType followed by hp in brackets: type 16 with hp 120 gives "16[120]".
		// Vo_Enemies.toString joins these strings.
		return Integer.toString(this.enemyType)+String.format("[%s]", this.defense.hp);
	}
}
