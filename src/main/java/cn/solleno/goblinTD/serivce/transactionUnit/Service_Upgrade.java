/*
 * Works out how long a tower upgrade takes and what it costs, and stamps that timing onto the
 * tower. refresh_CSP has to run first: it builds the base time and price streams from the
 * parameter in params[0]. It then merges them with the outside streams through the two priority
 * managers. The time and price getters only read the resulting streams. getUpgradeInfo joins the
 * pieces: it checks the target level against the configured maximum, reads time and price, and
 * writes the period, start time, level step and workers into the tower's build data.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ComputerStream_TowerUpgradeBaseTime;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ComputerStream_UpgradeBasePrice;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ComputerStream_UpgradePrice;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ComputerStream_UpgradeTime;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ParamSeter_UpPrice;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ParamSeter_UpTime;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.TowerUpgradeTimeParameter;
import cn.solleno.goblinTD.vo.Vo_CF_CreateAndUpgrade;
import cn.solleno.goblinTD.vo.Vo_Computer_Priority;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.elromex.common.Map_Util;
import cn.elromex.common.computerStream.ComputerStream_Priority;
import cn.elromex.common.computerStream.IHasComputerStream;
import cn.elromex.common.computerStream.IUseComputerStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 负责：
 * （消费计算）服务SERV
 * 
 * 升级塔
 * 
 * 【服务工具模块】
 */
public class Service_Upgrade implements IUseComputerStream {
	
	//-----------------------------------------------服务使用环境 
	private Context context;
	private Service_Conf       service_Conf = null;
	private Service_Archive    service_Archive = null; 
	
	private Vo_Tower vo_Tower = null;
	
	//-----------------------------------------------业务逻辑工具
	private Service_Clock service_Clock = null;                 //系统时钟
	
	//======================== casting (计算流等)==========
	public static final String CSP_AimName_upgreadTower_time = Service_Create.class.getName() + "_upgradeTime";
	/**
	 * Both aim names label this service's targets when its streams are joined with outside streams
	 * in refresh_CSP.
	 */
	public static final String CSP_AimName_upgreadTower_price = Service_Create.class.getName() + "_upgradePrice";
	private ComputerStream_Priority towerUpgradeTime_Priority   = null;                        //增强动作时间计算流
	private ComputerStream_Priority towerUpgradePrice_Priority  = null;                        //增强塔所需金币计算流
	
	//======================= casting 可成形参数 ==========
	private ComputerStream_UpgradeTime         cs_towerUpTime = null;//"哪些加成流还在"由计算流自动管控
	/**
	 * Holds the merged streams that refresh_CSP builds, and stays null until then; the getters
	 * below throw on a null stream.
	 */
	private ComputerStream_UpgradePrice    cs_towerUpPrice = null;
	
	private ComputerStream_Priority.IParamSeter paramSeter_time = null;  //参数变量“加工车间”（流出溢出，塞入空流标定）
	private ComputerStream_Priority.IParamSeter paramSeter_price = null;
	
	/**
	 * 
	 * @param context --- activity or service
	 */
	public Service_Upgrade(Context context,Service_Conf confService, Service_Archive archiveService,Service_Clock service_Clock){
		// The constructor only prepares the priority managers and parameter setters, so the
		// streams themselves do not exist yet.
		this.context = context;
		this.service_Conf = confService;
		this.service_Archive = archiveService;
		this.service_Clock = service_Clock;
		//////////////////////------------------------------------------------------------------1构造 计算流
		//塔升级时间计算流
		towerUpgradeTime_Priority = new ComputerStream_Priority(Vo_Computer_Priority.TowerCreat_Time.class,ComputerStream_TowerUpgradeBaseTime.class.getPackage().getName());
		towerUpgradePrice_Priority = new ComputerStream_Priority(Vo_Computer_Priority.TowerUpgrade_Pirce.class,ComputerStream_UpgradeBasePrice.class.getPackage().getName());
		//////////////////////------------------------------------------------------------------2构造 加工器
		//时间加工器
		paramSeter_time = new ParamSeter_UpTime();
		// Each setter is passed to its matching priority manager in refresh_CSP.
		paramSeter_price = new ParamSeter_UpPrice();
	}
	
	/**
	 * 塔最高等级
	 * @param type
	 * @return
	 */
	public int getMaxLevel(int type){
		// Stays -1 for any type outside 0 to 4, so getUpgradeInfo rejects such towers whenever
		// level plus cLevel is zero or more.
		int maxLevel = -1;
		switch (type) {
		case 0:
			maxLevel = (int)service_Conf.getParams(context, "UTT", "6", "1", "LevelMax");
			break;
		case 1:
			maxLevel = (int)service_Conf.getParams(context, "UTT", "6", "2", "LevelMax");
			break;
		case 2:
			maxLevel = (int)service_Conf.getParams(context, "UTT", "6", "3", "LevelMax");
			break;
		case 3:
			maxLevel = (int)service_Conf.getParams(context, "UTT", "6", "2", "LevelMax");
			break;
		case 4:
			maxLevel = (int)service_Conf.getParams(context, "UTT", "6", "4", "LevelMax");
			break;
		}
		return maxLevel;
	}
	
