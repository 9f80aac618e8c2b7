/*
 * Builds the game's services as one shared, lazily created instance and drives start-up.
 * initService loads the current OpenFeint user. On success it moves to a background thread, which
 * creates the services, reads remote property files, loads the archive, rebuilds its plugins and
 * reports the result through listener_Inited. save makes every public IArchiveAble field write
 * itself into the shared Vo_Archive before persisting it, and load fills the services back from
 * that archive or starts a new game. save, load and the engine hook all dereference services or
 * the archive, so they need start-up to have finished first.
 */
package cn.solleno.goblinTD.serivce.transaction;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.arbiter.ArbiterManager;
import cn.solleno.goblinTD.bulider.FamBulider;
import cn.solleno.goblinTD.common.IArchiveAble;
import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.event.sys.IListener_Inited;
import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.base.Service_Item;
import cn.solleno.goblinTD.serivce.base.Service_Map;
import cn.solleno.goblinTD.serivce.base.Service_Pay;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Archive;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Load;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Archive_CloudStorage;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Archive_DB;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Load_CloudStorage;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Load_DB;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Create;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_EnemyAppear;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Help;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Hero;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Inlay;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Mail;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Manage_Damage;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_RD;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Sell;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Stage;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Umeng;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.ui.Resources;
import cn.solleno.goblinTD.ui.Resources_Music;
import cn.solleno.goblinTD.ui.Resources_Sound;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_ContinuousUpgradeTime;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_RDFactorsBuildTime;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_RDFactorsUpgradeTime;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_WorkerFactorsBuildTime;
import cn.solleno.goblinTD.vo.plugins.bu.Vo_G_P_WorkerFactorsUpgradeTime;
import cn.solleno.goblinTD.vo.plugins.enemy.Vo_G_P_Enemy_BOSS;
import cn.solleno.goblinTD.vo.plugins.enemy.Vo_G_P_Enemy_D;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Anthony;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Cameron;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_DeathGod;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ElectricWizard;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_EnLinDegree;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_FalinNa;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_JimStormpike;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_KaTuoke;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_MaryWhite;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_MokaDan;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Oni;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Scarborough;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Spark;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ZelaSi;
import cn.solleno.goblinTD.vo.plugins.state.Vo_G_P_State;
import cn.elromex.common.SpeedTester;
import cn.elromex.common.io.FileCommon;
import cn.elromex.common.sqlite.DBHelper;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.Properties;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;

public class Service_Transaction extends Service_Transaction_Event {
	/**
	 * Created by getInstance and set back to null by destroy, so the next getInstance after
	 * destroy builds a fresh instance.
	 */
	public static Service_Transaction service_Transaction = null;

	/**
	 * Set on the init thread from service_Archive.mArchive; initPlugins, Plaugins_G_P_Hero and
	 * onEngineLoadComplete dereference it, so they only work after loadArchive.
	 */
	private Vo_Archive archive = null;
	private Context context = null;

	/**
	 * save compares this user's ID with the archive owner's ID before writing anything.
	 */
	private User currUser = null;
	private FamBulider famBulider = null;
	
	/**
	 * Stays null until the user load succeeds; it is set on the callback before the background
	 * thread starts.
	 */
	public Typeface fontFace=null;

	private Service_Transaction() throws MalformedURLException {
	}

	/**
	 * The first call constructs the instance; later calls return it until destroy clears it.
	 */
	public static Service_Transaction getInstance() throws MalformedURLException {
		if (service_Transaction == null) {
			service_Transaction = new Service_Transaction();
		}
		return service_Transaction;
	}

