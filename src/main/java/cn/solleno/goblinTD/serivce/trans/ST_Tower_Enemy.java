/*
 * Runs the enemy-wave and tower side of a stage: it starts and ends waves, charges or credits
 * coins through one shared ST_Wealth, and builds, upgrades, sells, gems and transforms towers.
 * Wave calls share archive state: enemy_pushNextEnemies raises mFighting and stores the wave in
 * mCurrEnemy, enemy_killAll marks that wave's enemies dead, and enemy_enemiesFinish reads its
 * difficulty before clearing both. Build and upgrade first derive a time-and-price parameter from
 * the workers and the plugins in the archive, then check every worker's employment against the
 * clock, then charge, book the workers and fire listeners. tower_buildDone and tower_UpgradeDone
 * then release the workers and set the new level.
 */
package cn.solleno.goblinTD.serivce.trans;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.TowerBuildTimeParameter;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.TowerUpgradeTimeParameter;
import cn.solleno.goblinTD.vo.Vo_CF_CreateAndUpgrade;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Tower_Build;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.feedback.Vo_Fb_Efinish;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.amf.td.vo.ZB;
import cn.elromex.common.math.MathPlus;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every coin and item change below goes through stWealth; a save happens only when the caller
 * passes a non-null ISaveable.IOnSavedCB.
 */
public class ST_Tower_Enemy extends ST_Base{

	private ST_Wealth stWealth = null;
	
	public ST_Tower_Enemy() throws MalformedURLException{
		stWealth = new ST_Wealth();
	}
	
	/**
	 * 下一波怪出现
	 */
	public Vo_Enemies enemy_pushNextEnemies(ISaveable.IOnSavedCB onSavedCB) throws Exception{
		
		// The flag is raised before the wave is generated, even if no wave results; only
		// enemy_enemiesFinish clears it.
		service_Transaction.getArchive().mFighting = true;
		
		int sLevel = service_Transaction.service_Stage.getVo().level;
		int tLevel = service_Transaction.service_Stage.geTLevel();
		List<Integer> limit_Enemy = service_Transaction.service_Stage.getVo().map.limit_Enemy;
		// getVoEnemies picks at random between a single parameter set and a group of sets built
		// from this stage and tower level.
		Vo_Enemies enemies = getVoEnemies(sLevel, tLevel, limit_Enemy);
		
		// Only a non-empty wave is stored, announced and saved; a null or empty result is returned
		// as null with the archive unchanged apart from mFighting.
		if(enemies!=null&&enemies.enemies!=null&&enemies.enemies.size()>0){
			
			// Throughout this class Init_Event.init_Event runs on an object before any of its
			// listener fields is invoked.
			Init_Event.init_Event(enemies);
			// enemy_enemiesFinish reads difficulty from this field and enemy_killAll iterates its
			// enemies, so both depend on this assignment.
			service_Transaction.getArchive().mCurrEnemy = enemies;
			enemies.listener_enemies_Appears.action(enemies.enemies);
			
			if(onSavedCB!=null){
				service_Transaction.save(onSavedCB);
			}
		}else{
			
			enemies=null;
		}
		return enemies;
	}
	
	/**
	 * 获取下一波怪
	 * @param sLevel
	 * @param tLevel
	 * @param limit_Enemy
	 * @return
	 * @throws IllegalAccessException
	 */
	private Vo_Enemies getVoEnemies(int sLevel, int tLevel, List<Integer> limit_Enemy) throws IllegalAccessException {
		// The single parameter set is always computed, because its n field also sets the group
		// size below.
		EnemyParameter ep = getEP(sLevel, tLevel, limit_Enemy);
		Vo_Enemies enemies = null;
		// When MathPlus.isBingo(50) is false a group wave is built from ep.n + 1 parameter sets (n
		// = 2 gives three); otherwise the single set is used.
		if(!MathPlus.isBingo(50)){
			List<EnemyParameter> eps = new ArrayList<EnemyParameter>();
			// The specification is read once so every set in the group shares it.
			int specification = service_Transaction.service_EnemyAppear.getSpecification();
			for (int i = 0; i < ep.n + 1; i++) {
				eps.add(getEP(sLevel, tLevel, specification, limit_Enemy));
			}
			enemies = service_Transaction.service_EnemyAppear.pushNextEnemies(eps, limit_Enemy);
		}else{
			enemies = service_Transaction.service_EnemyAppear.pushNextEnemies(ep, limit_Enemy);
		}
		return enemies;
	}

	private EnemyParameter getEP(int sLevel, int tLevel, List<Integer> limit_Enemy) throws IllegalAccessException{
		EnemyParameter ep = service_Transaction.service_EnemyAppear.getEnemyParameter(sLevel, tLevel, limit_Enemy);
		// refresh_CSP applies the archive's plugins to the parameters; ep is both the receiver and
		// the argument.
		ep.refresh_CSP(service_Transaction.getArchive().mPlaugins, ep);
		return ep;
	}
	
