/*
 * Runs the transactions of a tower-defence stage: starting and finishing enemy waves, building,
 * upgrading, selling and finishing towers, inlaying plugin items, and raising a tower's per-RD
 * transformation levels. Most actions read and write shared game state through the inherited
 * service_Transaction, which holds the archive, stage, player, clock, RD and config services, and
 * all money changes go through a single ST_Wealth. Build and upgrade follow the same path. Each
 * derives a time parameter from the workers, refreshes it with the archive's plugins, gets price
 * and time, checks each worker's employment time and deducts money, then assigns work periods,
 * saves and fires listeners. A wave must be pushed before it is finished, and the build or upgrade
 * done calls release the workers that those actions assigned.
 */
package cn.solleno.goblinTD.serivce.transaction;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.TowerBuildTimeParameter;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.TowerUpgradeTimeParameter;
import cn.solleno.goblinTD.vo.Vo_CF_CreateAndUpgrade;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.feedback.Vo_Fb_Efinish;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ST_Tower_Enemy extends ST_Base {

	/**
	 * Every money change in this class goes through this helper, with a signed amount: positive
	 * for income such as wave rewards and sales, negative for build, upgrade and transformation
	 * prices.
	 */
	private ST_Wealth stWealth = null;

	public ST_Tower_Enemy() throws MalformedURLException {
		// Created once per instance; construction may raise MalformedURLException, which passes to
		// the caller.
		stWealth = new ST_Wealth();
	}

	// ======================================================
	public Vo_Enemies enemy_pushNextEnemies(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// The archive is marked as fighting before anything else, so the flag is set even when no
		// wave comes back. The enemy parameters come from the stage level, the geTLevel value and
		// the map's allowed enemy list, and are refreshed with the archive's plugins before the
		// wave is drawn.
		service_Transaction.getArchive().mFighting = true;
		int sLevel = service_Transaction.service_Stage.getVo().level;
		int tLevel = service_Transaction.service_Stage.geTLevel();
		List<Integer> limit_Enemy = service_Transaction.service_Stage.getVo().map.limit_Enemy;
		EnemyParameter ep = service_Transaction.service_EnemyAppear.getEnemyParameter(sLevel, tLevel, limit_Enemy);
		service_Transaction.service_EnemyAppear.refresh_CSP(service_Transaction.getArchive().mPlaugins, ep);
		Vo_Enemies enemies = service_Transaction.service_EnemyAppear.pushNextEnemies(ep);
		// A null result, a null list and an empty list all count as no wave: the method returns
		// null, leaves mCurrEnemy as it was, fires nothing and does not save.
		if (enemies == null || enemies.enemies == null || enemies.enemies.size() <= 0) {
			enemies = null;
		} else {
			// Listeners are initialised before use. The wave is stored as mCurrEnemy, which
			// enemy_enemiesFinish later reads for its difficulty; then the appear event fires.
			Init_Event.init_Event(enemies);
			service_Transaction.getArchive().mCurrEnemy = enemies;
			enemies.listener_enemies_Appears.action(enemies.enemies);
			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
		}
		return enemies;
	}

	// ======================================================
	public int enemy_reflushEnemies() {
		// Only reads the wave counter from the enemy service; nothing is changed or saved.
		return service_Transaction.service_EnemyAppear.getEnemyWave();
	}

	// ======================================================
	public Vo_Fb_Efinish enemy_enemiesFinish(int enemyTCount, int eEnemy, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// Needs a wave stored by enemy_pushNextEnemies, because it reads mCurrEnemy.difficulty;
		// the fighting flag is cleared first.
		service_Transaction.getArchive().mFighting = false;
		int difficulty = service_Transaction.getArchive().mCurrEnemy.difficulty;
		// Points come from the two counts and the wave difficulty. Money comes from the same
		// counts, geTLevel and the recycle RD's uLevel, so the recycle research level is an input
		// to the reward.
		int dp = service_Transaction.service_Stage.getDPoint(enemyTCount, eEnemy, difficulty);
		int tLevel = service_Transaction.service_Stage.geTLevel();
		Vo_RD rd = service_Transaction.service_RD.getRD(Vo_RD.ID_RECYC);
		int money = service_Transaction.service_Stage.getDMoney(enemyTCount, eEnemy, tLevel, rd.uLevel);
		// The wave-finish listener sees the computed points and money before the money is added to
		// the player. mCurrEnemy is cleared only after that, ready for the next push.
		service_Transaction.service_Stage.getVo().listener_Stage_waveFinish.action(service_Transaction.service_Stage.getVo(), enemyTCount, eEnemy, dp, tLevel, money);
		stWealth.money_set(money, false, null);
		service_Transaction.getArchive().mCurrEnemy = null;
		if (onSavedCB != null) {
			service_Transaction.save(onSavedCB);
		}
		return new Vo_Fb_Efinish(dp, money);
	}

	// ======================================================
	public int enemy_getBossMoney(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// Unlike the other money changes here, the save callback is handed straight to money_set
		// rather than to service_Transaction.save.
		int money = service_Transaction.service_Stage.getBossMoney();
		stWealth.money_set(money, false, onSavedCB);
		return money;
	}

	// ======================================================
	public Vo_Tower tower_Build(ZB mZB, int type, Vo_Worker[] workers, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// A negative slot id, a negative type or an empty worker array returns null without
		// charging. Otherwise the parameter is built from the type, worker count, average worker
		// level and worker RD level, then refreshed with plugins and priced.
		if (mZB.id >= 0 && type >= 0 && workers.length > 0) {
			// 扣钱
			// 减工时
			// 装入buildings
			TowerBuildTimeParameter btParam = getBParam(type, workers);
			service_Transaction.service_Create.refresh_CSP(service_Transaction.getArchive().mPlaugins, btParam);
			Vo_CF_CreateAndUpgrade cf_cau = tower_bulid_TimeAndPrice(workers, btParam);
			int money = cf_cau.getPrice() * -1;
			// Every chosen worker must pass the time check: tower_Build_enoughTime lists the
			// workers whose employment ends before the build would finish, so the list must be
			// empty.
			boolean enough = workers != null && workers.length > 0 && tower_Build_enoughTime(workers, btParam).size() == 0;
			// money_set applies the negative price and returns the resulting balance, so a
			// negative result means the player could not afford the build; the deduction happens
			// only after the time check above.
			money = enough ? stWealth.money_set(money, false, null) : -1;
			// The tower is created only when both checks passed; a failed time check left money at
			// -1, so this test stops it too.
			if (money >= 0 && enough) {
				// The new tower takes its id and position from the build slot. getCreateInfo then
				// fills in the build data and returns the tower object used from here on.
				Vo_Tower vo = new Vo_Tower();
				vo.id = mZB.id;
				vo.x = mZB.x;
				vo.y = mZB.y;
				vo.type = type;

				vo = service_Transaction.service_Create.getCreateInfo(type, vo, workers, btParam);
				Init_Event.init_Event(vo);
				// Each chosen worker's work period starts now and lasts the computed build time;
				// later time checks and tower_resetWokers act on that period.
				setWorker(workers, cf_cau);

				// Towers are keyed by slot id, so building on an id already in mTowers replaces
				// that entry. The save comes before the build-start and money-change listeners,
				// and the money-change event gets the value returned by money_set.
				service_Transaction.service_Stage.getVo().mTowers.put(vo.id, vo);
				if (onSavedCB != null) {
					service_Transaction.save(onSavedCB);
				}

				vo.build.listener_Tower_Build_Start.action(vo);
				Vo_Player player = service_Transaction.service_Player.getVo();
				Init_Event.init_Event(player);
				player.listener_P_onMoneyChange.action(player, money);
				return vo;
			}
		}
		return null;
	}

	// ======================================================
	public Vo_CF_CreateAndUpgrade tower_bulid_TimeAndPrice(Vo_Worker[] workers, TowerBuildTimeParameter btParam) {
		// The parameter is refreshed with the archive's plugins before time and price are asked
		// for, so plugin effects are included.
		service_Transaction.service_Create.refresh_CSP(service_Transaction.getArchive().mPlaugins, btParam);
		Vo_CF_CreateAndUpgrade cf_cau = service_Transaction.service_Create.getCF_Tower_bulid_TimeAndPrice(btParam, workers);
		return cf_cau;
	}

	// ======================================================
	public Vo_CF_CreateAndUpgrade tower_bulid_TimeAndPrice(int type, Vo_Worker[] workers) {
		// Convenience form for callers that have only the tower type; the parameter is built from
		// the workers first.
		TowerBuildTimeParameter btParam = getBParam(type, workers);
		Vo_CF_CreateAndUpgrade cf_cau = tower_bulid_TimeAndPrice(workers, btParam);
		return cf_cau;
	}

	// ======================================================
	/********************** 能偷造塔 **********************/
	public boolean canBuild(int towerType) {
		// Returns false when there is no stage or stage data. Otherwise it returns true only if
		// the type appears in the map's limit_Tower list, so an empty list allows nothing.
		if (service_Transaction != null && service_Transaction.service_Stage != null && service_Transaction.service_Stage.getVo() != null) {
			List<Integer> limit_list = new ArrayList<Integer>();
			limit_list = service_Transaction.service_Stage.getVo().map.limit_Tower;
			for (int i = 0; i < limit_list.size(); i++) {
				if (limit_list.get(i).intValue() == towerType) {
					return true;
				}
			}
		}
		return false;
	}

	// ======================================================
	/********************** 足夠金錢建造 **********************/
	public boolean tower_Build_enoughMoney(int towerType) {
		// Uses getCreatePrice alone, not the plugin-refreshed time-and-price result that
		// tower_Build charges; a balance equal to the price counts as enough.
		int money = service_Transaction.service_Create.getCreatePrice(towerType);
		return service_Transaction.service_Player.getVo().silverCoin >= money;
	}

	// ======================================================
	/**
	 * 證明是否夠時間，如果返回的list不為空，就說明不夠時間
	 */
	public List<Vo_Worker> tower_Build_enoughTime(int type, Vo_Worker[] workers) {
		// Builds and refreshes the parameter the same way tower_Build does, so the same workers
		// are reported.
		TowerBuildTimeParameter towerBuildTimeParameter = getBParam(type, workers);
		service_Transaction.service_Create.refresh_CSP(service_Transaction.getArchive().mPlaugins, towerBuildTimeParameter);
		List<Vo_Worker> lWorkers = tower_Build_enoughTime(workers, towerBuildTimeParameter);
		return lWorkers;
	}

	// ======================================================
	private List<Vo_Worker> tower_Build_enoughTime(Vo_Worker[] workers, TowerBuildTimeParameter towerBuildTimeParameter) {
		// The build length for the parameter is the time for which every worker must still be
		// employed.
		long time = service_Transaction.service_Create.getCreateTime(towerBuildTimeParameter);
		List<Vo_Worker> lWorkers = enoughTime(workers, time);
		return lWorkers;
	}

	// ======================================================
	/** 證明是否夠時間，如果返回的list不為空，就說明不夠時間 */
	public List<Vo_Worker> enoughTime(Vo_Worker[] workers, long time) {
		// A worker is collected when its employment period counts as over at the clock's GMT time
		// plus the job length; a job of length 600 at time 1000 is checked against 1600. An empty
		// worker array gives an empty list.
		List<Vo_Worker> lWorkers = new ArrayList<Vo_Worker>();
		for (Vo_Worker vo_Worker : workers) {
			if (enoughTime(time, vo_Worker)) {
				lWorkers.add(vo_Worker);
			}
		}
		return lWorkers;
	}

	// ======================================================
	public boolean enoughTime(long time, Vo_Worker vo_Worker) {
		return vo_Worker.employpPeriod.isOverTime(service_Transaction.service_Clock.getClockGmtTime() + time);
	}

	// ======================================================
	private TowerBuildTimeParameter getBParam(int type, Vo_Worker[] workers) {
		// The parameter carries the tower type, worker count, average worker level and the
		// player's worker RD level.
		int wLevel = getWLevel(workers);
		int uLevel = service_Transaction.service_RD.getRD(Vo_RD.ID_WORKER).uLevel;
		TowerBuildTimeParameter towerBuildTimeParameter = new TowerBuildTimeParameter(type, workers.length, wLevel, uLevel);
		return towerBuildTimeParameter;
	}

	// ======================================================
	private int getWLevel(Vo_Worker[] workers) {
		// Integer mean of the worker levels, rounded down: levels 3, 4 and 4 give 11 / 3 = 3. An
		// empty array returns 0 instead of dividing by zero.
		if (workers.length > 0) {
			int wLevel = 0;
			for (Vo_Worker vo_Worker : workers) {
				wLevel += vo_Worker.wLevel;
			}
			return wLevel / workers.length;
		}
		return 0;
	}

	// ======================================================
	// --------- 升级塔 ---------
	public Vo_Tower tower_Upgrade(Vo_Tower vo, Vo_Worker[] workers, int tolevel, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// Follows tower_Build's steps, with an upgrade parameter that also records the tower's
		// current level and the jump from it to tolevel.
		TowerUpgradeTimeParameter tutp = getUParam(vo, workers, tolevel);
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, tutp);
		Vo_CF_CreateAndUpgrade cf_cau = tower_Upgrade_TimeAndPrice(vo, workers, tutp);
		int money = cf_cau.getPrice() * -1;
		// As in tower_Build, the price is deducted only after the worker-time check, and the returned
		// balance must stay at zero or above for the upgrade to proceed.
		boolean enough = workers != null && workers.length > 0 && tower_Upgrade_enoughTime(workers, tutp).size() == 0;
		money = enough ? stWealth.money_set(money, false, null) : -1;
		// The upgraded tower is whatever getUpgradeInfo returns; unlike tower_Build, nothing is
		// put into mTowers here.
		Vo_Tower vo1 = null;
		if (money >= 0 && enough) {
			vo1 = service_Transaction.service_Upgrade.getUpgradeInfo(vo, workers, tutp);
			Init_Event.init_Event(vo1);
			// Work periods start now for the upgrade length. The save, the upgrade-start listener
			// and the money-change event then follow in that order.
			setWorker(workers, cf_cau);
			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
			vo1.build.listener_Tower_Upgrade_Start.action(vo1);
			Vo_Player player = service_Transaction.service_Player.getVo();
			Init_Event.init_Event(player);
			player.listener_P_onMoneyChange.action(player, money);
			// Compares the requested level with the build level of the returned tower: asking for
			// level 3 when it reads 1 gives 3 - 1 = 2, which unlocks the achievement.
			if (tolevel - vo1.build.level > 1) {
				// 成就一次升级2级以上的塔
				ST_OF.getInstance().unlock(Service_Achievements.AchievementsID.ID_948782);
			}
		} else {
			vo1 = null;
		}
		return vo1;
	}

	// ======================================================
	/********************** 是否已達最高等級 **********************/
	public boolean isMaxLevel(Vo_Tower voTower) {
		// The maximum comes from the upgrade service for each tower type; reaching it or going
		// past it counts as maxed.
		int maxlevel = service_Transaction.service_Upgrade.getMaxLevel(voTower.type);
		return voTower.build.level >= maxlevel;
	}

	// ======================================================
	public boolean isMaxLevel(Vo_Tower voTower, int level) {
		// Same test as above, but against a given level instead of the tower's own.
		int maxlevel = service_Transaction.service_Upgrade.getMaxLevel(voTower.type);
		return level >= maxlevel;
	}

	// ======================================================
	public Vo_CF_CreateAndUpgrade tower_Upgrade_TimeAndPrice(Vo_Tower vo, Vo_Worker[] workers, TowerUpgradeTimeParameter tutp) {
		// Refreshes the parameter with the archive's plugins before pricing, as the build
		// counterpart does.
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, tutp);
		Vo_CF_CreateAndUpgrade cf_cau = service_Transaction.service_Upgrade.getCF_Tower_Upgrade_TimeAndPrice(vo, workers, tutp);
		return cf_cau;
	}

	// ======================================================
	public Vo_CF_CreateAndUpgrade tower_Upgrade_TimeAndPrice(Vo_Tower vo, Vo_Worker[] workers, int tolevel) {
		// Convenience form taking the target level; the parameter is built from it before pricing.
		TowerUpgradeTimeParameter tutp = getUParam(vo, workers, tolevel);
		Vo_CF_CreateAndUpgrade cf_cau = tower_Upgrade_TimeAndPrice(vo, workers, tutp);
		return cf_cau;
	}

	// ======================================================
	public TowerUpgradeTimeParameter getUParam(Vo_Tower vo, Vo_Worker[] workers, int tolevel) {
		// Uses the same worker average and worker RD level as building, plus the tower's type, its
		// current level and the level jump from getCLevel.
		int wLevel = getWLevel(workers);
		int uLevel = service_Transaction.service_RD.getRD(Vo_RD.ID_WORKER).uLevel;
		int cLevel = getCLevel(vo, tolevel);
		TowerUpgradeTimeParameter towerUpgradeTimeParameter = new TowerUpgradeTimeParameter(vo.type, vo.build.level, workers.length, wLevel, uLevel, cLevel);
		return towerUpgradeTimeParameter;
	}

	// ======================================================
	public int getCLevel(Vo_Tower vo, int tolevel) {
		// The jump is zero or negative when tolevel is not above the current level; level 2 to 5
		// gives 3.
		int cLevel = tolevel - vo.build.level;
		return cLevel;
	}

	// ======================================================
	public boolean canbeLevelUp(Vo_Tower vo, int tolevel) {
		// A jump is allowed when it does not exceed the worker RD level plus the configured
		// B_wcLevel. With uLevel 2 and B_wcLevel 1, level 1 to 4 (jump 3) passes, but level 1 to 5
		// (jump 4) does not.
		Vo_RD rd = service_Transaction.service_RD.getRD(Vo_RD.ID_WORKER);
		int B_wcLevel = (int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(), "RTP", "1", "3001", "B_wcLevel");
		return rd.uLevel + B_wcLevel >= getCLevel(vo, tolevel);
	}

	// ======================================================
	/********************** 足夠金錢升级 **********************/
	public boolean tower_Upgrade_enoughMoney(Vo_Tower vo, int tolevel) {
		// Prices the upgrade with an empty worker array, so the worker count and the average level
		// in the parameter are both 0. The price is then compared with silverCoin.
		TowerUpgradeTimeParameter utParam = getUParam(vo, new Vo_Worker[0], tolevel);
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, utParam);
		int money = service_Transaction.service_Upgrade.getUpgradePrice(utParam);
		return service_Transaction.service_Player.getVo().silverCoin >= money;
	}

	// ======================================================
	/**
	 * 證明是否夠時間，如果返回的list不為空，就說明不夠時間
	 */
	public List<Vo_Worker> tower_Upgrade_enoughTime(Vo_Tower vo, Vo_Worker[] workers, int tolevel) {
		// Builds the upgrade parameter from the tower and target level, then reports the workers
		// whose employment would end before the upgrade finishes.
		TowerUpgradeTimeParameter utParam = getUParam(vo, workers, tolevel);
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, utParam);
		List<Vo_Worker> lWorkers = tower_Upgrade_enoughTime(workers, utParam);
		return lWorkers;
	}

	// ======================================================
	private List<Vo_Worker> tower_Upgrade_enoughTime(Vo_Worker[] workers, TowerUpgradeTimeParameter utParam) {
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, utParam);
		// The upgrade length comes from the refreshed parameter and is checked for each worker as
		// in enoughTime.
		long time = service_Transaction.service_Upgrade.getUpgradeTime(utParam);
		List<Vo_Worker> lWorkers = enoughTime(workers, time);
		return lWorkers;
	}

	// ======================================================
	/** 確定是幾時開始工作的 */
	private void setWorker(Vo_Worker[] workers, Vo_CF_CreateAndUpgrade cf_cau) {
		// Passed workers are matched by uid to the player's own worker objects, and it is those
		// objects whose period is reset to start now for cf_cau's build length. A passed worker
		// with no match is skipped.
		for (Vo_Worker vo_Worker : workers) {
			for (Vo_Worker vw : service_Transaction.service_Player.getWorkers()) {
				if (vw.uid.compareTo(vo_Worker.uid) == 0) {
					vw.workPeriod.reset(service_Transaction.service_Clock.getClockGmtTime(), cf_cau.getBulidTimeLength());
				}
			}
		}
	}

	// ======================================================
	/** 賣出塔，返回賣出的金錢 */
	public int tower_sell(Vo_Tower tower, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// The sale amount from the sell service is added to the balance, then the save, the sell
		// listener and the money-change event follow. Each worker listed on the tower's build is
		// looked up by uid and its work period reset. The tower is not removed from mTowers here.
		Init_Event.init_Event(tower);
		int money = service_Transaction.service_Sell.sell(tower);
		stWealth.money_set(money, false, null);
		if (onSavedCB != null) {
			service_Transaction.save(onSavedCB);
		}
		tower.build.listener_Tower_Sell.action(tower);
		Vo_Player player = service_Transaction.service_Player.getVo();
		Init_Event.init_Event(player);
		player.listener_P_onMoneyChange.action(player, money);
		for (Vo_Worker worker : tower.build.workers) {
			service_Transaction.service_Player.getWorker(worker.uid).workPeriod.reset();
		}

		return money;
	}

	// ======================================================
	/** 取得合蓝图建造时间，用于显示 */
	public Vo_CF_CreateAndUpgrade tower_getBuildTime(TowerBuildTimeParameter towerBuildTimeParameter, Vo_Worker[] workers) {
		// Unlike tower_bulid_TimeAndPrice, this does not refresh the parameter with plugins, so
		// the result reflects the parameter as passed.
		return service_Transaction.service_Create.getCF_Tower_bulid_TimeAndPrice(towerBuildTimeParameter, workers);
	}

	// ======================================================
	/** 在塔上镶嵌插件 */
	public Vo_Tower tower_inlay(Vo_Tower tower, int itemID, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// 判断镶嵌加隨機寶石，不能替換高級的寶石
		Vo_T_Plugins aimPlugins = service_Transaction.service_Item.getPluginsFromItem(itemID);
		Init_Event.init_Event(aimPlugins);
		// Inlaying needs a plugin for the item and a tower that already holds at least one plugin;
		// otherwise null is returned and nothing changes.
		if (aimPlugins != null && tower.build.plaugins.size() > 0) {
			// Only the plugin at index 1 is compared, and an incoming plugin of lower grade than
			// it is refused.
			if (tower.build.plaugins.size() > 1 && tower.build.plaugins.get(1).mgrade > aimPlugins.mgrade) {
				// 高于塔的插件等级
				return null;
			}
			// Remove from player and add to tower
			Vo_Item item = service_Transaction.service_Player.useItem(itemID, 1);
			// When useItem returns null, the method returns null before any plugin moves.
			if (item != null) {
				Init_Event.init_Event(item);
				item.listener_Item_Gone.action(item);
				// Swap old plaugins to player
				for (int i = 0; i < tower.build.plaugins.size(); i++) {
					Vo_T_Plugins vo = tower.build.plaugins.get(i);
					// An old plugin whose type and grade map to an item is uninstalled, given back
					// to the player as that item and removed from the tower; a plugin with no
					// matching item stays on the tower.
					Vo_Item aimItem = service_Transaction.service_Item.getItemFromPlugins(vo.mType, vo.mgrade);
					Init_Event.init_Event(aimItem);
					if (aimItem != null) {
						vo.listener_Plugins_Uninstall.action(vo, tower);
						service_Transaction.service_Player.catchItem(aimItem.id, 1);
						aimItem.listener_Item_Get.action(aimItem);
						tower.build.plaugins.remove(vo);
						i = 0;
					}
				}
				// Put in new plaugins
				tower.build.plaugins.add(aimPlugins);
				aimPlugins.listener_Plugins_Install.action(aimPlugins, tower);
				if (onSavedCB != null) {
					// 成就
					ST_OF.getInstance().unlock(Service_Achievements.AchievementsID.ID_948802);
					service_Transaction.save(onSavedCB);
				}
				return tower;
			}
		}
		return null;
	}

	// ======================================================
	/** 拾取塔上的寶石 如果沒有則返回null */
	public Vo_T_Plugins tower_getGemFromTower(Vo_Tower voTower) {
		// Returns the first plugin in list order whose type divided by 100 is 5, excluding 500
		// itself, so only types 501 to 599 qualify: 503 / 100 = 5 is returned, while 500 and 600
		// are not.
		List<Vo_T_Plugins> allPlugins = voTower.build.plaugins;
		for (int i = 0; i < allPlugins.size(); i++) {
			Vo_T_Plugins plugins = allPlugins.get(i);
			if (plugins.mType / 100 == 5 && plugins.mType != 500) {
				return plugins;
			}
		}
		return null;
	}

	// ======================================================
	/** 獲取所有塔上的寶箱，用於顯示 <br />
	 * [塔id, 塔上的模塊List] */
	public HashMap<Integer, List<Vo_T_Plugins>> tower_hasGem() {
		// Collects the towers holding more than one plugin, keyed by tower id. The map holds each
		// tower's own plugin list, so changing a list through it changes the tower.
		HashMap<Integer, List<Vo_T_Plugins>> data = new HashMap<Integer, List<Vo_T_Plugins>>();
		Set<Map.Entry<Integer, Vo_Tower>> enries = service_Transaction.service_Stage.getVo().mTowers.entrySet();
		for (Map.Entry<Integer, Vo_Tower> entry : enries) {
			if (entry.getValue().build.plaugins.size() > 1) {
				data.put(entry.getKey(), entry.getValue().build.plaugins);
			}
		}
		return data;
	}

	// ======================================================
	/** 獲取所有塔上的寶箱，是否每一個都有我要找的 */
	public boolean hasGemType(int type) {
		// Starts true and turns false at the first listed tower lacking the type, then stays
		// false. When no tower holds more than one plugin, the map is empty and the result is
		// true.
		boolean ok = true;
		HashMap<Integer, List<Vo_T_Plugins>> hashMap = tower_hasGem();
		Set<Map.Entry<Integer, List<Vo_T_Plugins>>> entries = hashMap.entrySet();
		for (Map.Entry<Integer, List<Vo_T_Plugins>> entry : entries) {
			List<Vo_T_Plugins> data = entry.getValue();
			if (ok && hasGemType(data, type)) {
				ok = true;
			} else {
				ok = false;
			}
		}
		return ok;
	}

	// ======================================================
	/***************** 在一個data裡有否type ***************/
	private boolean hasGemType(List<Vo_T_Plugins> data, int type) {
		for (Vo_T_Plugins voTPlugins : data) {
			if (voTPlugins.mType == type) {
				return true;
			}
		}
		return false;
	}

	// ======================================================
	/** 催化 如果成功就返回催化等级，如果失败就返回-1 */
	public int tower_transformation(Vo_Tower vo, int rdID, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// 判断如果超过最大值就不允许催化
		boolean canbe = overMax(vo);
		int result = -1;
		if (!canbe) {
			// 在RD中读取能够催化的等级，来判断是否还能继续催化
			Vo_RD rd = service_Transaction.service_RD.getRD(rdID);
			// RTP_tableName '3'; RTP_parameterKey 'tranPrice';
			int money = ((int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(), "RTP", "3", "ALL", "tranPrice")) * -1;
			// The first transformation for rdID sets level 1. A later one raises the stored level
			// by one only while it is below the player's uLevel for that RD: stored 2 with uLevel
			// 3 becomes 3, while stored 3 stays and the result is -1.
			if (!vo.build.transformation.containsKey(rdID)) {
				money = stWealth.money_set(money, false, null);
				if (money > 0) {
					vo.build.transformation.put(rdID, 1);
					result = 1;
				}
			} else {
				int level = vo.build.transformation.get(rdID);
				if (level < rd.uLevel) {
					money = stWealth.money_set(money, false, null);
					if (money > 0) {
						vo.build.transformation.put(rdID, level + 1);
						result = level + 1;
					}
				}
			}
			// The save and the money-change event run whenever the cap was not reached, including
			// when no level was added.
			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
			Vo_Player player = service_Transaction.service_Player.getVo();
			Init_Event.init_Event(player);
			player.listener_P_onMoneyChange.action(player, money);
		}
		return result;
	}

	// ======================================================
	/** 判断如果超过最大值就不允许催化 */
	public boolean overMax(Vo_Tower vo) {
		// 获取 所有已经催等级 - 最大等级
		int sumRd = 0;
		// RTP_tableName '4'; RTP_parameterKey 'rdLevelMax';
		int maxTrans = ((int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(), "RTP", "4", "ALL", "rdLevelMax"));
		// Sums the stored levels across all RD ids: {a: 2, b: 1} with rdLevelMax 3 gives 3 >= 3,
		// so the result is true.
		Set<Map.Entry<Integer, Integer>> entry = vo.build.transformation.entrySet();
		for (Map.Entry<Integer, Integer> entry2 : entry) {
			sumRd += entry2.getValue();
		}
		// 如果大于等于返回true 否则返回false
		boolean canbe;
		if (sumRd >= maxTrans) {
			canbe = true;
		} else {
			canbe = false;
		}
		return canbe;
	}

	// ======================================================
	/** 能催化的最大等级 */
	public int getMaxTrans() {
		// Reads the same rdLevelMax value that overMax(vo) compares against.
		int maxTrans = ((int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(), "RTP", "4", "ALL", "rdLevelMax"));
		return maxTrans;
	}

	// ======================================================
	/** 判断当前该RD是否超过允许的最大值 */
	public boolean overMax(Vo_Tower vo, int rdID) {
		// 取得用户当前科技树对应等级 小于 塔催化种该id的等级
		boolean canbe;
		// Returns true when the tower-wide cap is reached, or when the tower's level for rdID is
		// already at or above the player's uLevel for that RD. With the cap not reached, stored 2
		// and uLevel 2 gives true.
		if (overMax(vo)) {
			canbe = false;
		} else {
			canbe = true;
		}
		Vo_RD rd_W = service_Transaction.service_RD.getRD(rdID);
		int currRD = rd_W.uLevel;
		// A tower with no entry for rdID counts as level 0 here; this branch is
		// only reached when overMax(vo) is false.
		if (canbe && (vo.build.transformation.containsKey(rdID) ? vo.build.transformation.get(rdID) : 0) < currRD) {
			canbe = true;
		} else {
			canbe = false;
		}
		return !canbe;
	}

	// ======================================================
	/** 取得催化价格，rdID未被使用 */
	public int geTransformationPrice(int rdID) {
		return ((int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(), "ITP", "1", "1", "iPrice"));
	}

	// ======================================================
	/** 是否有足夠金錢催化 */
	public boolean tower_Transformation_enoughMoney(int rdID) {
		// A balance equal to the price counts as enough.
		int money = geTransformationPrice(rdID);
		return service_Transaction.service_Player.getVo().silverCoin >= money;
	}

	// ======================================================
	/**
	 * 取得塔属性增强的RD
	 */
	public List<Vo_RD> getTowerRD(Vo_Tower vo_Tower) throws MalformedURLException {
		// Reads RD entries through Service_Transaction.getInstance(). Type 0 collects the arrow
		// attack and speed RDs, type 1 the turret speed RD, and type 3 the blade speed and two aim
		// RDs; every other type gets an empty list.
		Service_Transaction serviceTransaction = Service_Transaction.getInstance();
		List<Vo_RD> rds = serviceTransaction.service_RD.getVo().rds;
		List<Vo_RD> towerRds = new ArrayList<Vo_RD>();

		switch (vo_Tower.type) {
		case 0:
			for (int i = 0; i < rds.size(); i++) {
				Vo_RD rd = rds.get(i);
				if (rd.id == Vo_RD.ID_ARROW_T_attack || rd.id == Vo_RD.ID_ARROW_T_speed) {
					towerRds.add(rd);
				}
			}
			break;
		case 1:
			for (int i = 0; i < rds.size(); i++) {
				Vo_RD rd = rds.get(i);
				if (rd.id == Vo_RD.ID_TURRET_T_speed) {
					towerRds.add(rd);
				}
			}
			break;
		case 3:
			for (int i = 0; i < rds.size(); i++) {
				Vo_RD rd = rds.get(i);
				if (rd.id == Vo_RD.ID_BLADE_T_speed || rd.id == Vo_RD.ID_BLADE_T_aimA
						|| rd.id == Vo_RD.ID_BLADE_T_aimS) {
					towerRds.add(rd);
				}
			}
			break;
		default:
			// 其他塔没有rd
			break;
		}
		return towerRds;
	}

	// ======================================================
	/** 建造完成 */
	public void tower_buildDone(Vo_Tower vo_Tower, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// Frees the tower's workers and sets level 1, whatever level the tower had before.
		tower_resetWokers(vo_Tower);
		vo_Tower.build.level = 1;
		if (onSavedCB != null) {
			service_Transaction.save(onSavedCB);
		}
	}

	// ======================================================
	/** 升级完成 */
	public void tower_UpgradeDone(Vo_Tower vo_Tower, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		tower_resetWokers(vo_Tower);
		// Adds the stored jump cLevel to the current level, so level 2 with cLevel 3 becomes 5.
		vo_Tower.build.level += vo_Tower.build.cLevel;
		if (onSavedCB != null) {
			service_Transaction.save(onSavedCB);
		}
	}

	// ======================================================
	/** 时间结束后，重置其中的工人 */
	private void tower_resetWokers(Vo_Tower vo_Tower) {
		// Clears the build period and resets the work period of each listed worker found by uid,
		// skipping unknown uids. The list is emptied only after the loop, because the loop reads
		// it.
		vo_Tower.build.period.reset();
		Vo_Worker aimVoWorker;
		for (int i = 0; i < vo_Tower.build.workers.size(); i++) {
			aimVoWorker = service_Transaction.service_Player.getWorker(vo_Tower.build.workers.get(i).uid);
			if (aimVoWorker != null) {
				aimVoWorker.workPeriod.reset();
			}
		}
		vo_Tower.build.workers.clear();
	}

}
