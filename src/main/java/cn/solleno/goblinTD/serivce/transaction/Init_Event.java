/*
 * Attaches fresh listener objects to the game's value objects so their events can be fired.
 * initEvent walks the archive: the next enemy group, the RD container, the player and every stage.
 * Each init_Event overload then goes down into the objects it owns: stage to towers to plugins,
 * player to workers and bag items, and enemy group to enemies. Every overload is gated by
 * notHasEvents, which reflects over the object's public fields. An object whose listener_ fields
 * are all already set is skipped, and so are its children.
 */
package cn.solleno.goblinTD.serivce.transaction;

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
import java.util.Set;

/**
 * Stateless helper; every method is static and mutates the objects passed in.
 */
public class Init_Event {

	/**
	 * Prefix that marks a public field as a listener slot for notHasEvents. Matching is
	 * case-sensitive, so listener_enemy_dead counts but a field beginning with Listener_ would
	 * not.
	 */
	private static final String LISTENER = "listener_";

	/**
	 * Entry point for a whole archive. archive.mEnemyAppear must be non-null because it is
	 * dereferenced. nextEnemy, mRDs or the player may be null; each is then skipped, because
	 * notHasEvents returns false for null.
	 */
	public static void initEvent(Vo_Archive archive){

		init_Event(archive.mEnemyAppear.nextEnemy);

		init_Event(archive.mRDs);
		init_Event(archive.mVo_Player);
		for (Vo_Stage stage:archive.mVo_Stage){
			init_Event(stage);
		}
	};

	// True if any public "listener_" field of the object is still unset
	private static boolean notHasEvents(Object aim){
		try {
			if (aim != null) {
				// getFields returns public fields only, inherited ones included, so private or
				// protected listener fields never affect the result.
				Field[] fields = aim.getClass().getFields();
				for (Field field:fields) {
					if (field.getName().startsWith(LISTENER)){
						// One null slot is enough to treat the whole object as uninitialised. The
						// caller then overwrites every listener it knows, replacing any that were
						// already set.
						if(field.get(aim)==null){
							return true;
						};
					}
				}
			}
		} catch (Exception e) {
			// Reflection failures are printed and treated as "has events", so the object is left
			// unchanged.
			e.printStackTrace();
		}

		// Also reached for a null object, so init_Event on null does nothing instead of throwing.
		return false;
	}

	/**
	 * Towers are visited only when the stage itself needed listeners; a stage whose own slots are
	 * all set is not descended into.
	 */
	public static void init_Event(Vo_Stage vo_Stage) {
		if (notHasEvents(vo_Stage)) {
			vo_Stage.listener_Stage_Enter = new Listener_Stage_Enter();
			vo_Stage.listener_Stage_Esc = new Listener_Stage_Esc();
			vo_Stage.listener_Stage_waveFinish = new Listener_Stage_waveFinish();

			// Only the map values are used, in the map's iteration order; the Integer keys are
			// ignored.
			Set<Map.Entry<Integer, Vo_Tower>> entries = vo_Stage.mTowers.entrySet();
			for (Map.Entry<Integer, Vo_Tower> entry : entries) {
				Vo_Tower tower = entry.getValue();
				init_Event(tower);
			}
		}
	}

	/**
	 * The five build listeners live on vo_Tower.build, a separate object whose fields this gate
	 * does not inspect. So the decision rests on the tower's own listener_ fields, and build must
	 * be non-null once the gate passes.
	 */
	public static void init_Event(Vo_Tower vo_Tower) {
		if (notHasEvents(vo_Tower)) {
			vo_Tower.listener_Tower_Attack = new Listener_Tower_Attack();
			vo_Tower.build.listener_Tower_Build_Done = new Listener_Tower_Build_Done();
			vo_Tower.build.listener_Tower_Build_Start = new Listener_Tower_Build_Start();
			vo_Tower.build.listener_Tower_Sell = new Listener_Tower_Sell();
			vo_Tower.build.listener_Tower_Upgrade_Done = new Listener_Tower_Upgrade_Done();
			vo_Tower.build.listener_Tower_Upgrade_Start = new Listener_Tower_Upgrade_Start();
			vo_Tower.listener_Tower_Attack_Done = new Listener_Tower_Attack_Done();

			// Plugins are reached only through their tower, so they get listeners only when the
			// tower does.
			for (Vo_T_Plugins tp:vo_Tower.build.plaugins){
			    init_Event(tp);
            }
		}
	}