	private EnemyParameter getEP(int sLevel, int tLevel, int Specifications, List<Integer> limit_Enemy) throws IllegalAccessException{
		// Same as the overload above, but asks for a group member of the given specification.
		EnemyParameter ep = service_Transaction.service_EnemyAppear.getEnemyParameterGroup(sLevel, tLevel, Specifications, limit_Enemy);
		ep.refresh_CSP(service_Transaction.getArchive().mPlaugins, ep);
		return ep;
	}
	
	/**
	 * 获取第几个wave的enemey
	 * @return
	 */
	public int enemy_reflushEnemies(){
		// The stage's topWave is handed to getEnemyWave and its result returned unchanged.
		int topWaves = service_Transaction.service_Stage.getVo().topWave;
		return service_Transaction.service_EnemyAppear.getEnemyWave(topWaves);
	}
	
	
	/**
	 * 本轮怪完毕
	 */
	public Vo_Fb_Efinish enemy_enemiesFinish(int enemyTCount,int eEnemy,ISaveable.IOnSavedCB onSavedCB) throws Exception{
		
		service_Transaction.getArchive().mFighting = false;
		
		// Requires a wave stored by enemy_pushNextEnemies; mCurrEnemy is cleared below, so a
		// second call before the next wave throws NullPointerException.
		int difficulty = service_Transaction.getArchive().mCurrEnemy.difficulty;
		int dp = service_Transaction.service_Stage.getDPoint(enemyTCount, eEnemy, difficulty);
		int tLevel = service_Transaction.service_Stage.geTLevel();
		Vo_RD rd = service_Transaction.service_RD.getRD(Vo_RD.ID_RECYC);
		// The base reward also depends on the recycle research level.
		int money = service_Transaction.service_Stage.getDMoney(enemyTCount, eEnemy, tLevel, rd.uLevel);
		float P1 = service_Transaction.service_Conf.getParams(service_Transaction.getContext(), 
				"GBT", "1", "2", "P1");
		// P1 is a bonus fraction and the cast truncates: 100 coins with P1 = 0.25 gives 125, and
		// 15 with P1 = 0.1 gives 16.5, stored as 16.
		money = (int) (money*(1+P1));
		// Listeners see the reward before it is credited.
		service_Transaction.service_Stage.getVo().
		listener_Stage_waveFinish.action(service_Transaction.service_Stage.getVo(),
				enemyTCount, eEnemy,dp,tLevel,money);
		// A positive amount credits; the null callback keeps money_set from saving, as the save
		// happens once below.
		stWealth.money_set(money,false,null);
		service_Transaction.getArchive().mCurrEnemy = null;
		if(onSavedCB!=null){
			
			service_Transaction.save(onSavedCB);
		}
		
		return new Vo_Fb_Efinish(dp,money);
	}
	
	public int enemy_getBossMoney(ISaveable.IOnSavedCB onSavedCB) throws Exception{
		// Here the callback is handed to money_set instead of calling save directly.
		int money = service_Transaction.service_Stage.getBossMoney();
		stWealth.money_set(money,false,onSavedCB);
		return money;
	}
	
	/**
	 * 杀光全部怪物
	 * @throws Exception
	 */
	public void enemy_killAll() throws Exception{

		// With no active wave nothing is charged.
		if(service_Transaction.getArchive().mCurrEnemy == null || service_Transaction.getArchive().mCurrEnemy.enemies == null){
			return ;
		}
		
		// The kill-all price comes from configuration, truncated to int.
		int money = 
				(int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(), 
						"CHA", "1", "5", "P1");
		int rMoney = stWealth.money_set(money, true, null);
		// Enemies are marked dead only when money_set returns a non-negative result; mCurrEnemy
		// stays set so enemy_enemiesFinish can still reward the wave.
		if(rMoney>=0){
			
			List<Vo_Enemy> list = service_Transaction.getArchive().mCurrEnemy.enemies;
			for (Vo_Enemy voEnemy : list) {
				// Each enemy gets state 98475 and zero hp.
				voEnemy.state = 98475;
				voEnemy.defense.hp = 0;
			}
		}
	}
	
	/**
	 * 建造一个塔
	 */
	public Vo_Tower tower_Build(int towerMax,
			ZB mZB, int type, Vo_Worker[] workers,ISaveable.IOnSavedCB onSavedCB)
			throws Exception {

		Vo_Tower vo= null;
		int count = service_Transaction.service_Stage.getVo().mTowers.size();
		// A negative towerMax means no limit; a positive one caps the tower count, and 0 always
		// yields null. With towerMax 5 and five towers, nothing is built.
		if (towerMax < 0) {
			
			vo = tower_Build_NoMax(mZB, type, workers,onSavedCB);
			
		} else if (towerMax > 0 && count < towerMax) {
			
			vo = tower_Build_NoMax(mZB, type, workers,onSavedCB);
		} else {

			vo = null;

		}
		return vo;
	}

