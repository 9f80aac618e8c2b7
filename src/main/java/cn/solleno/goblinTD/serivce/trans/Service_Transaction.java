/*
 * Holds the game's whole service layer as one shared singleton, with each variant built by a
 * subclass chosen in getInstance from IndexUIFunc.Log_Type. A subclass installs a Vo_Archive
 * through setArchive and calls initService(Context, int), which loads the server address,
 * downloads four Properties files and builds every service in dependency order. newGame and
 * newGame_challenge then move the stage forward, rebuild the enemy tables and store the result in
 * the archive, while initGiven_Mode_* seed the starting goods. initPlugins and Plaugins_G_P_Hero
 * fill archive.mPlaugins, which the enemy tables read back. The arbiter managers are paused,
 * resumed and stopped as one group.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import cn.solleno.goblinTD.IndexUIFunc;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.arbiter.ArbiterManager;
import cn.solleno.goblinTD.broadcast.C2dmManage;
import cn.solleno.goblinTD.broadcast.GameReceiverBoradcast;
import cn.solleno.goblinTD.broadcast.ManageC2dmBroadcast;
import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.event.sys.IListener_Inited;
import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.base.Service_Item;
import cn.solleno.goblinTD.serivce.base.Service_Map;
import cn.solleno.goblinTD.serivce.base.Service_Pay;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Auction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Create;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_EnemyAppear;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Help;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Hero;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Inlay;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_ItemFlop;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Mail;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Manage_Damage;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_PaypalProperties;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_PlayerRank;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_RD;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Sell;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Social;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Stage;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_TimeBlock;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Umeng;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Vibrator;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.resistance.MagicResistanceManager;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.ui.Resources;
import cn.solleno.goblinTD.ui.Resources_Music;
import cn.solleno.goblinTD.ui.Resources_Sound;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_RDs;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_ContinuousUpgradeTime;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_RDFactorsBuildTime;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_RDFactorsUpgradeTime;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_WorkerFactorsBuildTime;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_WorkerFactorsUpgradeTime;
import cn.solleno.goblinTD.vo.plugins.enemy.Vo_G_P_Enemy_BOSS;
import cn.solleno.goblinTD.vo.plugins.enemy.Vo_G_P_Enemy_D;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Adams;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Anthony;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Bianxi;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Cameron;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_CellularRobotAIU2012;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_DeathGod;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ElectricWizard;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_EnLinDegree;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_FalinNa;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Gul;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_JimStormpike;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_KaTuoke;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_MaryWhite;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_MokaDan;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Oni;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Scarborough;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Spark;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Truck;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ValeryCarter;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ZelaSi;
import cn.solleno.goblinTD.vo.plugins.state.Vo_G_P_State;
import cn.elromex.common.io.FileCommon;
import cn.elromex.common.sqlite.DBHelper;
import cn.elromex.notice.IpSteering;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;

/**
 * Abstract; each subclass supplies the second initService, initService_Player, save and the
 * current user's id, name and type, which the shared setup below calls into.
 */
public abstract class Service_Transaction extends Service_Transaction_Event {
	// **********************************************************
	// * 玩家信息
	// **********************************************************
	public static String Key_Mode = "Key_Mode"; /* key:mode */
	public static String Key_challLevel = "Key_challLevel"; /* key:挑战等级 */
	public static String Key_challWaves = "Key_challWaves"; /* key:挑战波数 */

	/** 单人模式 */
	public static final int Mode_Stage = 1;
	/** 挑战模式 */
	public static final int Mode_Challenge = 2;
	/** 离线模式　*/
	public static final int Mode_Offline = 3;

	/** 单例 */
	public static Service_Transaction service_Transaction = null;

	/** 当前游戏存档对象 */
	private Vo_Archive archive = null;
	/**
	 * Application context used by Px_VD2TD; if it is null there, that method throws.
	 */
	public Context context = null;
	/**
	 * Loaded from the bundled asset font at the start of initService, so it stays null until that
	 * runs.
	 */
	public Typeface fontFace = null;

	/**	完全退出等服务销毁标示 destory 是否销毁  */
	public boolean destoryed = false;

	public String sns_aimUserId = null;
	public String sns_aimUserName = null;