	/**
	 * 获取塔升级信息，超过最高等级时返回null
	 * @param vo_Tower
	 * @param workers
	 * @param towerUpgradeTimeParameter
	 */
	public Vo_Tower getUpgradeInfo(Vo_Tower vo_Tower,Vo_Worker[] workers, TowerUpgradeTimeParameter towerUpgradeTimeParameter){
		// Upgrades only if the current level plus the step fits the maximum, e.g. level 3 plus
		// step 1 against a maximum of 5 passes (4 <= 5), while against a maximum of 3 the method
		// returns null.
		if(towerUpgradeTimeParameter.level + towerUpgradeTimeParameter.cLevel<=getMaxLevel(vo_Tower.type)){
			Vo_CF_CreateAndUpgrade voCFBulidAndUpgrade = getCF_Tower_Upgrade_TimeAndPrice(vo_Tower, workers, towerUpgradeTimeParameter);
			long upgrade_time = voCFBulidAndUpgrade.getBulidTimeLength();
			// Writes into the caller's tower object and returns that same object: the period runs
			// from the clock's current GMT time for upgrade_time.
			vo_Tower.build.period.delay = upgrade_time;
			vo_Tower.build.period.startTime = service_Clock.getClockGmtTime();
			vo_Tower.build.period.type=getClass().getName();
			vo_Tower.build.cLevel=(int)towerUpgradeTimeParameter.cLevel;
			// The worker list is replaced, not merged, so any workers from an earlier build are
			// dropped.
			vo_Tower.build.workers.clear();
			vo_Tower.build.workers.addAll(Arrays.asList(workers));
		}else{
			vo_Tower = null;
		}
		return vo_Tower;
	}
	/**
	 * 取得升级一个塔所需要的[时间]和[金币]
	 * @param vo_Tower
	 * @param workers
	 * @param towerUpgradeTimeParameter
	 * @return
	 */
	public Vo_CF_CreateAndUpgrade getCF_Tower_Upgrade_TimeAndPrice(Vo_Tower vo_Tower,Vo_Worker[] workers, TowerUpgradeTimeParameter towerUpgradeTimeParameter){
		
		Vo_CF_CreateAndUpgrade vo_CF_BulidAndUpgrade = new Vo_CF_CreateAndUpgrade();
		
		// Sums every worker's level, e.g. workers at levels 2 and 3 give 5, and writes it with the
		// tower type into the parameter object, which the caller therefore sees changed.
		int wLevel=0;
		for(int i=0;i<workers.length;i++){
			wLevel+=workers[i].wLevel;
		}
		towerUpgradeTimeParameter.wLevel=wLevel;
		towerUpgradeTimeParameter.towerType = vo_Tower.type;
		
		//金币
		vo_CF_BulidAndUpgrade.setPrice(getUpgradePrice(towerUpgradeTimeParameter));
		//时间
		vo_CF_BulidAndUpgrade.setBulidTimeLength(getUpgradeTime(towerUpgradeTimeParameter));
		
		return vo_CF_BulidAndUpgrade;
	}
	
	/**
	 * 取得升级塔所需时间
	 * @param towerUpgradeTimeParameter
	 * @return
	 */
	public long getUpgradeTime(TowerUpgradeTimeParameter towerUpgradeTimeParameter){
		// Reads the stream built in refresh_CSP, so the argument has no effect on the result.
		long upgrade_time = cs_towerUpTime.getValue().longValue();
		return upgrade_time;
	}
	
	/**
	 * 取得升级塔所需价格
	 * @param towerUpgradeTimeParameter
	 * @return
	 */
	public int getUpgradePrice(TowerUpgradeTimeParameter towerUpgradeTimeParameter){
		int price = cs_towerUpPrice.getValue().intValue();
		return price;
	}

	/**
	 * 当外环境发生改变时；触发
	 */
	@Override
	public void refresh_CSP(List<IHasComputerStream> list,Object...params) {
		/////////////////////////////-------------------原料准备：casting阶段----------
		//锁定工程刷新参数
		cs_towerUpTime = new ComputerStream_TowerUpgradeBaseTime(service_Conf,context);
		// params[0] must be a TowerUpgradeTimeParameter; empty params or another type throws
		// before any stream is replaced.
		cs_towerUpTime.setTowerUpgradeTimeParameter((TowerUpgradeTimeParameter)params[0]);
		//流带入改变一一
		cs_towerUpTime = (ComputerStream_UpgradeTime)towerUpgradeTime_Priority.PriorityManagement_Jion(CSP_AimName_upgreadTower_time, list, cs_towerUpTime,paramSeter_time);
		
		//锁定工程刷新参数
		cs_towerUpPrice = new ComputerStream_UpgradeBasePrice(service_Conf,this,context);
		cs_towerUpPrice.setTowerUpgradeTimeParameter((TowerUpgradeTimeParameter)params[0]);
		//流带入改变一一
		cs_towerUpPrice = (ComputerStream_UpgradePrice)towerUpgradePrice_Priority.PriorityManagement_Jion(CSP_AimName_upgreadTower_price, list, cs_towerUpPrice, paramSeter_price);
	}
	
	/**
	 * Converts the map to a list and reuses the list version; any exception is only printed, and
	 * the previous streams stay in place.
	 */
	@Override
	public void refresh_CSP(HashMap<String, IHasComputerStream> list, Object... params) {
		Map_Util<String, IHasComputerStream> map_Util = new Map_Util<String, IHasComputerStream>();
		try {
			List<IHasComputerStream> I_list = map_Util.hashMap2List(list, new ArrayList<IHasComputerStream>());
			refresh_CSP(I_list, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * 计算倒计时  毫秒
	 * @param towerUpgradeTimeParameter
	 * @return
	 */
	public long calculateCreatFinish(TowerUpgradeTimeParameter towerUpgradeTimeParameter,Vo_Tower vo_Tower) {
		// Gives milliseconds left, e.g. start 10000, baseTime 5000, now 12000 gives 3000; the
		// value turns negative once the time has passed.
		long currTime = service_Clock.getClockGmtTime();
		return vo_Tower.build.period.startTime+towerUpgradeTimeParameter.baseTime-currTime;
	}
	
	
}