	public Vo_Tower tower_Build_NoMax(ZB mZB, int type, Vo_Worker[] workers,ISaveable.IOnSavedCB onSavedCB)
			throws Exception, IllegalAccessException {
		Vo_Tower vo = null;
		// A valid position id, non-negative type and at least one worker are required; workers
		// must be non-null here.
		if (mZB.id >= 0 && type>=0 && workers.length > 0) {
			

			// Parameters come from the tower type, worker count, average worker level and worker
			// research level.
			TowerBuildTimeParameter btParam = getBParam(type, workers);
			
			service_Transaction.service_Create.refresh_CSP(service_Transaction.getArchive().mPlaugins, btParam);
			// cf_cau supplies both the price and the build time length used to book the workers.
			Vo_CF_CreateAndUpgrade cf_cau = tower_bulid_TimeAndPrice(workers, btParam);

			// 打造花钱
			boolean enough = workers!=null && workers.length > 0 && tower_Build_enoughTime(workers, btParam).size() == 0;
			// The list from tower_Build_enoughTime holds workers whose employment period is over
			// at now plus build time, so it must be empty. The price is negated to debit: a price
			// of 300 becomes money_set(-300).
			int money = enough ? stWealth.money_set(cf_cau.getPrice() * -1, false, null) : -1;
			
			// The price is only taken once every worker has enough time; money_set returns a
			// negative value when the balance cannot cover the price.
			if (money >= 0 && enough) {
				// The tower takes its id and position from mZB.
				vo = new Vo_Tower();
				vo.id = mZB.id;
				vo.x = mZB.x;
				vo.y = mZB.y;
				vo.type = type;

				// 打造塔
				vo = service_Transaction.service_Create.getCreateInfo(type, vo, workers, btParam);
				Init_Event.init_Event(vo);
				// Books each listed worker for the build time, from the current clock.
				setWorker(workers, cf_cau);
				// Keyed by mZB.id, so a tower already stored under that id is replaced.
				service_Transaction.service_Stage.getVo().mTowers.put(vo.id, vo);

				// The save runs before the start and money listeners fire.
				if (onSavedCB != null) {
					service_Transaction.save(onSavedCB);
				}

				vo.build.listener_Tower_Build_Start.action(vo);
				// 消费通知
				Vo_Player player = service_Transaction.service_Player.getVo();
				Init_Event.init_Event(player);
				// The listener gets the value money_set returned, not the price.
				player.listener_P_onMoneyChange.action(player, money);
			}
		}
		return vo;
	}
	
	public Vo_CF_CreateAndUpgrade tower_bulid_TimeAndPrice(Vo_Worker[] workers,
			TowerBuildTimeParameter btParam) {
		// Plugins are applied to the parameters before time and price are read.
		service_Transaction.service_Create.refresh_CSP(service_Transaction.getArchive().mPlaugins, btParam);
		Vo_CF_CreateAndUpgrade cf_cau = service_Transaction.service_Create.
				getCF_Tower_bulid_TimeAndPrice(btParam, workers);
		return cf_cau;
	}
	