	// **********************************************************
	// * Service
	// **********************************************************
	public IpSteering ipSteering = null;
	/**
	 * Obtained from DBHelper.getInstance with the database path string resource during
	 * initService.
	 */
	public DBHelper dbHelper = null;
	/**
	 * This field and all the service fields below stay null until initService(Context, int) builds
	 * them, so every method that uses them needs that call to have finished first.
	 */
	public Service_Map service_Map = null;
	public Service_Archive service_Archive = null;
	public Service_Conf service_Conf = null;
	public Service_Hero service_Hero = null;
	public Service_Item service_Item = null;
	public Service_Amf service_Amf = null;
	public Service_Clock service_Clock = null;
	public Service_Help service_Help = null;
	public Service_Pay serivce_pay = null;
	public Service_Vibrator service_Vibrator = null;
	public Service_Player service_Player = null;
	// **********************************************************
	// * Archive
	// **********************************************************
	public Service_Stage service_Stage = null;
	/**
	 * Created with the current user's id at the moment initService runs, so that id must already
	 * be known by then.
	 */
	public Service_Mail service_Mail = null;
	// **********************************************************
	// * Service.TU
	// **********************************************************
	public Service_Manage_Damage service_Manage_Damage = null;
	public Service_EnemyAppear service_EnemyAppear = null;
	public Service_Create service_Create = null;
	public Service_Upgrade service_Upgrade = null;

	public Service_Sell service_Sell = null;
	public Service_Inlay service_Inlay = null;

	public Service_RD service_RD = null;

	public Service_Achievements service_Achievements = null;

	public Service_Umeng service_Umeng = null;
	public Service_ItemFlop service_ItemFlop = null;

	public Service_TimeBlock service_TimeBlock = null;
	public Service_PlayerRank service_PlayerRank = null;

	public Service_Social service_Social = null;

	public Service_Auction service_Auction = null;
	public Service_PaypalProperties service_PaypalProperties = null;
	// **********************************************************
	// * Arbiter
	// **********************************************************
	/**
	 * 多线程仲裁器
	 * <p>
	 * 注意这个仲裁队列先实例化与其他的管理对象，在引擎暂停后，此队列优先暂停。
	 * </P>*/
	public ArbiterManager arbiterManager = null;
	/** UI变更 */
	public ArbiterManager arbiterManageUI = null;
	/* OF */
	public ArbiterManager arbiterManageOF = null;
	/* 攻击线程 */
	public ArbiterManager arbiterManageAttack = null;
	/** SNS */
	public ArbiterManager arbiterManageSNS = null;
	// **********************************************************
	// *
	// **********************************************************
	/** 魔抗管理类 */
	public MagicResistanceManager magicResistanceManager = null;

	// **********************************************************
	// *
	// **********************************************************

	public ManageC2dmBroadcast mManageC2dmBroadcast = null;

	/**
	 * Built with this object at the very end of initService, after every service it may reach
	 * through it exists.
	 */
	public GameReceiverBoradcast mGameReceiverBoradcast = null;
	public C2dmManage mC2dmManage = null;

	/**
	 * Only stored and returned here; the shown code never calls it.
	 */
	protected IListener_Inited listener_Inited = null;

	/**
	 * Protected so that callers obtain instances through getInstance, which picks a concrete
	 * subclass.
	 */
	protected Service_Transaction() throws MalformedURLException {
	}

	/*** *************************Default Value Setting Begin*************************** */
	/**
	 * 单例模式
	 * @return Service_Transaction service_Transaction
	 * @throws MalformedURLException
	 */
	public static Service_Transaction getInstance() throws MalformedURLException {
		// Created lazily on the first call. Log_Type 1 gives ST4OF, 2 gives ST4The9, -1 gives
		// ST4OffLine and 3 gives ST4Binding. Any other value builds nothing, so the field stays
		// null and the next call tries again.
		if (service_Transaction == null) {
			if (IndexUIFunc.Log_Type == 1)
				service_Transaction = new ST4OF();
			else if (IndexUIFunc.Log_Type == 2)
				service_Transaction = new ST4The9();
			else if (IndexUIFunc.Log_Type == -1)
				service_Transaction = new ST4OffLine();
			else if (IndexUIFunc.Log_Type == 3)
				service_Transaction = new ST4Binding();
		}
		// May be null when Log_Type matched no branch, so callers must be ready for that.
		return service_Transaction;
	}