	/**
	 * Only mode and context are set before returning; the outcome arrives later through
	 * listener_Inited, so setListener_Inited should be called first. Mode_Stage reads cf_URL, and
	 * any other mode reads cf_challenge_URL.
	 */
	public void initService(final int mode, final Context context, final User.DownloadProfilePictureCB dlProfileCB) throws MalformedURLException {
		this.currMode = mode;
		currUser = OpenFeint.getCurrentUser();
		this.context = context;

		// Loading the user is asynchronous, and all further setup waits for its success callback.
		currUser.load(new User.LoadCB() {

			@Override
			public void onSuccess() {
				// 加载Typeface
				fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/MTCORSVA.TTF");
				
				// Network reads, database setup and archive loading run on this separate thread,
				// not on the caller's.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Order matters: the services must exist before loadArchive uses
							// service_Archive, and archive must be set before Init_Event and the
							// stage listener read it.
							initService(context);
							loadArchive();
							Init_Event.initEvent(archive);							
							
							// 关卡初始化句柄
							if (archive.mVo_Stage.size() > 0) {
								Vo_Stage stage = archive.mVo_Stage.get(archive.mVo_Stage.size() - 1);
								stage.listener_Stage_Enter.action(stage);
							}
							
							currUser.downloadProfilePicture(dlProfileCB);
							
							//初始化被动技能
							Plaugins_G_P_Hero();
							
							if (listener_Inited != null) {
								listener_Inited.onSuccess();
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (listener_Inited != null) {
								String s = "";
								s = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
								listener_Inited.onFailure(s);
							}
						}
					}

					// Builds the services in dependency order: each constructor receives ones
					// built above it, e.g. service_Conf before the clocks, heroes and map, so
					// reordering can pass nulls.
					private void initService(Context context) throws MalformedURLException, IOException, ClassNotFoundException, UnsupportedEncodingException, Exception {
						FileCommon.mkDir(context.getString(R.string.cf_sd_path));
						DBHelper dbHelper;
						dbHelper = DBHelper.getInstance(context, context.getString(R.string.cf_db_path));
						famBulider = new FamBulider(context);

						service_Amf = new Service_Amf(context.getString(R.string.amf_URL), context.getString(R.string.service_URL), context.getString(R.string.currency_URL));

						// The DB stream is wrapped by the cloud-storage stream, which takes it as
						// its second argument; the load streams are chained the same way.
						IStream_Archive iStream_Archive = new Stream_Archive_DB(context, null, dbHelper);
						iStream_Archive = new Stream_Archive_CloudStorage(context, iStream_Archive, service_Amf.getArchiveWebService());

						IStream_Load iStream_Load = new Stream_Load_DB(context, null, dbHelper);
						iStream_Load = new Stream_Load_CloudStorage(context, iStream_Load, service_Amf.getArchiveWebService());

						// 读配置文件
						InputStream input;
						Properties properties_cf;
						if (mode == Mode_Stage) {
							input = new URL(context.getString(R.string.cf_URL)).openStream();
						} else {
							input = new URL(context.getString(R.string.cf_challenge_URL)).openStream();
						}
						// Each file is loaded and its stream closed in turn; if load throws, close
						// is skipped and the exception goes to run's catch.
						properties_cf = new Properties();
						properties_cf.load(input);
						input.close();

						input = new URL(context.getString(R.string.cf_map_URL)).openStream();
						Properties properties_cf_map = new Properties();
						properties_cf_map.load(input);
						input.close();

						input = new URL(context.getString(R.string.cf_item_URL)).openStream();
						Properties properties_cf_item = new Properties();
						properties_cf_item.load(input);
						input.close();

						input = new URL(context.getString(R.string.cf_pay_URL)).openStream();
						Properties properties_cf_pay = new Properties();
						properties_cf_pay.load(input);
						input.close();

						service_Item = new Service_Item(properties_cf_item, context);

						service_Conf = new Service_Conf(context, service_Amf, properties_cf);

						// Two clocks share the same config and differ only in the third argument.
						// Both are started here, but destroy stops only service_Clock.
						service_Clock = new Service_Clock(service_Conf, context, 300);
						service_Clock_Fighting = new Service_Clock(service_Conf, context, 100);
						service_Clock.startClock();
						service_Clock_Fighting.startClock();

						service_Hero = new Service_Hero(context, service_Conf);

						// The archive service is bound to the current user's ID; loadOtherPlayer
						// rebinds it to another ID.
						service_Archive = new Service_Archive(service_Clock, currUser.userID(), iStream_Archive, iStream_Load);

						service_Map = new Service_Map(service_Conf, context, properties_cf_map);

						serivce_pay = new Service_Pay(properties_cf_pay, context);

						service_Stage = new Service_Stage(context, properties_cf_map, service_Conf, service_Hero, service_Map);

						service_Player = new Service_Player(context, service_Item, service_Hero, currUser, service_Conf, service_Amf, service_Clock, null);
						service_Help = new Service_Help(service_Archive, service_Conf, context);
						service_Mail = new Service_Mail(service_Amf, currUser.userID());

						service_Manage_Damage = new Service_Manage_Damage(context, service_Conf);
						service_EnemyAppear = new Service_EnemyAppear(service_Conf, service_Clock, context);

						service_Create = new Service_Create(context, service_Conf, service_Archive, service_Clock);
						service_Upgrade = new Service_Upgrade(context, service_Conf, service_Archive, service_Clock);
						service_Sell = new Service_Sell(context, service_Conf, service_Archive);
						service_Inlay = new Service_Inlay(context, service_Conf, service_Archive);

						service_RD = new Service_RD(context, service_Conf);
						service_Achievements = new Service_Achievements();
						
						service_Umeng = new Service_Umeng(context);
					}

					// Loads with no observer and exposes the result as archive. The plugins are
					// appended before load runs, because newGame passes mPlaugins to refresh_CSP.
					private void loadArchive() throws Exception {
						SpeedTester speedTester = SpeedTester.startTest("loadArchive");
						service_Archive.load(null);
						setArchive(service_Archive.mArchive);
						// 重新构建插件
						initPlugins();
						load(null);
						speedTester.done();
					}

				});
				// Naming the thread after the class makes it identifiable in thread dumps and
				// logs.
				thread.setName(Service_Transaction.class.getName());
				thread.start();

			}

