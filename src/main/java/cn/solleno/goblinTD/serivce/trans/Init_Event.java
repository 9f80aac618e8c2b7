/*
 * Attaches fresh listener objects to the game's value objects after an archive is loaded. It walks
 * from the archive down through the enemy factory, the random events, the player with its workers
 * and bag items, and each stage with its towers and tower plugins. Every overload first asks
 * notHasEvents whether any public field with the "listener_" prefix is still null. If one is, it
 * assigns new listeners and recurses into the children; otherwise it returns at once and leaves
 * that object's subtree untouched. The class holds no state, so calling it again on a fully wired
 * archive assigns nothing.
 */
package cn.solleno.goblinTD.serivce.trans;

import cn.solleno.goblinTD.event.enemy.Listener_Enemiy_BuffBlood;
import cn.solleno.goblinTD.event.enemy.Listener_Enemiy_Dodeg;
import cn.solleno.goblinTD.event.enemy.Listener_Enemiy_Immune;
import cn.solleno.goblinTD.event.enemy.Listener_Enemiy_PhysicalImmune;
import cn.solleno.goblinTD.event.enemy.Listener_Enemy_Appears;
import cn.solleno.goblinTD.event.enemy.Listener_Enemy_Attack;
import cn.solleno.goblinTD.event.enemy.Listener_Enemy_AttackChain;
import cn.solleno.goblinTD.event.enemy.Listener_Enemy_AttackEffect_Done;
import cn.solleno.goblinTD.event.enemy.Listener_Enemy_AttackEffect_Start;
import cn.solleno.goblinTD.event.enemy.Listener_Enemy_AttackMore;
import cn.solleno.goblinTD.event.enemy.Listener_Enemy_Death;
import cn.solleno.goblinTD.event.enemy.Listener_Enemy_ItemFlop;
import cn.solleno.goblinTD.event.enemy.Listener_Enemy_TaskBlood;
import cn.solleno.goblinTD.event.enemy.Listener_enemies_Appears;
import cn.solleno.goblinTD.event.enemy.Listener_enemies_Finish;
import cn.solleno.goblinTD.event.enemy.Listener_enemy_GeTerminal;
import cn.solleno.goblinTD.event.item.Listener_Item_Buy;
import cn.solleno.goblinTD.event.item.Listener_Item_Get;
import cn.solleno.goblinTD.event.item.Listener_Item_Gone;
import cn.solleno.goblinTD.event.item.Listener_Item_Use;
import cn.solleno.goblinTD.event.item.Listener_Item_fBuy;
import cn.solleno.goblinTD.event.player.Listener_P_onGetMoneyFromFriend;
import cn.solleno.goblinTD.event.player.Listener_P_onMoneyChange;
import cn.solleno.goblinTD.event.plugins.Listener_Plugins_Install;
import cn.solleno.goblinTD.event.plugins.Listener_Plugins_Uninstall;
import cn.solleno.goblinTD.event.rd.Listener_RD_Clear;
import cn.solleno.goblinTD.event.rd.Listener_RD_Done;
import cn.solleno.goblinTD.event.stage.Listener_Stage_Enter;
import cn.solleno.goblinTD.event.stage.Listener_Stage_Esc;
import cn.solleno.goblinTD.event.stage.Listener_Stage_waveFinish;
import cn.solleno.goblinTD.event.tower.Listener_Tower_Attack;
import cn.solleno.goblinTD.event.tower.Listener_Tower_Attack_Done;
import cn.solleno.goblinTD.event.tower.Listener_Tower_Build_Done;
import cn.solleno.goblinTD.event.tower.Listener_Tower_Build_Start;
import cn.solleno.goblinTD.event.tower.Listener_Tower_OpenForeCasetTime_A_End;
import cn.solleno.goblinTD.event.tower.Listener_Tower_OpenForeCasetTime_A_Process;
import cn.solleno.goblinTD.event.tower.Listener_Tower_OpenForeCasetTime_A_Start;
import cn.solleno.goblinTD.event.tower.Listener_Tower_OpenForeCasetTime_B_End;
import cn.solleno.goblinTD.event.tower.Listener_Tower_OpenForeCasetTime_B_Process;
import cn.solleno.goblinTD.event.tower.Listener_Tower_OpenForeCasetTime_B_Start;
import cn.solleno.goblinTD.event.tower.Listener_Tower_OpenForeCasetTime_MissileExplosion;
import cn.solleno.goblinTD.event.tower.Listener_Tower_Sell;
import cn.solleno.goblinTD.event.tower.Listener_Tower_Upgrade_Done;
import cn.solleno.goblinTD.event.tower.Listener_Tower_Upgrade_Start;
import cn.solleno.goblinTD.event.worker.Listener_Worker_employ;
import cn.solleno.goblinTD.event.worker.Listener_Worker_esc;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_RDs;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 初始化游戏中所有的事件.
 * 
 */
public class Init_Event {

	/**
	 * The prefix is case-sensitive: listener_Stage_Enter matches, while camel-case fields such as
	 * listenerTowerOpenForeCasetTimeAStart do not, so those are never checked.
	 */
	private static final String LISTENER = "listener_";