	/**
	 * Appends eight plugins to archive.mPlaugins in a fixed order without clearing it first, so
	 * archive must already be set. A second call adds a second copy of each plugin.
	 */
	public void initPlugins() {
		/** 工人建造倍率 */
		archive.mPlaugins.add(new Vo_G_P_WorkerFactorsBuildTime(this));
		/** 科技建造倍率 */
		archive.mPlaugins.add(new Vo_G_P_RDFactorsBuildTime(this));
		/** 工人升级倍率 */
		archive.mPlaugins.add(new Vo_G_P_WorkerFactorsUpgradeTime(this));
		/** 科技升级倍率 */
		archive.mPlaugins.add(new Vo_G_P_RDFactorsUpgradeTime(this));
		/** 连续升级倍率 */
		archive.mPlaugins.add(new Vo_G_P_ContinuousUpgradeTime(this));
		/** 怪物数值修改 */
		archive.mPlaugins.add(new Vo_G_P_Enemy_D(this));
		/** BOSS被动技能 */
		archive.mPlaugins.add(new Vo_G_P_Enemy_BOSS(this));
		/** 主角特殊状态 */
		archive.mPlaugins.add(new Vo_G_P_State(this));

	}

	/** 主角插件 */
	protected void Plaugins_G_P_Hero() {
		// Needs service_Stage to exist and return the heroes the player owns. An empty list skips
		// the filter, so only the Truck plugin is added.
		List<Vo_Hero> heros = service_Stage.getHeros();
		List<Vo_G_P_Hero> providis = null;
		if (providis == null) {
			// The list is always newly made here, so the clear below finds it empty.
			providis = new ArrayList<Vo_G_P_Hero>();
		}
		providis.clear();

		// Nineteen candidate hero plugins are built on every call, whether or not the player owns
		// that hero. Only matching ones reach the archive.
		providis.add(new Vo_G_P_Hero_Anthony(this));
		providis.add(new Vo_G_P_Hero_Cameron(this));
		providis.add(new Vo_G_P_Hero_DeathGod(this));
		providis.add(new Vo_G_P_Hero_ElectricWizard(this));
		providis.add(new Vo_G_P_Hero_EnLinDegree(this));
		providis.add(new Vo_G_P_Hero_FalinNa(this));
		providis.add(new Vo_G_P_Hero_JimStormpike(this));
		providis.add(new Vo_G_P_Hero_KaTuoke(this));
		providis.add(new Vo_G_P_Hero_MaryWhite(this));
		providis.add(new Vo_G_P_Hero_MokaDan(this));
		providis.add(new Vo_G_P_Hero_Oni(this));
		providis.add(new Vo_G_P_Hero_Scarborough(this));
		providis.add(new Vo_G_P_Hero_Spark(this));
		providis.add(new Vo_G_P_Hero_ZelaSi(this));
		providis.add(new Vo_G_P_Hero_Adams(this));
		providis.add(new Vo_G_P_Hero_Gul(this));
		providis.add(new Vo_G_P_Hero_ValeryCarter(this));
		providis.add(new Vo_G_P_Hero_Bianxi(this));
		providis.add(new Vo_G_P_Hero_CellularRobotAIU2012(this));
		// 根据已经获得的主角筛选
		for (Vo_Hero item : heros) {
			for (Vo_G_P_Hero _item : providis) {
				if (_item.id == item.id) {
					// The candidates go into the archive's shared plugin list, the same list that
					// newGame and newGame_challenge pass to refresh_CSP.
					archive.mPlaugins.add(_item);
					break;
				}
			}
		}

		/*** 系统提供全程陪伴 */
		/*** Truck */
		archive.mPlaugins.add(new Vo_G_P_Hero_Truck(this));
	}

	/**
	 * True only when the service archive's mRDs, its inner rds list and at least one entry all
	 * exist. The archive from service_Archive.getmArchive() must itself be non-null, or this
	 * throws.
	 */
	public boolean hasRDs() {
		Vo_RDs rds = service_Archive.getmArchive().mRDs;
		return ((rds != null) && (rds.rds != null) && (rds.rds.size() > 0));
	}

	/**
	 * 初始化新的游戏开始
	 * @param Percent_Exp
	 * */
	protected void newGame(Context context, int Percent_Exp)
			throws Exception, IllegalAccessException {
		// 提升关卡
		service_Stage.nextStage(true, Percent_Exp);
		// **********************************************************
		// * Stage Enemy
		// **********************************************************
		int topWaves = service_Transaction.service_Stage.getVo().topWave;
		// 出怪点在哪里出怪
		List<Integer> le = service_Stage.getMap(
				service_Stage.getVo().level, ipSteering.getServerURL()).limit_Enemy;
		// 信息表
		EnemyParameter ep = service_EnemyAppear.getEnemyParameter(service_Stage
				.getVo().level, service_Stage.geTLevel(), le);
		// Plugins adjust the enemy parameters before reset, so the reset waves use the changed
		// values.
		ep.refresh_CSP(getArchive().mPlaugins, ep);
		// 重置信息表
		service_EnemyAppear.reset(ep, topWaves, le);
		// 保存关卡
		service_Stage.toArchive(service_Archive.getmArchive());

		// **********************************************************
		// * RD Tree
		// **********************************************************

		// 重置科技，并替换 vo
		service_RD.fillVo(null);
		// 保存科技
		service_RD.toArchive(service_Archive.getmArchive());

		// 重置资源消耗监控表时间戳;主要是 掉落道具时间
		service_Player.resetTPeriod();

	}