	public Vo_CF_CreateAndUpgrade tower_bulid_TimeAndPrice(int type,
			Vo_Worker[] workers) {
		// Convenience overload that builds the parameters from the type and workers.
		TowerBuildTimeParameter btParam = getBParam(type, workers);
		Vo_CF_CreateAndUpgrade cf_cau = tower_bulid_TimeAndPrice(workers, btParam);
		return cf_cau;
	}
	
	
	public boolean canBuild(int towerType){
		// Without a stage loaded, nothing can be built.
		if(service_Transaction!=null&&service_Transaction.service_Stage!=null
				&&service_Transaction.service_Stage.getVo()!=null){
			// Holding item 116 lifts the map's tower restriction; otherwise the type must be in
			// limit_Tower, and an empty list allows nothing.
			if(stWealth.item_getBag(116)==null){
				List<Integer> limit_list = service_Transaction.service_Stage.getVo().map.limit_Tower;
				for (int i = 0; i < limit_list.size(); i++) {
					// The Integer is unboxed, so values are compared: list element 3 matches
					// towerType 3.
					if(limit_list.get(i)==towerType){
						return true;
					}
				}
				return false;
			}else{
				return true;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * 判断金钱是否足够 建造塔
	 */
	public boolean tower_Build_enoughMoney(int towerType){
		
		// Compares coins with the base price for the type only, without workers or plugins.
		int money = service_Transaction.service_Create.getCreatePrice(towerType);
		return service_Transaction.service_Player.getVo().silverCoin>=money;		
	}
	
	/**
	 * 判断所有的worker在建造一个塔的时候，是否时间足够
	 */
	public List<Vo_Worker> tower_Build_enoughTime(int type, Vo_Worker[] workers){
		// 计算时间长度
		TowerBuildTimeParameter towerBuildTimeParameter = getBParam(type, workers);
		// Plugins are applied first so the checked time matches what tower_Build_NoMax uses.
		service_Transaction.service_Create.refresh_CSP(service_Transaction.getArchive().mPlaugins, towerBuildTimeParameter);
		List<Vo_Worker> lWorkers = tower_Build_enoughTime(workers, towerBuildTimeParameter);
		
		return lWorkers;
	}
	
	private List<Vo_Worker> tower_Build_enoughTime(Vo_Worker[] workers,	TowerBuildTimeParameter towerBuildTimeParameter) {
		
		// getCreateTime gives a duration added to the clock time in enoughTime.
		long time = service_Transaction.service_Create.getCreateTime(towerBuildTimeParameter);
		List<Vo_Worker> lWorkers = enoughTime(workers, time);
		return lWorkers;
	}
	
	public List<Vo_Worker> enoughTime(Vo_Worker[] workers,long time){
		// Collects each worker for which enoughTime is true; an empty array yields an empty list.
		List<Vo_Worker> lWorkers = new ArrayList<Vo_Worker>();
		for (Vo_Worker vo_Worker : workers) {
			if(enoughTime(time,vo_Worker)){
				lWorkers.add(vo_Worker);
			}
		}
		return lWorkers;
	}
	
	public boolean enoughTime(long time,Vo_Worker vo_Worker){
		// True when the worker's employment period is over at the current clock time plus the
		// given duration.
		return vo_Worker.employpPeriod.isOverTime(service_Transaction.service_Clock.getClockGmtTime()+time);
	}
	
	private TowerBuildTimeParameter getBParam(int type,Vo_Worker[] workers){
		int wLevel = getWLevel(workers);
		// Every build and upgrade uses the worker research level.
		int uLevel = service_Transaction.service_RD.getRD(Vo_RD.ID_WORKER).uLevel;
		TowerBuildTimeParameter towerBuildTimeParameter = new TowerBuildTimeParameter(type, workers.length, wLevel, uLevel);
		return towerBuildTimeParameter;
	}
	
	private int getWLevel(Vo_Worker[] workers){
		// Integer average: levels 3 and 4 give 7/2 = 3; an empty array gives 0 rather than
		// dividing by zero.
		if(workers.length>0){
			int wLevel = 0;
			for (Vo_Worker vo_Worker : workers) {
				wLevel+=vo_Worker.wLevel;
			}
			return wLevel/workers.length;
		}else{
			return 0;
		}
	}
	
	/**
	 * 升级一个塔
	 * @throws Exception 
	 */
	public Vo_Tower tower_Upgrade(Vo_Tower vo, Vo_Worker[] workers, int tolevel, 
			ISaveable.IOnSavedCB onSavedCB) throws Exception{
		Vo_Tower tower = null;
		
		// The parameters carry the current level and the step count tolevel minus level.
		TowerUpgradeTimeParameter tutp = getUParam(vo, workers, tolevel);
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, tutp);
		Vo_CF_CreateAndUpgrade cf_cau = tower_Upgrade_TimeAndPrice(vo, workers, tutp);
		
		// 打造花钱
		boolean enough = workers!=null&&workers.length>0&&tower_Upgrade_enoughTime(workers, tutp).size()==0;
		int money = enough ? stWealth.money_set(cf_cau.getPrice() * -1, false, null) : -1;
		// As with building, the coins are only taken once the worker and time checks pass.
		if(money>=0&&enough){
			
			// From here on the tower object returned by getUpgradeInfo is used.
			tower = service_Transaction.service_Upgrade.getUpgradeInfo(vo, workers, tutp);
			Init_Event.init_Event(tower);
			setWorker(workers, cf_cau);
			if(onSavedCB!=null){
				service_Transaction.save(onSavedCB);
			}
			
			tower.build.listener_Tower_Upgrade_Start.action(tower);
			//消费通知
			Vo_Player player = service_Transaction.service_Player.getVo();
			Init_Event.init_Event(player);
			player.listener_P_onMoneyChange.action(player, money);	
			
			//完成一次升级两级成就
			if (tolevel - tower.build.level > 1){
					ST_OF.getInstance().unlock(Service_Achievements.AchievementsID_OF.ID_948782);
			}
		}
		return tower;
	}
	
	public boolean isMaxLevel(Vo_Tower voTower) {
		int maxlevel = service_Transaction.service_Upgrade.getMaxLevel(voTower.type);
		// At or above the type's maximum means no further upgrade.
		return voTower.build.level >= maxlevel;
	}
	public boolean isMaxLevel(Vo_Tower voTower,int level) {
		int maxlevel = service_Transaction.service_Upgrade.getMaxLevel(voTower.type);
		// Same test for an arbitrary level, such as an upgrade target.
		return level >= maxlevel;
	}
	public Vo_CF_CreateAndUpgrade tower_Upgrade_TimeAndPrice(Vo_Tower vo,
			Vo_Worker[] workers, TowerUpgradeTimeParameter tutp) {
		// Plugins are applied before the upgrade time and price are read.
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, tutp);
		Vo_CF_CreateAndUpgrade cf_cau = service_Transaction.service_Upgrade.getCF_Tower_Upgrade_TimeAndPrice(
				vo, workers, tutp);
		return cf_cau;
	}
	
	public Vo_CF_CreateAndUpgrade tower_Upgrade_TimeAndPrice(Vo_Tower vo,
			Vo_Worker[] workers, int tolevel) {
		TowerUpgradeTimeParameter tutp = getUParam(vo, workers, tolevel);
		Vo_CF_CreateAndUpgrade cf_cau = tower_Upgrade_TimeAndPrice(vo, workers, tutp);
		return cf_cau;
	}
	
	public TowerUpgradeTimeParameter getUParam(Vo_Tower vo,
			Vo_Worker[] workers,int tolevel){
		int wLevel = getWLevel(workers);
		int uLevel = service_Transaction.service_RD.getRD(Vo_RD.ID_WORKER).uLevel;
		// cLevel is the number of levels to climb: from 3 to 5 it is 2.
		int cLevel = getCLevel(vo, tolevel);
		TowerUpgradeTimeParameter towerUpgradeTimeParameter = 
				new TowerUpgradeTimeParameter(vo.type, vo.build.level,
						workers.length, wLevel, uLevel, cLevel);
		
		return towerUpgradeTimeParameter;
	}
	
	public int getCLevel(Vo_Tower vo, int tolevel){
		// Zero or negative when tolevel is not above the current level.
		int cLevel = tolevel - vo.build.level;
		return cLevel;
	}
	
	/**
	 * 判断塔是否能够升到某个级别
	 * @param vo
	 * @param tolevel
	 * @param B_wcLevel2
	 * @return
	 */
	public boolean canbeLevelUp4ChallMode(Vo_Tower vo, int tolevel, int B_wcLevel2){
		
		// Allows at most B_wcLevel2 levels at once: level 2 with B_wcLevel2 = 3 may go up to 5.
		return tolevel <= vo.build.level+B_wcLevel2;
	}
	
	/**
	 * 判断塔是否能够升到某个级别
	 * @param vo
	 * @param tolevel
	 * @param B_wcLevel1
	 * @return
	 */
	public boolean canbeLevelUp4StageMode(Vo_Tower vo, int tolevel, int B_wcLevel1){
		
		Vo_RD rd = service_Transaction.service_RD.getRD(Vo_RD.ID_WORKER);

		// The step count may not exceed the worker research level plus B_wcLevel1: uLevel 1 and
		// B_wcLevel1 1 allow a tower at level 2 to reach 4.
		return rd.uLevel+B_wcLevel1>=getCLevel(vo, tolevel);
	}

	public boolean tower_Upgrade_enoughMoney(Vo_Tower vo, int tolevel) {
		
		// An empty worker array gives count 0 and average level 0, so the price is computed
		// without workers.
		TowerUpgradeTimeParameter utParam = getUParam(vo, new Vo_Worker[]{}, tolevel);
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, utParam);
		int money = service_Transaction.service_Upgrade.getUpgradePrice(utParam);
		return service_Transaction.service_Player.getVo().silverCoin >= money;
	}
	