	/**
	 * 初始化存盘中vo对象.
	 * 
	 * @param mArchive
	 */
	public static void initEvent(Vo_Archive mArchive) {
		// 敌人出现 listener_enemiy_Appears
		init_Event(mArchive.mEnemyAppear.nextEnemy);
		// random issed 事件
		init_Event(mArchive.mRDs);
		// 玩家对象（金钱改变事件）
		init_Event(mArchive.mVo_Player);

		// Each stage is handled on its own; a stage whose listeners are already set is skipped,
		// and so are its towers.
		for (Vo_Stage m : mArchive.mVo_Stage) {
			init_Event(m);
		}
	}

	/**
	 * 事件未初始化
	 */
	private static boolean notHasEvents(Object aim) {
		boolean result = false;
		if (aim != null)
			try {
				// getFields returns only public fields, including inherited ones, so private or
				// protected listener fields are never inspected.
				Field[] fields = aim.getClass().getFields();
				for (Field m : fields) {
					// One null listener field is enough to return true, and the caller then
					// reassigns every listener on that object, replacing non-null ones as well.
					if (m.getName().startsWith(LISTENER))
						if (m.get(aim) == null)
							return true;
				}
			} catch (Exception e) {
				// A reflection failure is only printed, and the method then falls through to
				// false, so the caller treats the object as already wired.
				e.printStackTrace();
			}
		// A null target and an object with no listener_ fields also give false, so callers skip
		// null children without checking for null themselves.
		return result;
	}

	/**
	 * 初始化关卡vo对象.
	 * 
	 * @param stage
	 */
	public static void init_Event(Vo_Stage stage) {
		// Example: a stage restored with listener_Stage_Enter null makes notHasEvents true, so all
		// three stage listeners are replaced and its towers are then visited.
		if (notHasEvents(stage)) {
			// 进入关卡事件
			stage.listener_Stage_Enter = new Listener_Stage_Enter();
			// 退出关卡事件
			stage.listener_Stage_Esc = new Listener_Stage_Esc();
			// 完成波事件
			stage.listener_Stage_waveFinish = new Listener_Stage_waveFinish();
		} else
			return;

		// This loop is reached only when the stage itself needed wiring; the towers of an
		// already-wired stage are not revisited.
		for (Map.Entry<Integer, Vo_Tower> m : stage.mTowers.entrySet()) {
			Vo_Tower tower = m.getValue();
			init_Event(tower);
		}
	}

	/**
	 * 初始化防御塔vo对象.
	 * 
	 * @param tower
	 */
	public static void init_Event(Vo_Tower tower) {
		// The decision looks only at the tower's own listener_ fields; the listeners on
		// tower.build and the camel-case forecast fields are assigned here but never influence it.
		if (notHasEvents(tower)) {
			// 建造事件
			// 升级事件
			// 购买(封装到item中)
			// 出售事件
			// 防御塔攻击事件
			tower.listener_Tower_Attack = new Listener_Tower_Attack();
			// tower.build must be non-null here, and its five listeners are replaced together with
			// the tower's own.
			tower.build.listener_Tower_Build_Done = new Listener_Tower_Build_Done();
			tower.build.listener_Tower_Build_Start = new Listener_Tower_Build_Start();
			tower.build.listener_Tower_Sell = new Listener_Tower_Sell();
			tower.build.listener_Tower_Upgrade_Done = new Listener_Tower_Upgrade_Done();
			tower.build.listener_Tower_Upgrade_Start = new Listener_Tower_Upgrade_Start();
			tower.listener_Tower_Attack_Done = new Listener_Tower_Attack_Done();
			tower.listenerTowerOpenForeCasetTimeAStart = new Listener_Tower_OpenForeCasetTime_A_Start();
			tower.listenerTowerOpenForeCasetTimeAProcess = new Listener_Tower_OpenForeCasetTime_A_Process();
			tower.listenerTowerOpenForeCasetTimeAEnd = new Listener_Tower_OpenForeCasetTime_A_End();
			tower.listenerTowerOpenForeCasetTimeBStart = new Listener_Tower_OpenForeCasetTime_B_Start();
			tower.listenerTowerOpenForeCasetTimeBProcess = new Listener_Tower_OpenForeCasetTime_B_Process();
			tower.listenerTowerOpenForeCasetTimeBEnd = new Listener_Tower_OpenForeCasetTime_B_End();
			tower.listenerTowerOpenForeCasetTimeMissileExplosion = new Listener_Tower_OpenForeCasetTime_MissileExplosion();
		} else
			return;

		// 初始化 插件
		for (Vo_T_Plugins m : tower.build.plaugins) {
			// Each plugin goes through its own check, so plugins that are already wired keep their
			// listener instances.
			init_Event(m);
		}
	}

	/**
	 * Plugins have no children, so the else-return only ends the method early.
	 */
	public static void init_Event(Vo_T_Plugins m) {
		if (notHasEvents(m)) {
			// 安装事件
			m.listener_Plugins_Install = new Listener_Plugins_Install();
			// 卸载事件
			m.listener_Plugins_Uninstall = new Listener_Plugins_Uninstall();
		} else
			return;
	}