	/**
	 * 初始化新的游戏开始
	 * @param beginWaves
	 * */
	protected void newGame_challenge(int beginWaves, Context context,
			int Percent_Exp) throws Exception, IllegalAccessException {
		// 提升关卡
		service_Stage.nextStage(true, Percent_Exp);
		// **********************************************************
		// * Stage Enemy
		// **********************************************************
		int topWaves = service_Stage.getVo().topWave;
		// In challenge mode the stage's points field starts at the chosen first wave instead of
		// the value nextStage left.
		service_Stage.getVo().points = beginWaves;
		// 地图
		List<Integer> le = service_Stage.getMap(
				service_Stage.getVo().level, ipSteering.getServerURL()).limit_Enemy;
		// 信息表
		EnemyParameter ep = service_EnemyAppear.getEnemyParameter(service_Stage
				.getVo().level, service_Stage.geTLevel(), le);
		// Same plugin pass as in newGame, applied before the reset below.
		ep.refresh_CSP(getArchive().mPlaugins, ep);
		// 重置信息表
		service_EnemyAppear.reset(ep, beginWaves, topWaves, le);
		// Towers from the previous run are dropped, because challenge mode starts the map empty.
		service_Stage.getVo().mTowers.clear();
		// The stage list is rebuilt so the current stage sits at index level - 1. For level 4,
		// three blank Vo_Stage objects go at 0–2 and the current one at 3. For level 1 the loop
		// does not run and only the current stage is stored. Unlike newGame, this path neither
		// resets the tech tree nor calls service_Stage.toArchive.
		service_Archive.getmArchive().mVo_Stage.clear();
		for (int i = 0; i < service_Stage.getVo().level - 1; i++) {
			service_Archive.getmArchive().mVo_Stage
					.add(new Vo_Stage());
		}
		service_Archive.getmArchive().mVo_Stage.add(service_Stage.getVo());
		// 重置资源消耗监控表时间戳;主要是 掉落道具时间
		service_Player.resetTPeriod();
	}

	/**
	 * 初始化挑战模式数据
	 * @param context
	 * @throws Exception
	 */
	protected void initGiven_Mode_Challenge(Context context) throws Exception {
		// **********************************************************
		// * 给个初始小二,最高
		// **********************************************************
		int workerCount = (int) service_Conf.getParams(context, "CHA", "1", "2", "P1");
		// Existing workers are removed first, so the count from config is the exact total
		// afterwards.
		service_Player.getVo().workers.clear();
		for (int i = 0; i < workerCount; i++) {
			// The duration is 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000.
			// The L suffix keeps the product in long arithmetic. As an int it would pass
			// Integer.MAX_VALUE (2,147,483,647) and overflow.
			service_Player.creatWorker(15, 30L * 24 * 60 * 60 * 1000,
					Vo_Worker.Type_NPC);
		}
		// Sets the worker tech to its maximum level. This needs service_RD to hold that entry, or
		// rd_Worker is null and this throws.
		Vo_RD rd_Worker = service_RD.getRD(Vo_RD.ID_WORKER);
		rd_Worker.uLevel = rd_Worker.maxLevel;
		// 赠送银币
		int silverCoin = (int) service_Conf.getParams(context, "CHA", "1", "1", "P1");
		// Assigns rather than adds, so any earlier silver balance is replaced by the configured
		// amount.
		service_Player.getVo().silverCoin = silverCoin;

		// ***********************************************************
		// * 赠送道具
		// **********************************************************
		service_Player.catchItem(418, 1);
		// Each of these two item ids is granted once, with a count of 1.
		service_Player.catchItem(419, 1);
	}