	public List<Vo_Worker> tower_Upgrade_enoughTime(Vo_Tower vo, Vo_Worker[] workers, int tolevel){
		
		TowerUpgradeTimeParameter utParam = getUParam(vo, workers, tolevel);		
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, utParam);
		List<Vo_Worker> lWorkers = tower_Upgrade_enoughTime(workers, utParam);
		return lWorkers;
	}
	
	private List<Vo_Worker> tower_Upgrade_enoughTime(
			Vo_Worker[] workers, TowerUpgradeTimeParameter utParam) {

		// Plugins are applied again before reading the upgrade time.
		service_Transaction.service_Upgrade.refresh_CSP(service_Transaction.getArchive().mPlaugins, utParam);
		long time = service_Transaction.service_Upgrade.getUpgradeTime(utParam);
		List<Vo_Worker> lWorkers = enoughTime(workers, time);
		return lWorkers;
	}

	private void setWorker(Vo_Worker[] workers, Vo_CF_CreateAndUpgrade cf_cau){
		// Only the player's own worker records with a matching uid are booked, not the passed
		// objects; a null array books nobody.
		if(workers!=null){
			for (Vo_Worker vo_Worker : workers) {
				for (Vo_Worker vw : service_Transaction.service_Player.getWorkers()) {
					if(vw.uid.compareTo(vo_Worker.uid) == 0){
						
						// The work period restarts at the current clock time with the build length
						// from cf_cau.
						vw.workPeriod.reset(service_Transaction.service_Clock.getClockGmtTime(), cf_cau.getBulidTimeLength());
					}
				}
			}
		}
	}
	
	public int tower_sell(Vo_Tower tower,ISaveable.IOnSavedCB onSavedCB) throws Exception{
		// 服务事件监听器
		Init_Event.init_Event(tower);
		// The sale value from service_Sell is credited; the null callback defers the save to the
		// end of this method.
		int money = service_Transaction.service_Sell.sell(tower);
		stWealth.money_set(money,false,null);
		tower.build.listener_Tower_Sell.action(tower);
		// 消费通知
		Vo_Player player = service_Transaction.service_Player.getVo();
		Init_Event.init_Event(player);
		player.listener_P_onMoneyChange.action(player, money);
		// Each worker recorded on the tower gets its player record's work period reset.
		for (Vo_Worker worker : tower.build.workers) {

			service_Transaction.service_Player.getWorker(worker.uid).
			workPeriod.reset();
		}
		if(onSavedCB!=null){
			service_Transaction.save(onSavedCB);
		}
		return money;
	}
	
	public int tower_sell(Vo_Tower tower,boolean useItem411,ISaveable.IOnSavedCB onSavedCB) throws Exception{
		
		int money = -1;
		// The sale happens only when item 411 is requested and consumed; otherwise -1 is returned
		// and nothing is saved.
		if(useItem411&&stWealth.item_use(411, 1, null)){
			// The inner sale gets no callback so only one save happens, below.
			money = tower_sell(tower,null);
			// After a paid sale, the plugin at index 1 is turned back into its item and put in the
			// bag.
			if(money>0&&tower.build.plaugins.size()>1){
				Vo_T_Plugins plugins =  tower.build.plaugins.get(1);
				Vo_Item voItem = service_Transaction.service_Item.getItemFromPlugins(plugins.mType, plugins.mgrade);
				stWealth.item_get(voItem.id, 1, null);
			}
		}
		
		if(onSavedCB!=null&&money > 0){
			
			service_Transaction.save(onSavedCB);
		}
		
		return money;
	}
	
	public boolean tower_sell_hasItem411(){
		
		// Reads the bag through service_Player, while canBuild reads it through stWealth.
		return service_Transaction.service_Player.getItemFromBag(411)!=null;
	}
	
	/**
	 * 获取塔的打造时间和价格
	 * @param towerBuildTimeParameter
	 * @param workers
	 * @return 塔的打造时间
	 */
	public Vo_CF_CreateAndUpgrade tower_getBuildTime(TowerBuildTimeParameter towerBuildTimeParameter, Vo_Worker[] workers){
		// Unlike tower_bulid_TimeAndPrice, this does not apply the archive's plugins first.
		return service_Transaction.service_Create.getCF_Tower_bulid_TimeAndPrice(
				towerBuildTimeParameter, workers);
	}
	
	/**
	 * 数据操作
	 * 镶嵌宝石
	 */
	public Vo_Tower tower_inlay(Vo_Tower tower, int itemID,ISaveable.IOnSavedCB onSavedCB) throws Exception{
		
		// init_Event is called on the gem before the null check below.
		Vo_T_Plugins aimPlugins = service_Transaction.service_Item.getPluginsFromItem(itemID);
		Init_Event.init_Event(aimPlugins);
		
		// A valid gem and at least one plugin on the tower are required; otherwise null is
		// returned.
		if(aimPlugins!=null
				&&tower.build.plaugins.size()>0){
			
			// The gem at index 1 is kept if its grade is higher: grade 3 rejects a new grade 2 but
			// accepts 3.
			if(tower.build.plaugins.size()>1
					&&tower.build.
					plaugins.
					get(1).
					mgrade>aimPlugins.mgrade){
				// 已镶嵌的宝石等级更高，不镶嵌
				tower = null;
				
			}else{
				// 消耗宝石道具，并卸载该塔已有的宝石
				Vo_Item item = service_Transaction.service_Player.useItem(itemID, 1);
				Init_Event.init_Event(item);
				// A null item means the gem could not be taken from the bag, and nothing changes.
				if(item!=null){
					item.listener_Item_Gone.action(item);
					//道具扣除成功，开始操作
					for (int i = 0; i < tower.build.plaugins.size(); i++) {
						// Every plugin that maps to an item is returned to the bag and removed.
						// After a removal i is set to 0 and the loop's increment moves it to 1, so
						// scanning resumes at index 1. Plugins with no item stay.
						Vo_T_Plugins vo = tower.build.plaugins.get(i);
						Vo_Item aimItem = service_Transaction.service_Item.getItemFromPlugins(vo.mType, vo.mgrade);
						Init_Event.init_Event(aimItem);
						if(aimItem!=null){
							vo.listener_Plugins_Uninstall.action(vo,tower);
							service_Transaction.service_Player.catchItem(aimItem.id, 1);
							aimItem.listener_Item_Get.action(aimItem);
							tower.build.plaugins.remove(vo);//卸载宝石
							i=0;//重新循环
						}
					}
					// 安装aim宝石
					tower.build.plaugins.add(aimPlugins);
					// The new gem is appended after any plugins that stayed.
					aimPlugins.listener_Plugins_Install.action(aimPlugins,tower);
					
					// The achievement and the save both need a callback.
					if(onSavedCB!=null){
						
						//镶嵌宝石成就
						ST_OF.getInstance().unlock(Service_Achievements.AchievementsID_OF.ID_948802);
						service_Transaction.save(onSavedCB);
					}
					return tower;			
				}else{
					// 道具不足
					tower = null;
				}
			}
		}else{
			// 宝石无效或塔没有插件
			tower = null;
		}
		return tower;
	}
	
	public Vo_T_Plugins tower_getGemFromTower(Vo_Tower voTower){

		// Returns the first plugin whose mType divided by 100 is 5, excluding 500: 503 qualifies,
		// 500 and 612 do not. No match returns null.
		List<Vo_T_Plugins> allPlugins = voTower.build.plaugins;
		Vo_T_Plugins plugins = null;
		for (int i = 0; i < allPlugins.size(); i++) {		
			plugins = allPlugins.get(i);
			if ((plugins.mType/100) == 5 &&
				(plugins.mType != 500) ){
			return plugins;
			}
		}
		plugins = null;
		return plugins;
	}
	
	public HashMap<Integer, List<Vo_T_Plugins>> tower_hasGem(){
		// Lists towers with more than one plugin, keyed by tower id; each value is the tower's own
		// plugin list.
		HashMap<Integer,List<Vo_T_Plugins>> data = new HashMap<Integer, List<Vo_T_Plugins>>();
		
		Set<Map.Entry<Integer,Vo_Tower>> enries = service_Transaction.service_Stage.getVo().mTowers.entrySet();
		for (Map.Entry<Integer, Vo_Tower> entry : enries) {
			if(entry.getValue().build.plaugins.size()>1){
				
				data.put(entry.getKey(), entry.getValue().build.plaugins);
			}
		}
		
		return data;
	}
	
	/**
	 * 判断type的宝石，是否全部上满
	 * @param type
	 * @return
	 */
	public boolean hasGemType(int type){
		// True only if every listed tower has a plugin of this type; with no such towers it stays
		// true, and once false it stays false.
		boolean ok = true;
		HashMap<Integer, List<Vo_T_Plugins>> hashMap = tower_hasGem();
		Set<Map.Entry<Integer,List<Vo_T_Plugins>>> entries = hashMap.entrySet();
		for (Map.Entry<Integer, List<Vo_T_Plugins>> entry : entries) {
			List<Vo_T_Plugins> data = entry.getValue();
			if(ok&&hasGemType(data, type)){
				ok = true;
			}else{
				ok = false;
			}
		}
		return ok;
	}
	
	private boolean hasGemType(List<Vo_T_Plugins> data, int type){
		
		boolean z;
		// Linear search for the first plugin with the matching type.
		for (Vo_T_Plugins voTPlugins : data) {
			
			if(voTPlugins.mType == type){
				
				return true;
			}
		}
		
		z = false;
		return z;
	}
	
	public int tower_transformation(Vo_Tower vo, int rdID,ISaveable.IOnSavedCB onSavedCB) throws Exception{
		int result = -1;
		// overMax true means the tower's summed transformation levels already reached the cap.
		boolean canbe = !overMax(vo);
		if(canbe){
			// 获取rd等级，每个塔的research等级一定小于等于当前的research等级
			Vo_RD rd = service_Transaction.service_RD.getRD(rdID);
			// The configured price is negated to debit.
			int money = (int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(), 
					"RTP", "3", "ALL", "tranPrice")*-1;
	
			// 获取塔的research等级，并且置入，等级加一
			if(!vo.build.transformation.containsKey(rdID)){
				
				money = stWealth.money_set(money,false,null);
				if(money>=0){
					// 扣钱成功
					vo.build.transformation.put(rdID, 1);
					
					result = 1;
				}
			}else{
	
				int level = vo.build.transformation.get(rdID);
				if(level<rd.uLevel){
					
					money = stWealth.money_set(money,false,null);
					if(money>=0){
						// 扣钱成功
						result = level+1;
						vo.build.transformation.put(rdID, result);
					}
				}
			}
			
			// The save and money notification run even when nothing was bought; money then still
			// holds the negated price.
			if(	onSavedCB!=null){
				
				service_Transaction.save(onSavedCB);
			}
			
			// 消费通知
			Vo_Player player = service_Transaction.service_Player.getVo();
			Init_Event.init_Event(player);
			player.listener_P_onMoneyChange.action(player, money);
		}
		return result;
	}

	public boolean overMax(Vo_Tower vo) {
		int sumRd = 0;
		// The cap applies to the sum over all rdIDs: levels 2 and 3 against a cap of 5 give true.
		int maxTrans = (int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(),
				"RTP", "4", "ALL", "rdLevelMax");
		Set<Map.Entry<Integer, Integer>> entry = vo.build.transformation.entrySet();
		for (Map.Entry<Integer, Integer> entry2 : entry) {
			sumRd=sumRd+ entry2.getValue();
		}
		
		boolean canbe ;
		if(sumRd>=maxTrans){
			canbe = true;
		}else{
			canbe = false;
		}
		return canbe;
	}

	/**
	 * 配置文件容易限制总共可以升多少级
	 * @return
	 */
	public int getMaxTrans(){
		
		int maxTrans = (int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(),
				"RTP", "4", "ALL", "rdLevelMax");
		return maxTrans;
	}
	
	/**
	 * 该塔的某项rd是否能够升级
	 * @param vo
	 * @param rdID
	 * @return
	 */
	public boolean overMax(Vo_Tower vo,int rdID) {
		// Returns false only when the total is under the cap and this rdID's level is below the
		// research level. rdID must already be in transformation, as the unboxed null of a missing
		// key throws.
		boolean canbe = !overMax(vo);
		int currRD = service_Transaction.service_RD.getRD(rdID).uLevel;
		if(canbe&&vo.build.transformation.get(rdID)<currRD){
			canbe = true;
		}else{
			canbe = false;
		}
		return !canbe;
	}

	public int geTransformationPrice(int rdID) {
		// The price comes from the ITP entry and does not depend on rdID.
		int money = (int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(), 
				"ITP", "1", 
				"1", "iPrice");
		return money;
	}
	
	public boolean tower_Transformation_enoughMoney(int rdID) {
		int money = geTransformationPrice(rdID);
		return service_Transaction.service_Player.getVo().silverCoin >= money;
	}

	public List<Vo_RD> getTowerRD(Vo_Tower vo_Tower) throws MalformedURLException {
		// Reads the research list through Service_Transaction.getInstance() rather than the
		// inherited field.
		Service_Transaction serviceTransaction = Service_Transaction.getInstance();
		List<Vo_RD> rds = serviceTransaction.service_RD.getVo().rds;
		List<Vo_RD> towerRds = new ArrayList<Vo_RD>();
		// Types 0, 1 and 3 get their matching research entries; types 2, 4 and any other type get
		// an empty list.
		switch (vo_Tower.type) {
		case 0:
			for (int i = 0; i < rds.size(); i++) {
				Vo_RD rd = rds.get(i);
				if(rd.id==Vo_RD.ID_ARROW_T_attack||rd.id==Vo_RD.ID_ARROW_T_speed){
					
					towerRds.add(rd);
				}
			}
			break;
		case 1:
			for (int i = 0; i < rds.size(); i++) {
				Vo_RD rd = rds.get(i);
				if(rd.id==Vo_RD.ID_TURRET_T_speed){
					
					towerRds.add(rd);
				}
			}
			break;
		case 2:
			
			break;
		case 3:
			for (int i = 0; i < rds.size(); i++) {
				Vo_RD rd = rds.get(i);
				if(rd.id==Vo_RD.ID_BLADE_T_speed||rd.id==Vo_RD.ID_BLADE_T_aimA||rd.id==Vo_RD.ID_BLADE_T_aimS){
					
					towerRds.add(rd);
				}
			}
			break;
		case 4:
			
			break;

		default:
			break;
		}
		
		return towerRds;
	}

	/**
	 * 塔造好了
	 * @param vo_Tower
	 * @throws Exception 
	 */
	public void tower_buildDone(Vo_Tower vo_Tower,ISaveable.IOnSavedCB onSavedCB
			) throws Exception{
		// Workers are released and the new tower starts at level 1.
		tower_resetWokers(vo_Tower);
		vo_Tower.build.level = 1;
		if(onSavedCB!=null){
			
			service_Transaction.save(onSavedCB);
		}
	}

	/**
	 * 塔升级完成
	 * @param vo_Tower
	 * @throws Exception 
	 */
	public void tower_UpgradeDone(Vo_Tower vo_Tower,ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// P1 is a fraction used as the chance for item 412.
		float P1 = service_Transaction.service_Conf.getParams(service_Transaction.getContext(), 
				"IYX", "1", 
				"412", "P1");
		
		tower_resetWokers(vo_Tower);
		
		// The && means item 412 is consumed only when the chance hits. With max 10, level 4 rises
		// to 9, and level 7 would reach 12 and is capped at 10.
		if(MathPlus.isBingo(P1*100)&&stWealth.item_use(412, 1, null)){
			
			// 使用道具412，提升最大等级的一半，不超过最大等级
			int max = service_Transaction.service_Upgrade.getMaxLevel(vo_Tower.type);
			
			int level = vo_Tower.build.level + max/2;
			vo_Tower.build.level = level>=max?max:level;
		}else{
			
			// 否则，按升级的级数提升
			vo_Tower.build.level += vo_Tower.build.cLevel;
		}
		
		if(onSavedCB!=null){
			
			service_Transaction.save(onSavedCB);
		}
	}

	private void tower_resetWokers(Vo_Tower vo_Tower){
		// 结束计时
		vo_Tower.build.period.reset();
		for(int i=0;i<vo_Tower.build.workers.size();i++){
			Vo_Worker aimVoWorker = 
					service_Transaction.service_Player.
					getWorker(vo_Tower.build.workers.get(i).uid);
			if(aimVoWorker!=null){
				// worker 结束计时
				aimVoWorker.workPeriod.reset();
			}
		}
		//清空worker
		vo_Tower.build.workers.clear();
	}
}