	public static void init_Event(Vo_T_Plugins vo_T_Plugins){
        if (notHasEvents(vo_T_Plugins)) {
            vo_T_Plugins.listener_Plugins_Install = new Listener_Plugins_Install();
            vo_T_Plugins.listener_Plugins_Uninstall = new Listener_Plugins_Uninstall();
        }
    }

	/**
	 * Workers and bag items are initialised inside the gate, so they are skipped whenever the
	 * player's own two listeners are already set.
	 */
	public static void init_Event(Vo_Player vo_Player){
		if (notHasEvents(vo_Player)) {
			vo_Player.listener_P_onGetMoneyFromFriend = new Listener_P_onGetMoneyFromFriend();
			vo_Player.listener_P_onMoneyChange = new Listener_P_onMoneyChange();
			for (Vo_Worker work : vo_Player.workers) {
				init_Event(work);
			}
			for (Vo_Item item: vo_Player.bag){
			    init_Event(item);
            }
		}
	}

    /**
     * ST_Global also calls this directly, just before firing an item event, so mailed items get
     * listeners on demand even outside the bag.
     */
    public static void init_Event(Vo_Item item) {
        if (notHasEvents(item)) {
            item.listener_Item_Buy = new Listener_Item_Buy();
            item.listener_Item_fBuy = new Listener_Item_fBuy();
            item.listener_Item_Get = new Listener_Item_Get();
            item.listener_Item_Use = new Listener_Item_Use();
            item.listener_Item_Gone = new Listener_Item_Gone();
        }
    }

	public static void init_Event(Vo_Worker vo_Worker){
		if (notHasEvents(vo_Worker)) {
			vo_Worker.listener_Worker_employ = new Listener_Worker_employ();
			vo_Worker.listener_Worker_esc = new Listener_Worker_esc();
		}
	}

	public static void init_Event(Vo_RDs vo_RDs){
		if (notHasEvents(vo_RDs)) {
			vo_RDs.listener_RD_Clear = new Listener_RD_Clear();
			vo_RDs.listener_RD_Done = new Listener_RD_Done();
		}
	}

	/**
	 * The enemies list is iterated as soon as the gate passes, so it must be non-null for an enemy
	 * group that lacks listeners.
	 */
	public static void init_Event(Vo_Enemies vo_Enemies){
		if (notHasEvents(vo_Enemies)) {
			vo_Enemies.listener_enemies_Appears = new Listener_enemies_Appears();
			vo_Enemies.listener_enemies_finish = new Listener_enemies_Finish();
			for (Vo_Enemy enemy:vo_Enemies.enemies){
				init_Event(enemy);
			}
		}
	}

	/**
	 * Sets thirteen slots whose names mix Enemy, enemy and Enemiy spellings. Each must match a
	 * Vo_Enemy field exactly.
	 */
	public static void init_Event(Vo_Enemy vo_Enemy){
		if (notHasEvents(vo_Enemy)) {
			vo_Enemy.listener_Enemy_Appears = new Listener_Enemy_Appears();
			vo_Enemy.listener_Enemy_Attack = new Listener_Enemy_Attack();
			vo_Enemy.listener_Enemy_AttackChain = new Listener_Enemy_AttackChain();
			vo_Enemy.listener_Enemy_AttackEffect_Done = new Listener_Enemy_AttackEffect_Done();
			vo_Enemy.listener_Enemy_AttackEffect_Start = new Listener_Enemy_AttackEffect_Start();
			vo_Enemy.listener_enemy_dead = new Listener_Enemy_Death();
			vo_Enemy.listener_enemy_GeTerminal = new Listener_enemy_GeTerminal();
			vo_Enemy.listener_Enemy_AttackMore = new Listener_Enemy_AttackMore();
			vo_Enemy.listener_Enemy_TaskBlood = new Listener_Enemy_TaskBlood();
			vo_Enemy.listener_Enemiy_Immune = new Listener_Enemiy_Immune();
			vo_Enemy.listener_Enemiy_PhysicalImmune = new Listener_Enemiy_PhysicalImmune();
			vo_Enemy.listener_Enemiy_BuffBlood = new Listener_Enemiy_BuffBlood();
			vo_Enemy.listener_Enemiy_Dodeg = new Listener_Enemiy_Dodeg();
		}
	}
}