	/**
	 * 初始化单人模式数据
	 * @param context
	 * @throws Exception
	 */
	protected void initGiven_Mode_Stage(Context context) throws Exception {
		// Every starting amount comes from config group GOS, entry 1, keys 1 to 10, field Count.
		// Each is cast to int, which drops any fraction.
		int money = (int) service_Conf.getParams(context, "GOS", "1", "1", "Count");
		int moneyG = (int) service_Conf.getParams(context, "GOS", "1", "2", "Count");
		int Stone = (int) service_Conf.getParams(context, "GOS", "1", "3", "Count");
		int SuperStone = (int) service_Conf.getParams(context, "GOS", "1", "4", "Count");
		int StoneBloodDiamond = (int) service_Conf.getParams(context, "GOS", "1", "5", "Count");
		int MagicalElementPower = (int) service_Conf.getParams(context, "GOS", "1", "6", "Count");
		// The four stones are resolved through getItemFromPlugins, and the id that comes back is
		// granted. The items below are granted by fixed id.
		service_Player.catchItem(
				service_Item.getItemFromPlugins(501, 1).id, Stone);
		service_Player.catchItem(
				service_Item.getItemFromPlugins(504, 1).id, SuperStone);
		service_Player.catchItem(
				service_Item.getItemFromPlugins(502, 1).id, StoneBloodDiamond);
		service_Player.catchItem(
				service_Item.getItemFromPlugins(503, 1).id, MagicalElementPower);
		int ScrollStabilizer = (int) service_Conf.getParams(context, "GOS", "1", "7", "Count");
		service_Player.catchItem(121, ScrollStabilizer);
		service_Player.catchItem(122, (int) service_Conf.getParams(context, "GOS", "1", "8", "Count"));
		service_Player.catchItem(119, (int) service_Conf.getParams(context, "GOS", "1", "9", "Count"));
		service_Player.catchItem(416, (int) service_Conf.getParams(context, "GOS", "1", "10", "Count"));
		service_Player.catchHero(7);
		// 赠送哥布林币，银币
		service_Player.setMoney(money);
		// The configured amount is used only when the current balance is below 1, so a balance
		// that already exists is kept.
		if (service_Player.getGMoney() < 1)
			service_Player.setGMoney(moneyG);
		// 赠送3个小二
		service_Player.creatWorker(10, 30L * 24 * 60 * 60 * 1000,
				Vo_Worker.Type_NPC);// 30天
		service_Player.creatWorker(10, 30L * 24 * 60 * 60 * 1000,
				Vo_Worker.Type_NPC);// 30天
		service_Player.creatWorker(10, 30L * 24 * 60 * 60 * 1000,
				Vo_Worker.Type_NPC);// 30天
		// Writes the seeded state at once through the abstract save, with the logging callback and
		// callbacks enabled.
		save(onSavedCB, true);
	}

	/**
	 * @see #save(ISaveable.IOnSavedCB, boolean)
	 * */
	public void save(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// Shortcut that always turns the save callbacks on.
		save(onSavedCB, true);
	}

	/**
	 * Default save callback. It only writes log lines, and cancelling does nothing. It is what
	 * initGiven_Mode_Stage passes to save.
	 */
	public ISaveable.IOnSavedCB onSavedCB = new ISaveable.IOnSavedCB() {

		@Override
		public void onSaveFail(Exception e) {
			Log.i("IOnSavedCB", "onSaveFail");
		}

		@Override
		public void onSaveComplete(Vo_Archive archive) {
			Log.i("IOnSavedCB", "onSaveComplete");
		}

		@Override
		public void onSave() throws Exception {
			Log.i("IOnSavedCB", "onSave");
		}

		@Override
		public void onSaveCannel() throws Exception {
		}

	};

	/** *************************Default Value Setting End*************************** */

	public void onEngineLoadComplete(Handler mHandler, Engine engine,
			Resources mResources, Resources_Music mMusic,
			Resources_Sound mSound, Display display,
			SurfaceScrollDetector mScrollDetector, ScreenCapture screenCapture) {
		/** 存储上下文 */
		archive.mHandler = mHandler;
		// Stores engine objects on the archive so that code holding the archive can reach them.
		// archive must already be set, or the first assignment throws.
		archive.mScene = engine.getScene();
		archive.mEngine = engine;
		archive.mResources = mResources;
		archive.mMusic = mMusic;
		archive.mSound = mSound;
		// The cast throws ClassCastException if the engine's camera is not a ZoomCamera.
		archive.mCamera = (ZoomCamera) engine.getCamera();
		archive.mDisplay = display;
		archive.mScrollDetector = mScrollDetector;
		archive.mScreenCapture = screenCapture;

	}

	public IListener_Inited getListener_Inited() {
		return listener_Inited;
	}

	public void setListener_Inited(IListener_Inited listener_Inited) {
		this.listener_Inited = listener_Inited;
	}