			@Override
			public void onFailure(String exceptionMessage) {
				// A failed user load is forwarded to listener_Inited; the background thread never
				// starts.
				super.onFailure(exceptionMessage);
				if (listener_Inited != null) {
					listener_Inited.onFailure(exceptionMessage);
				}
			}

		});																						
																																															
	}

	/**
	 * 初始化插件.
	 */
	public void initPlugins() {
		// Appends eight plugins, each given this instance; nothing here clears mPlaugins, so a
		// second call adds duplicates.
		archive.mPlaugins.add(new Vo_G_P_WorkerFactorsBuildTime(this));
		archive.mPlaugins.add(new Vo_G_P_RDFactorsBuildTime(this));
		archive.mPlaugins.add(new Vo_G_P_WorkerFactorsUpgradeTime(this));
		archive.mPlaugins.add(new Vo_G_P_RDFactorsUpgradeTime(this));
		archive.mPlaugins.add(new Vo_G_P_ContinuousUpgradeTime(this));
		archive.mPlaugins.add(new Vo_G_P_Enemy_D(this));
		archive.mPlaugins.add(new Vo_G_P_Enemy_BOSS(this));
		
		//取得状态栏缓冲插件
		archive.mPlaugins.add(new Vo_G_P_State(this));		
	}
	
	/**
	 * 初始化英雄技能插件.
	 */
	private void Plaugins_G_P_Hero() {
		// One candidate plugin is built per hero class, then each owned hero adds the first
		// candidate whose id equals its own. Owning heroes whose ids match Cameron and Oni adds
		// exactly those two; unowned heroes add none.
		List<Vo_Hero> heros=service_Stage.getHeros();		
		List<Vo_G_P_Hero> hero_plugin = null;
		if (hero_plugin == null) {
			hero_plugin = new ArrayList<Vo_G_P_Hero>();
		}
		hero_plugin.clear();
		hero_plugin.add(new Vo_G_P_Hero_Anthony(this));
		hero_plugin.add(new Vo_G_P_Hero_Cameron(this));
		hero_plugin.add(new Vo_G_P_Hero_DeathGod(this));
		hero_plugin.add(new Vo_G_P_Hero_ElectricWizard(this));
		hero_plugin.add(new Vo_G_P_Hero_EnLinDegree(this));
		hero_plugin.add(new Vo_G_P_Hero_FalinNa(this));
		hero_plugin.add(new Vo_G_P_Hero_JimStormpike(this));
		hero_plugin.add(new Vo_G_P_Hero_KaTuoke(this));
		hero_plugin.add(new Vo_G_P_Hero_MaryWhite(this));
		hero_plugin.add(new Vo_G_P_Hero_MokaDan(this));
		hero_plugin.add(new Vo_G_P_Hero_Oni(this));
		hero_plugin.add(new Vo_G_P_Hero_Scarborough(this));
		hero_plugin.add(new Vo_G_P_Hero_Spark(this));
		hero_plugin.add(new Vo_G_P_Hero_ZelaSi(this));		
		
		for (Vo_Hero vo_Hero : heros) {
			for (Vo_G_P_Hero vo_G_P_Hero : hero_plugin) {
				if(vo_G_P_Hero.id==vo_Hero.id){//如果此英雄已被拥有，则将对应技能插件初始化
					archive.mPlaugins.add(vo_G_P_Hero);
					// Stops at the first matching candidate, so one hero adds at most one plugin.
					break;
				}
			}
		}
	}

	@Override
	public void save(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// Timing runs on every call, but the rest only runs when the current user owns the archive
		// and the mode is Mode_Stage; otherwise onSavedCB is never called.
		SpeedTester speedTester = SpeedTester.startTest("saveSpeedTest");

		if (currUser.userID().compareTo(service_Archive.mArchive.mVo_Player.openFeintUserInfo.userID()) == 0 && currMode == Mode_Stage) {
			{// 反射
				// getFields returns public fields, inherited ones included. Each value that
				// implements IArchiveAble writes itself into mArchive; null or non-archivable
				// values throw, and the empty catch skips them.
				Field[] fields = this.getClass().getFields();
				for (Field field : fields) {
					try {
						IArchiveAble archiveAble = (IArchiveAble) field.get(this);
						archiveAble.toArchive(service_Archive.mArchive);					
					} catch (Exception e) {
						
					}
				}
			}
			// Persisting happens only after every field has written its state.
			service_Archive.save(onSavedCB);
		}
		speedTester.done();
	}
	
	

	/**
	 * Rebinds the archive service to uid and reloads it, then fills stage and player from it; an
	 * empty stage list makes get(-1) throw IndexOutOfBoundsException.
	 */
	public void loadOtherPlayer(String uid, Observer observer) throws Exception {
		service_Archive.setUserID(uid);
		service_Archive.load(observer);
		service_Stage.fillVo(service_Archive.mArchive.mVo_Stage.get(service_Archive.mArchive.mVo_Stage.size() - 1));
		service_Player.fillVo(service_Archive.mArchive.mVo_Player);
	}

	@Override
	public void load(Observer observer) throws Exception {
		// Only Mode_Stage fills services; in other modes the call does nothing, and observer is
		// unused in either case.
		if (currMode == Mode_Stage) {
			service_EnemyAppear.fillVo(service_Archive.mArchive.mEnemyAppear);
			service_Player.fillVo(service_Archive.mArchive.mVo_Player);
			if (service_Archive.mArchive.mVo_Stage.size() > 0) {
				service_Stage.fillVo(service_Archive.mArchive.mVo_Stage.get(service_Archive.mArchive.mVo_Stage.size() - 1));
				service_RD.fillVo(service_Archive.mArchive.mRDs);
				// The player's time period is reset only when it has not begun.
				if (!service_Player.getVo().tPeriod.isBegin())
					service_Player.resetTPeriod();
			} else {
				// An archive with no stages is treated as a fresh player.
				newGame(context);
			}
		}
	}

	/**
	 * Advances to the first stage and derives enemy parameters from its level and map limit. It
	 * applies the plugins to them, writes stage and research state into the archive, then grants
	 * the starting goods.
	 */
	private void newGame(Context context) throws Exception, IllegalAccessException {
		service_Stage.nextStage(true);
		EnemyParameter ep = service_EnemyAppear.getEnemyParameter(service_Stage.getVo().level, service_Stage.geTLevel(), service_Stage.getMap(service_Stage.getVo().level).limit_Enemy);
		service_EnemyAppear.refresh_CSP(getArchive().mPlaugins, ep);
		service_EnemyAppear.reset(ep);
		service_Stage.toArchive(service_Archive.mArchive);

		service_RD.fillVo(null);
		service_RD.toArchive(service_Archive.mArchive);

		service_Player.resetTPeriod();

		initGiven(context);
	}

	private void initGiven(Context context) throws Exception {
		// The starting amounts come from config group GOS, entry 1, items 1 to 6, key Count; the
		// cast to int drops any fraction.
		int money = (int) service_Conf.getParams(context, "GOS", "1", "1", "Count");
		int moneyG = (int) service_Conf.getParams(context, "GOS", "1", "2", "Count");
		int gem1 = (int) service_Conf.getParams(context, "GOS", "1", "3", "Count");
		int gem2 = (int) service_Conf.getParams(context, "GOS", "1", "4", "Count");
		int gem3 = (int) service_Conf.getParams(context, "GOS", "1", "5", "Count");
		int gem4 = (int) service_Conf.getParams(context, "GOS", "1", "6", "Count");

		// Gems are paired as gem1 to 501, gem2 to 504, gem3 to 502 and gem4 to 503.
		service_Player.catchItem(service_Item.getItemFromPlugins(501, 1).id, gem1);
		service_Player.catchItem(service_Item.getItemFromPlugins(504, 1).id, gem2);
		service_Player.catchItem(service_Item.getItemFromPlugins(502, 1).id, gem3);
		service_Player.catchItem(service_Item.getItemFromPlugins(503, 1).id, gem4);
		service_Player.setMoney(money);
		service_Player.setGMoney(moneyG);
		// 30*24*60*60 = 2,592,000 fits an int; multiplying by 1000L makes the result the long
		// 2,592,000,000, which exceeds Integer.MAX_VALUE.
		long time = 30 * 24 * 60 * 60 * 1000L;//30天
		
		// Three workers are created with identical arguments.
		service_Player.creatWorker(10, time);
		service_Player.creatWorker(10, time);
		service_Player.creatWorker(10, time);

		// This save still applies the ownership and mode check.
		save(onSavedCB);
	}

	/**
	 * Stops the arbiters and the main clock and clears the singleton; service_Clock_Fighting is
	 * not stopped here.
	 */
	public void destroy() {
		arbiterStop();
		if(service_Clock!=null){
			service_Clock.stop();
		}
		service_Transaction = null;
	}

	/**
	 * Needs archive set by loadArchive, and the engine's camera must be a ZoomCamera or the cast
	 * throws ClassCastException.
	 */
	public void onEngineLoadComplete(Handler mHandler, Engine engine, Resources mResources, Resources_Music mMusic, Resources_Sound mSound, Display display, SurfaceScrollDetector mScrollDetector) {
		archive.mHandler = mHandler;
		archive.mScene = engine.getScene();
		archive.mEngine = engine;
		archive.mResources = mResources;
		archive.mMusic = mMusic;
		archive.mSound = mSound;
		archive.mCamera = (ZoomCamera) engine.getCamera();
		archive.mDisplay = display;
		archive.mScrollDetector = mScrollDetector;
	}

	@Override
	public void loadAsynchronous(Observer observer) throws Exception {
		// Runs load synchronously on the calling thread.
		load(observer);
	}

	public IListener_Inited getListener_Inited() {
		return listener_Inited;
	}

	/**
	 * onSuccess, and onFailure after an init exception, are called on the background init thread,
	 * not the UI thread.
	 */
	private IListener_Inited listener_Inited = null;

	public void setListener_Inited(IListener_Inited listener_Inited) {
		this.listener_Inited = listener_Inited;
	}

	private void setArchive(Vo_Archive archive) {
		this.archive = archive;
	}

	public Vo_Archive getArchive() {
		return archive;
	}

	public Context getContext() {
		return context;
	}

	public FamBulider getFamBulider() {
		return famBulider;
	}

	/**
	 * 唤醒管理器.
	 * 
	 * <pre>
	 * 唤醒操作类管理器
	 * </pre>
	 */
	public void arbiterResume() {
		// Null managers are skipped, and only paused ones are resumed.
		if (arbiterManager != null && arbiterManager.isPause()) {
			arbiterManager.resume();
		}
		if (arbiterManageOF != null && arbiterManageOF.isPause()) {
			arbiterManageOF.resume();
		}

		if (arbiterManageUI != null && arbiterManageUI.isPause()) {
			arbiterManageUI.resume();
		}
	}

	/**
	 * 暂停管理器.
	 * 
	 * <pre>
	 * 暂停操作类管理器
	 * </pre>
	 */
	public void arbiterPaused() {
		// Only managers that are not already paused are paused.
		if (arbiterManager != null && !arbiterManager.isPause()) {
			arbiterManager.pause();
		}
		if (arbiterManageOF != null && !arbiterManageOF.isPause()) {
			arbiterManageOF.pause();
		}
		if (arbiterManageUI != null && !arbiterManageUI.isPause()) {
			arbiterManageUI.pause();
		}
	}

	/**
	 * 关闭管理器.
	 * 
	 * <pre>
	 * 关闭操作类管理器
	 * </pre>
	 */
	public void arbiterStop() {
		// Every non-null manager is stopped whether or not it is paused.
		if (arbiterManager != null) {
			arbiterManager.stop();
		}
		if (arbiterManageOF != null) {
			arbiterManageOF.stop();
		}
		if (arbiterManageUI != null) {
			arbiterManageUI.stop();
		}
	}


	public static String Key_Mode = "Key_Mode";
	/**
	 * 英雄登陆模式之闯关模式
	 */
	public final static int Mode_Stage = 1;
	/**
	 * 英雄登陆模式之挑战模式
	 */
	public final static int Mode_Challenge = 2;
	
	/**
	 * 英雄登陆模式 默认 闯关模式
	 */
	public int currMode = Mode_Stage;

	/**
	 * 关联中介者管理器.
	 * 
	 * <pre>
	 * Observer takeover
	 * </pre>
	 */
	public ArbiterManager arbiterManager = null;

	/**
	 * UI中介者管理器.
	 * 
	 * <pre>
	 * Observer takeover - UI活动
	 * </pre>
	 */
	public ArbiterManager arbiterManageUI = null;

	/**
	 * OF中介者管理器.
	 * 
	 * <pre>
	 * Observer takeover - OF调用
	 * </pre>
	 */
	public ArbiterManager arbiterManageOF = null;

	/**
	 * 地图服务对象 .
	 */
	public Service_Map service_Map = null;
	/**
	 * 存档服务对象 .
	 */
	public Service_Archive service_Archive = null;
	/**
	 * 配置文件 服务对象 .
	 */
	public Service_Conf service_Conf = null;
	/**
	 * 英雄服务对象 .
	 */
	public Service_Hero service_Hero = null;
	/**
	 * 道具服务对象 .
	 */
	public Service_Item service_Item = null;
	/**
	 * Amf_link 服务对象 .
	 */
	public Service_Amf service_Amf = null;
	/**
	 * 心跳服务线程
	 */
	public Service_Clock service_Clock = null;
	/**
	 * 战斗用的心跳 服务
	 */
	public Service_Clock service_Clock_Fighting = null;
	/**
	 * 帮助文档 服务对象 .
	 */
	public Service_Help service_Help = null;
	/**
	 * 支付服务对象 .
	 */
	public Service_Pay serivce_pay = null;
	/**
	 * 玩家服务对象 .
	 */
	public Service_Player service_Player = null;
	/**
	 * 关卡服务对象 .
	 */
	public Service_Stage service_Stage = null;

	/**
	 * 邮件服务对象 .
	 */
	public Service_Mail service_Mail = null;
	/**
	 * 伤害管理服务对象 .
	 */
	public Service_Manage_Damage service_Manage_Damage = null;
	/**
	 * 敌人出现管理服务对象 .
	 */
	public Service_EnemyAppear service_EnemyAppear = null;
	/**
	 * 建筑创建服务对象 .
	 */
	public Service_Create service_Create = null;
	/**
	 * 升级建筑服务对象 .
	 */
	public Service_Upgrade service_Upgrade = null;
	/**
	 * 销毁建筑服务对象 .
	 */
	public Service_Sell service_Sell = null;
	/**
	 * 宝石镶嵌服务对象 .
	 */
	public Service_Inlay service_Inlay = null;

	/**
	 * 升级研发服务对象 .
	 */
	public Service_RD service_RD = null;

	/**
	 * 游戏内部成就 服务对象
	 */
	public Service_Achievements service_Achievements = null;
	
	/**
	 * Umeng - 友盟服务对象 .
	 */
	public Service_Umeng service_Umeng = null;
	
	
	/**
	 * 存档的响应回调 
	 */
	public ISaveable.IOnSavedCB onSavedCB = new ISaveable.IOnSavedCB() {
		
		// Only logs; initGiven passes this callback to save.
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
	};
	
	
	
}