	/**
	 * 初始化玩家对象.
	 */
	public static void init_Event(Vo_Player vo_Player) {
		// Workers and bag items are visited only when the player lacked a listener; if the player
		// is already wired, workers or items added later are not visited here.
		if (notHasEvents(vo_Player)) {
			// 收钱事件
			vo_Player.listener_P_onGetMoneyFromFriend = new Listener_P_onGetMoneyFromFriend();
			// 扣钱事件
			vo_Player.listener_P_onMoneyChange = new Listener_P_onMoneyChange();
		} else
			return;

		// 工人查询
		for (Vo_Worker m : vo_Player.workers) {
			init_Event(m);
		}
		// 背包查询
		for (Vo_Item m : vo_Player.bag) {
			init_Event(m);
		}
	}

	/**
	 * 初始化道具vo对象.
	 * 
	 * @param m
	 */
	public static void init_Event(Vo_Item m) {
		if (notHasEvents(m)) {
			// 购买 建造物
			m.listener_Item_Buy = new Listener_Item_Buy();
			// 购买 SNS 物品
			m.listener_Item_fBuy = new Listener_Item_fBuy();
			// 拿到物品 背包中
			m.listener_Item_Get = new Listener_Item_Get();
			// 使用物品
			m.listener_Item_Use = new Listener_Item_Use();
			// 物品消失
			m.listener_Item_Gone = new Listener_Item_Gone();
		} else
			return;
	}

	/**
	 * 初始化工人vo对象.
	 * 
	 * @param m
	 */
	public static void init_Event(Vo_Worker m) {
		if (notHasEvents(m)) {
			// 聘用/招聘工人
			// 工人诀别
			m.listener_Worker_employ = new Listener_Worker_employ();
			m.listener_Worker_esc = new Listener_Worker_esc();
		} else
			return;
	}

	/**
	 * 初始化 随机事件.
	 * 
	 * @param voRDs
	 */
	public static void init_Event(Vo_RDs voRDs) {
		// The random-event holder is wired directly from initEvent, not through the player or the
		// stages.
		if (notHasEvents(voRDs)) {
			// 随机事件清除
			voRDs.listener_RD_Clear = new Listener_RD_Clear();
			// 随机事件完成
			voRDs.listener_RD_Done = new Listener_RD_Done();
		} else
			return;
	}

	/**
	 * 初始化 敌人工厂对象.
	 * 
	 * @param enemies
	 */
	public static void init_Event(Vo_Enemies enemies) {
		// The empty if-block inverts the usual form: the assignments below run only when
		// notHasEvents is true.
		if (notHasEvents(enemies)) {
		} else
			return;

		// These are set before the loop, so the factory is wired even when its enemies list is
		// empty.
		enemies.listener_enemies_Appears = new Listener_enemies_Appears();
		enemies.listener_enemies_finish = new Listener_enemies_Finish();

		// Each enemy is checked separately, so in a mix of wired and unwired enemies only the
		// unwired ones get new listeners.
		for (Vo_Enemy m : enemies.enemies) {
			init_Event(m);
		}
	}

	/**
	 * 初始化敌人对象.
	 * 
	 * @param m
	 */
	public static void init_Event(Vo_Enemy m) {
		// This uses the same inverted check; an enemy with every listener_ field set keeps its
		// existing listener instances.
		if (notHasEvents(m)) {
		} else
			return;

		// 敌人出现
		// 敌人攻击
		// 敌人诀别
		m.listener_Enemy_Appears = new Listener_Enemy_Appears();
		m.listener_Enemy_Attack = new Listener_Enemy_Attack();
		m.listener_Enemy_AttackChain = new Listener_Enemy_AttackChain();
		m.listener_Enemy_AttackEffect_Done = new Listener_Enemy_AttackEffect_Done();
		m.listener_Enemy_AttackEffect_Start = new Listener_Enemy_AttackEffect_Start();
		m.listener_enemy_dead = new Listener_Enemy_Death();
		// 敌人到达终点
		// 敌人携带大笔角色型 攻击队友事件
		m.listener_enemy_GeTerminal = new Listener_enemy_GeTerminal();
		m.listener_Enemy_AttackMore = new Listener_Enemy_AttackMore();
		// 敌人围攻事件
		m.listener_Enemy_TaskBlood = new Listener_Enemy_TaskBlood();
		// 免疫buff
		m.listener_Enemiy_Immune = new Listener_Enemiy_Immune();
		// 物理免疫buff
		m.listener_Enemiy_PhysicalImmune = new Listener_Enemiy_PhysicalImmune();
		// 回血buff
		m.listener_Enemiy_BuffBlood = new Listener_Enemiy_BuffBlood();
		// 闪避buff
		m.listener_Enemiy_Dodeg = new Listener_Enemiy_Dodeg();
		// 掉落事件
		m.listener_Enemy_ItemFlop = new Listener_Enemy_ItemFlop();
	}
}