	/**
	 * @param _archive
	 *            the archive to set
	 */
	protected void setArchive(final Vo_Archive _archive) {
		// The only place in this class that assigns the archive, so a subclass must call it before
		// initPlugins, onEngineLoadComplete or getArchive are used.
		this.archive = _archive;
	}

	/**
	 * @return the archive
	 */
	public Vo_Archive getArchive() {
		return archive;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Resumes only managers that report being paused. The SNS manager is not touched here or in
	 * arbiterPaused; only arbiterStop reaches it.
	 */
	public void arbiterResume() {
		/* 重新启动线程 仲裁器 */
		if (arbiterManager != null && arbiterManager.isPause()) {
			arbiterManager.resume();
		}
		/* OF */
		if (arbiterManageOF != null && arbiterManageOF.isPause()) {
			arbiterManageOF.resume();
		}
		/* UI */
		if (arbiterManageUI != null && arbiterManageUI.isPause()) {
			arbiterManageUI.resume();
		}
		/* 攻击 */
		if (arbiterManageAttack != null && arbiterManageAttack.isPause()) {
			arbiterManageAttack.resume();
		}
	}

	/**
	 * Pauses the same four managers that arbiterResume restarts, without first checking their
	 * state.
	 */
	public void arbiterPaused() {
		// 仲裁对象状态修改
		/* 线程 仲裁器 */
		if (arbiterManager != null) {
			arbiterManager.pause();
		}
		/* OF */
		if (arbiterManageOF != null) {
			arbiterManageOF.pause();
		}
		/* UI */
		if (arbiterManageUI != null) {
			arbiterManageUI.pause();
		}
		/* 攻击 */
		if (arbiterManageAttack != null) {
			arbiterManageAttack.pause();
		}
	}

	/** 回收所有线程 */
	public void arbiterStop() {
		// 回收线程
		if (arbiterManager != null) {
			arbiterManager.stop();
		}
		/* OF */
		if (arbiterManageOF != null) {
			arbiterManageOF.stop();
		}
		/* UI */
		if (arbiterManageUI != null) {
			arbiterManageUI.stop();
		}
		/* 攻击 */
		if (arbiterManageAttack != null) {
			arbiterManageAttack.stop();
		}
		/* SNS */
		if (arbiterManageSNS != null) {
			arbiterManageSNS.stop();
		}
	}

	/** 预览长度转换 */
	public int Px_VD2TD(float px_vd) {
		// Divides by 1.5 and then scales by screen density, with the int cast cutting off the
		// fraction. For example, 30 at density 2.0 gives 20 × 2 = 40, and 31 at density 1.0 gives
		// 20.67, which becomes 20.
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		return (int) ((px_vd / 1.5F) * dm.density);
	}

	/** 初始化各项服务 */
	protected void initService(Context context, int Log_Type)
			throws MalformedURLException, IOException,
			ClassNotFoundException, UnsupportedEncodingException, Exception {
		// 字体加载对象
		fontFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/MTCORSVA.TTF");
		// 目录初始化
		FileCommon.mkDir(context.getString(R.string.cf_sd_path));
		// SQLite数据库初始化
		dbHelper = DBHelper.getInstance(context,
				context.getString(R.string.cf_db_path));
		// Server Service 初始化
		ipSteering = new IpSteering(
				context.getString(R.string.ServerMap_URL),
				context.getString(R.string.ServerMap_Local));
		// Loading must come before getServerURL, because every URL below is made by putting that
		// server address into a string resource.
		ipSteering.load(context);
		String serverIP = ipSteering.getServerURL();
		String amf_url = String.format(context.getString(R.string.amf_URL), serverIP);
		String service_url = String.format(context.getString(R.string.service_URL), serverIP);
		String currency_url = String.format(context.getString(R.string.currency_URL), serverIP);
		String auction_url = String.format(context.getString(R.string.auction_URL), serverIP);
		String paypalPropertiesServlet_url = String.format(context.getString(R.string.paypalPropertiesServlet_URL), serverIP);
		service_Amf = new Service_Amf(amf_url, service_url, currency_url, auction_url, paypalPropertiesServlet_url);
		// Four blocking network reads, each one a Properties file from the server. Any I/O failure
		// leaves initService through its throws clause, and the services after that point stay
		// null.
		Properties properties_cf = getPropertiesCF(serverIP, context, Log_Type);
		Properties properties_cf_map = getPropertiesCF_Map(serverIP, context);
		Properties properties_cf_item = getPropertiesCF_Item(serverIP, context);
		Properties properties_cf_pay = getPropertiesCF_Pay(serverIP, context);

		// Order matters from here. Conf needs Amf and the main properties, Clock needs Conf,
		// Archive needs Clock and the user id, and Stage needs Hero and Map. Each later service is
		// given earlier ones through its constructor.
		service_Item = new Service_Item(properties_cf_item, context);
		// Json 配置文件服务
		service_Conf = new Service_Conf(context, service_Amf, properties_cf);
		// 时钟服务
		service_Clock = new Service_Clock(service_Conf, context, (5 * 60));
		// 开启时间服务
		service_Clock.startClock();
		// 主角信息服务
		service_Hero = new Service_Hero(context, service_Conf);
		// 档案信息服务
		service_Archive = new Service_Archive(service_Clock, getCurrUserID());
		// 地图信息服务
		service_Map = new Service_Map(service_Conf, context, properties_cf_map);
		// pay信息服务
		serivce_pay = new Service_Pay(properties_cf_pay, context);
		// 震动管理服务
		service_Vibrator = new Service_Vibrator(context);
		// 关卡管理服务<---->怪物管理服务
		service_Stage = new Service_Stage(context,
				properties_cf_map, service_Conf, service_Hero, service_Map, serverIP);
		// 玩家信息服务
		service_Player = this.initService_Player(context);
		// /新手教学服务
		service_Help = new Service_Help(service_Archive, service_Conf, context);
		// 邮件服务
		service_Mail = new Service_Mail(service_Amf, getCurrUserID());
		// 伤害管理服务
		service_Manage_Damage = new Service_Manage_Damage(context, service_Conf);
		// 敌人出现管理服务
		service_EnemyAppear = new Service_EnemyAppear(service_Conf,
				service_Clock, context);
		// 造塔服务
		service_Create = new Service_Create(context, service_Conf,
				service_Archive, service_Clock);
		// 升级服务
		service_Upgrade = new Service_Upgrade(context, service_Conf,
				service_Archive, service_Clock);
		// 卖塔服务
		service_Sell = new Service_Sell(context, service_Conf, service_Archive);
		// 镶嵌服务
		service_Inlay = new Service_Inlay(context, service_Conf,
				service_Archive);
		// 科技管理服务
		service_RD = new Service_RD(context, service_Conf);
		// 成就管理服务
		service_Achievements = new Service_Achievements();
		// Umeng 服务
		service_Umeng = new Service_Umeng(context);
		// 怪物掉落管理服务
		service_ItemFlop = new Service_ItemFlop(context, service_Conf);
		// 购买时的冷却服务
		service_TimeBlock = new Service_TimeBlock();
		// 玩家等级排名服务
		service_PlayerRank = new Service_PlayerRank(context);
		// 社交游戏服务
		service_Social = new Service_Social(service_Amf);
		// 拍卖服务
		service_Auction = new Service_Auction(service_Amf,getCurrUserID());
		//PAYPAL 服务
		service_PaypalProperties = new Service_PaypalProperties(service_Amf);
		// ******************************************************************
		// * 属性抗性类服务
		// ******************************************************************
		// 魔法属性管理器
		magicResistanceManager = new MagicResistanceManager(service_Conf,
				context);

		// **********************************************************
		// * c2dm
		// **********************************************************
		// 从c2dm服务中接受到的消息
		mManageC2dmBroadcast = new ManageC2dmBroadcast();
		// The receiver gets the context after it is constructed, not as a constructor argument.
		mManageC2dmBroadcast.ContextValue(context);
		// 消息广播
		mGameReceiverBoradcast = new GameReceiverBoradcast(this);
		// 消息管理
		mC2dmManage = new C2dmManage(this);
	}

	/**
	 * Fills the payment URL resource with the server address, reads the remote properties and
	 * closes the stream. Exceptions go to the caller.
	 */
	protected Properties getPropertiesCF_Pay(String ServerIP, Context context)
			throws IOException, MalformedURLException {
		InputStream inputStream = null;
		inputStream = new URL(String.format(context.getString(R.string.cf_pay_URL), ServerIP)).openStream();
		Properties properties_cf_pay = new Properties();
		// 读取基础配置文件 用于工厂化
		properties_cf_pay.load(inputStream);
		// 销毁流
		inputStream.close();
		return properties_cf_pay;
	}

	/**
	 * Same pattern as the payment loader, using the item config URL resource.
	 */
	protected Properties getPropertiesCF_Item(String ServerIP, Context context)
			throws IOException, MalformedURLException {
		InputStream inputStream = null;
		inputStream = new URL(String.format(context.getString(R.string.cf_item_URL), ServerIP)).openStream();
		Properties properties_cf_item = new Properties();
		// 读取基础配置文件 用于工厂化
		properties_cf_item.load(inputStream);
		// 销毁流
		inputStream.close();
		return properties_cf_item;
	}

	/**
	 * Same pattern, using the map config URL resource. Its result is shared by Service_Map and
	 * Service_Stage.
	 */
	protected Properties getPropertiesCF_Map(String ServerIP, Context context)
			throws IOException, MalformedURLException {
		InputStream inputStream = null;
		inputStream = new URL(String.format(context.getString(R.string.cf_map_URL), ServerIP)).openStream();
		Properties properties_cf_map = new Properties();
		// 读取基础配置文件 用于工厂化
		properties_cf_map.load(inputStream);
		// 销毁流
		inputStream.close();
		return properties_cf_map;
	}

	/**
	 * Picks the main config URL by mode before the same open, load and close steps as the other
	 * loaders.
	 */
	protected Properties getPropertiesCF(String ServerIP, Context context,
			int Log_Type) throws IOException, MalformedURLException {
		// ********************************************************
		// * 初始化一些Service信息
		// ********************************************************
		String data = null;

		// Only a value equal to Mode_Stage (1) uses cf_URL. Values 2, 3, -1 or any other go to
		// cf_challenge_URL.
		if (Log_Type == Mode_Stage)
		{
			data = String.format(context.getString(R.string.cf_URL), ServerIP);

		}
		else{
			data = String.format(context.getString(R.string.cf_challenge_URL), ServerIP);

		}
		InputStream inputStream = new URL(data).openStream();
		Properties properties_cf = new Properties();
		// 读取基础配置文件 用于工厂化
		properties_cf.load(inputStream);
		// 销毁流
		inputStream.close();
		return properties_cf;
	}

	/**
	 * Entry point each subclass implements. It also receives the experience percent that newGame
	 * and newGame_challenge pass to nextStage.
	 */
	public abstract void initService(final int Log_Type,
			final int Percent_Exp, final Context context)
			throws MalformedURLException;

	/**
	 * Called from initService after service_Stage exists, letting the subclass build the player
	 * service that fits it.
	 */
	protected abstract Service_Player initService_Player(final Context context);

	/**
	 * Implemented by each subclass; the two-argument save above and initGiven_Mode_Stage both go
	 * through it.
	 */
	public abstract void save(final ISaveable.IOnSavedCB onSavedCB,
			boolean enableOnSaveCB) throws Exception;

	// *******************************************************************
	// * 系统内部变量读取方式统一
	// *******************************************************************
	public abstract String getCurrUserID();

	/**
	 * Abstract; each subclass supplies the current user's name.
	 */
	public abstract String getCurrUserName();

	/**
	 * Abstract; each subclass supplies the current user's type.
	 */
	public abstract int getCurrUserType();

	/**
	 * Starts at -1, which matches no mode constant, so every isX check below is false until
	 * setCurrMode runs.
	 */
	protected int currMode =-1 ;
	
	/**
	 * Defaults to level 1 and can only be changed through the setter below.
	 */
	protected int aimLevel4Chall = 1 ;
	
	/***
	 * 指定查询的等级，用于挑战模式和单人模式
	 */
	public void setAimLevel4Chall(int aimLevel4Chall) {
		this.aimLevel4Chall = aimLevel4Chall;
	}
	
	
	public int getCurrMode() {
		return currMode;
	}

	public void setCurrMode(int currMode) {
		this.currMode = currMode;
	}
	
	/**
	 * Reads the mode from the static singleton, not from this object, so it answers for the shared
	 * instance.
	 */
	public boolean isChallenge(){
		return service_Transaction.getCurrMode() == Mode_Challenge;
	}
	public boolean isOffline(){
		return service_Transaction.getCurrMode() == Mode_Offline;
	}
	/**
	 * Mode_Stage is split in two by needAttackTrained: this is true when no training is needed.
	 * The && stops before service_Help is touched unless the mode is Mode_Stage.
	 */
	public boolean isNormal(){
		return service_Transaction.getCurrMode()==Mode_Stage&&(!service_Help.needAttackTrained());
	}
	/**
	 * The other half of that split. For Mode_Stage exactly one of isNormal and isGuide is true,
	 * and for any other mode both are false.
	 */
	public boolean isGuide(){
		return service_Transaction.getCurrMode()==Mode_Stage&&service_Help.needAttackTrained();
	}
	
	/**
	 * One-method callback interface nested in this class.
	 */
	public interface IOnDestroy {

		public void onDestroy();
	}

}
