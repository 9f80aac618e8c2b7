/*
 * Hosts one game session on top of AndEngine's layout activity. It sizes the display and camera,
 * then shows a loading screen whose progress advances as the engine calls onLoadEngine,
 * onLoadResources, onLoadScene and onLoadComplete. Meanwhile it asks the shared
 * Service_Transaction singleton to load game data and report back through a listener. The mode
 * read from the intent (1 normal or guide, 2 challenge, 3 offline) picks the touch handler, the
 * arbiters registered on the service and which dialogs appear. Closing goes through
 * finish(boolean), where the service tears down on a worker thread before the activity really
 * finishes, and onDestroy releases audio, receivers and cached objects.
 */
package cn.solleno.goblinTD;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.solleno.goblinTD.arbiter.Arbite_CU;
import cn.solleno.goblinTD.arbiter.Arbite_G_Plugins;
import cn.solleno.goblinTD.arbiter.Arbite_Help;
import cn.solleno.goblinTD.arbiter.Arbite_Hero;
import cn.solleno.goblinTD.arbiter.Arbite_ItemTipes;
import cn.solleno.goblinTD.arbiter.Arbite_TimerTask;
import cn.solleno.goblinTD.arbiter.Arbite_Worker;
import cn.solleno.goblinTD.arbiter.ArbiterManager;
import cn.solleno.goblinTD.arbiter.Arbiter_BloodsuckingEnemy;
import cn.solleno.goblinTD.arbiter.Arbiter_Enemies;
import cn.solleno.goblinTD.arbiter.Arbiter_EnemyDead;
import cn.solleno.goblinTD.arbiter.Arbiter_OF;
import cn.solleno.goblinTD.arbiter.Arbiter_Stage;
import cn.solleno.goblinTD.arbiter.Arbiter_TrackEnemy;
import cn.solleno.goblinTD.arbiter.Arbiter_Tran;
import cn.solleno.goblinTD.arbiter.Arbiter_UI_Base;
import cn.solleno.goblinTD.arbiter.Arbiter_UI_Challenge;
import cn.solleno.goblinTD.arbiter.Arbiter_UI_Guide;
import cn.solleno.goblinTD.arbiter.Arbiter_UI_Normal;
import cn.solleno.goblinTD.arbiter.Arbiter_UI_SNS;
import cn.solleno.goblinTD.broadcast.ManageC2dmBroadcast;
import cn.solleno.goblinTD.event.sys.IListener_Inited;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction_IO;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Umeng;
import cn.solleno.goblinTD.ui.Resources;
import cn.solleno.goblinTD.ui.Resources_Music;
import cn.solleno.goblinTD.ui.Resources_Sound;
import cn.solleno.goblinTD.ui.UI_Const;
import cn.solleno.goblinTD.ui.UI_Loading;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Challenge;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Guide;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Offline;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_SNS;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Menu;
import cn.solleno.goblinTD.ui.subassembly.US_NextStageDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast_TB;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.US_dialog_rateit;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Menu;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog_Rateit;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.elromex.common.Generic;
import cn.elromex.common.SpeedTester;

import com.mobclick.android.MobclickAgent;

import java.net.MalformedURLException;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class GameActivity extends LayoutGameActivity {
	/*************************** UI Field ************************************/
	private ZoomCamera mCamera;
	/**
	 * Set from the display size in onCreate and read by onLoadEngine; being static, every reader
	 * sees the values of the most recently created activity.
	 */
	public static int Camera_width = 0;
	public static int Camera_height = 0;
	public RenderSurfaceView mRenderSurfaceView;

	/*************************** UI Field ************************************/
	private Resources mResources;
	private Resources_Music music;
	private Resources_Sound sound;
	private SurfaceScrollDetector mScrollDetector;
	private ScreenCapture mScreenCapture;
	private Display display = null;
	/**
	 * Created while the activity is constructed, so it posts to the main thread; the init listener
	 * and the loading screen use it to move work back onto the UI thread.
	 */
	public Handler mHandler = new Handler();

	/**
	 * Built in getRenderSurfaceViewID; its progress value also gates key handling in onKeyDown.
	 */
	public UI_Loading mLoading;

	public Service_Transaction service_Transaction = null;
	public SpeedTester speedTester = null;

	/**
	 * Set by finish() and cleared in onCreate; onPause and hideSounds use it to tell a deliberate
	 * close from the screen merely being left.
	 */
	private static boolean destorying = false;

	public Bundle pSavedInstanceState = null;

	/**
	 * Display size must be stored before super.onCreate, because AndEngine's activity setup calls
	 * onLoadEngine, which reads Camera_width and Camera_height.
	 */
	protected void onCreate(Bundle pSavedInstanceState) {
		destorying = false;
		this.pSavedInstanceState = pSavedInstanceState;

		WindowManager m = getWindowManager();
		display = m.getDefaultDisplay();
		Camera_width = display.getWidth();
		Camera_height = display.getHeight();

		// 适配屏幕尺寸
		autoAdjustDensity(1.5f, UI_Const.standardWidth, UI_Const.standardHeight);

		// Density is adjusted before this call because the layout is inflated during it;
		// initService below needs mLoading, which only exists once getRenderSurfaceViewID has run
		// inside this call.
		super.onCreate(pSavedInstanceState);

		// 构造后
		mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.td_rendersurfaceview);

		// The dialog stack is static, so entries left from an earlier session would otherwise
		// count as open dialogs in the back-key handling.
		AsynchronousDialog.DialogStack.clear();

		// 初始化service 数据 装载并异步 显示 loading 画面
		initService();

		MobclickAgent.onError(this);

		new Service_Umeng(this).umeng_event(R.string.uevent_user,
				R.string.uevent_user_playgame);

		Thread.currentThread().setName("GameActivity MainThread");

	}

	/**
	 * Throws if the intent carries no extras; unlike getBeginWave it has no fallback.
	 */
	private int getMode() {
		return this.getIntent().getExtras().getInt(Service_Transaction.Key_Mode);
	}

	/**
	 * Returns the wave to start from: 0 when the extra is missing or reading it fails, and
	 * negative values are raised to 0, so -3 becomes 0.
	 */
	private int getBeginWave() {
		int beginWave = 0;
		try {
			beginWave = this.getIntent().getExtras()
					.getInt(Service_Transaction.Key_challWaves);
			beginWave = beginWave < 0 ? 0 : beginWave;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return beginWave;
	}

	@Override
	public Engine onLoadEngine() {
		SpeedTester speedTester = SpeedTester.startTest("onLoadEngine");
		// 构造需要的信息 给 引擎
		float scale_width = 1f;
		float scale_height = 1f;
		float scale = 1f;
		// 屏幕大于1024*768 时，
		if ((Camera_width > 1024 || Camera_height > 768)) {
			// Both divisions are between ints, so the ratios are whole numbers. A 1280 by 800
			// screen gives 1 and 1, scale 1, and the camera stays 1280 by 800. A 2048 by 1536
			// screen gives 2 and 2, and the camera becomes 4096 by 3072. Screens within 1024 by
			// 768 keep scale 1.
			scale_width = Camera_width / 1024;
			scale_height = Camera_height / 768;
			scale = scale_width > scale_height ? scale_width : scale_height;
		}
		float mCamera_width = Camera_width * scale;
		float mCamera_height = Camera_height * scale;

		mCamera = new ZoomCamera(0f, 0f, mCamera_width,
				mCamera_height);
		// 将当前摄像机依照最大摄像机边界进行调整。
		mCamera.setBounds(0f, 1024f, 0f,
				768f);
		// 若这设为TRUE，则会实行上面设置的边界。若边界无法容纳屏幕，而边界是中心位置，则其为不变。默认值为FALSE
		mCamera.setBoundsEnabled(true);

		// Fullscreen and landscape, with a resolution policy that keeps the display's aspect
		// ratio; music and sound are enabled because Resources_Music and Resources_Sound are
		// loaded through this engine.
		Engine engine = new Engine(
				new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
						new RatioResolutionPolicy(Camera_width, Camera_height),
						mCamera).setNeedsMusic(true).setNeedsSound(true));

		speedTester.done();
		return engine;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.gamelayout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		// The loading screen is created here, at 10 percent, so it exists before initService and
		// the engine load callbacks report further progress.
		mLoading =
				new UI_Loading(this, mHandler, new UI_Loading.IOnLoad() {

					// Runs when the loading screen finishes. The mode's dialogs are created before
					// initArbiter starts the game loops, and any exception ends the session
					// without saving.
					public void onLoaded() {
						try {
							// The toast appears only outside offline and challenge modes.
							if (!isOffline() && !isChallenge()) {
								US_Toast_TB.makeText(GameActivity.this, 1).show();
							}

							if (service_Transaction != null) {
								do_challenge();

								do_stage();

								initArbiter();

								service_Transaction.mC2dmManage.InitC2dmRegistrationID();
							}

						} catch (Exception e) {
							e.printStackTrace();
							finish(false);
						}
					}

					// Asks for a rating only in normal mode, on levels 5, 15 and 35, and only
					// while the stage has no towers yet. Level 15 with zero towers prompts; level
					// 15 with three towers does not.
					private void do_stage() {
						/* 第一次必弹出评价对话框 */
						boolean needSale = service_Transaction.service_Stage.getVo().level == 5
								|| service_Transaction.service_Stage.getVo().level == 15
								|| service_Transaction.service_Stage.getVo().level == 35;
						if (needSale && service_Transaction.service_Stage.getVo().mTowers.size() < 1) {
							needSale = true;
						} else {
							needSale = false;
						}

						if (isNormal() && needSale) {
							US_dialog_rateit.create(new ADL_Dialog_Rateit());
						}

					}

					// Challenge sessions open the challenge help list; every other mode instead
					// calls LB_726517 on an ST_OF built around the service.
					private void do_challenge() {

						if (isChallenge()) {
							US_dialog.createFromList(new ADL_Dialog(), null,
									service_Transaction.service_Help.getChallengeHelp());
						} else {
							new ST_OF(service_Transaction).LB_726517();
						}

					}

				});

		mLoading.setProgress(10, getString(R.string.Loading_message1));
		return R.id.td_rendersurfaceview;
	}

	/**
	 * The listener and the challenge level are set before initService starts loading, because the
	 * listener is what reports completion or failure back to this activity.
	 */
	private void initService() {
		speedTester = SpeedTester.startTest("initService");
		try {
			mLoading.setProgress(70, getString(R.string.Loading_message2));

			service_Transaction = Service_Transaction.getInstance();

			service_Transaction.setListener_Inited(iListener_Inited);

			// The target level for challenge mode comes from the intent, or 13 when absent.
			service_Transaction.setAimLevel4Chall(this.getIntent().getIntExtra(
					Service_Transaction.Key_challLevel, 13));

			service_Transaction.initService(getMode(), getBeginWave(), this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Callbacks from the service's load. They move onto the main thread through mHandler because
	 * they touch views and the activity.
	 */
	IListener_Inited iListener_Inited = new IListener_Inited() {
		public void onSuccess() {
			mHandler.post(new Runnable() {
				public void run()
				{
					if (mLoading != null)
					{
						// Challenge sessions show no map name or level. Other modes show the
						// stage's level: level 7 fills the level template with 7 and shows the map
						// name for 7.
						if (!isChallenge())
						{
							mLoading.getMapText().setVisibility(View.VISIBLE);
							mLoading.getMapLevelText().setVisibility(View.VISIBLE);

							int level = service_Transaction.service_Stage.getVo().level;
							mLoading.getMapText()
									.setText(service_Transaction.service_Map.getMapName(level));
							mLoading.getMapLevelText().setText(
									String.format(
											GameActivity.this.getString(
													R.string.mapLevelTemplate
													), level));
						}
					}

					Log.v("onSuccess", System.currentTimeMillis() + "");
					speedTester.done();
					onLoad();
				}
			});

		}

		// The failure is reported to the caller through the result code before the activity
		// closes, on the UI thread as onSuccess does.
		public void onFailure(String exceptionMessage) {
			Log.v("onFailure", exceptionMessage);
			GameActivity.this.setResult(R.string.resultCode_error);
			mHandler.post(new Runnable() {
				public void run() {
					GameActivity.this.finish();
				}
			});
		}
	};

	protected void onLoad() {
		super.onLoad();
	}

	@Override
	public void onLoadResources() {
		SpeedTester speedTester = SpeedTester.startTest("onLoadResources");
		// At 80 percent, textures, music and sound are prepared against the engine and the
		// service's configuration.
		mLoading.setProgress(80, getString(R.string.Loading_message3));

		// Asset names are prefixed from here on; loadDone's face_box_tiled.png is read from gfx/
		// because of it.
		TextureRegionFactory.setAssetBasePath("gfx/");

		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
		mResources = Resources.initResources(this.getApplicationContext(), mEngine,
				service_Transaction);
		music = Resources_Music.initMusic(this.getApplicationContext(), mEngine,
				service_Transaction.service_Conf);
		sound = Resources_Sound.initSound(this.getApplicationContext(), mEngine,
				service_Transaction.service_Conf);
		speedTester.done();
	}

	@Override
	public Scene onLoadScene() {
		SpeedTester speedTester = SpeedTester.startTest("onLoadScene");
		mLoading.setProgress(98, getString(R.string.Loading_message4));
		// A scene with 20 layers. The screen capture entity is added to the last one.
		Scene scene =
				new Scene(
						20
						);

		scene.registerUpdateHandler(new FPSLogger());
		// Touch areas are tested front to back, so the entity drawn on top gets a touch first.
		scene.setOnAreaTouchTraversalFrontToBack();
		mScreenCapture = new ScreenCapture();
		scene.getLayer(scene.getLayerCount() - 1).addEntity(mScreenCapture);

		speedTester.done();
		return scene;
	}

	@Override
	public void onLoadComplete() {
		// Order matters. loadDone starts the sprite whose end sets progress to 100. The service
		// receives the engine objects before the touch handler is initialised, and the handler is
		// attached to the scene only after init. Any failure closes the session without saving.
		try {
			this.loadDone();
			SpeedTester speedTester = SpeedTester.startTest("onLoadComplete");
			service_Transaction.onEngineLoadComplete(mHandler, mEngine,
					mResources,

					music,

					sound,

					display, mScrollDetector, mScreenCapture);

			UI_Mutual_Base mutual = getUI_Mutual();

			mutual.init();

			mEngine.getScene().setOnSceneTouchListener(mutual);
			mEngine.getScene().setTouchAreaBindingEnabled(true);

			// statist archive data , remove some unused data
			statistics(service_Transaction.getArchive());

			// Scene music starts last, after the archive has been trimmed.
			this.music.playScene();

			speedTester.done();
		} catch (Exception e) {
			e.printStackTrace();
			this.finish(false);
		}
	}

	/**
	 * A 64 by 32 texture cut into 2 columns and 1 row gives two 32 by 32 frames. The sprite never
	 * needs to be seen; only its end callback matters.
	 */
	private void loadDone() {
		Texture mTexture = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		TiledTextureRegion mFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(
				mTexture, this, "face_box_tiled.png", 0, 0, 2, 1);

		// 放在屏幕外，仅用于在动画结束时通知加载完成
		AnimatedSprite loadDoneSprite = new AnimatedSprite(
				-1000f, -100f,
				mFaceTextureRegion);

		// Frame durations of 0 and 1 ms with looping off, so the end callback fires within the
		// first frames the running engine updates.
		loadDoneSprite.animate(new long[] {
				0, 1
		}, false, this.iLoadDoneListener);
		mEngine.getScene().getTopLayer().addEntity(loadDoneSprite);
	}

	/**
	 * Ends loading at 100 percent, which also unlocks key handling in onKeyDown. It then removes
	 * the helper sprite from the top layer, passing its texture and vertex buffers along with it.
	 */
	private AnimatedSprite.IAnimationListener iLoadDoneListener = new AnimatedSprite.IAnimationListener() {

		public void onAnimationFrame(AnimatedSprite pAnimatedSprite, int frame) {
		}

		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {

			Log.v("done", "done");
			mLoading.setProgress(100, getString(R.string.Loading_message5));

			mEngine.getScene()
					.getTopLayer()
					.removeEntity(
							pAnimatedSprite,
							new BufferObject[] {
									pAnimatedSprite.getTextureRegion().getTextureBuffer(),
									pAnimatedSprite.getVertexBuffer()
							});

		}

	};

	/**
	 * Picks the touch handler by mode; offline sessions also reset the training state first.
	 * Returns null when the mode matches none of the four checks.
	 */
	private UI_Mutual_Base getUI_Mutual() throws MalformedURLException {
		UI_Mutual_Base mutual = null;
		if (isGuide()) {
			mutual = UI_Mutual_Guide.getInstance(true);
		} else if (isOffline()) {
			service_Transaction.service_Help.resetTrained();

			mutual = UI_Mutual_Offline.getInstance(true);

		} else if (isNormal()) {

			mutual = UI_Mutual.getInstance(true);
		} else if (isChallenge()) {

			mutual = UI_Mutual_Challenge.getInstance(true);
		}
		return mutual;
	}

	/**
	 * Modes come from the service: 2 is challenge and 3 is offline. Mode 1 is split into guide and
	 * normal by whether attack training is still needed.
	 */
	public boolean isChallenge() {
		return service_Transaction.getCurrMode() == 2;
	}

	public boolean isOffline() {
		return service_Transaction.getCurrMode() == 3;
	}

	public boolean isNormal() {
		return service_Transaction.getCurrMode() == 1
				&& !service_Transaction.service_Help.needAttackTrained();
	}

	public boolean isGuide() {
		return service_Transaction.getCurrMode() == 1
				&& service_Transaction.service_Help.needAttackTrained();
	}

	/**
	 * 精简 archive 中的冗余数据
	 * 
	 * @param archive
	 * @throws MalformedURLException
	 */

	public void statistics(Vo_Archive archive) throws MalformedURLException {
		// Every stage except the last entry in the list is checked. A stage with towers keeps only
		// their count and the cost from stage_Property for its level, and its tower list is
		// emptied; with 3 towers, totleTowerCount becomes 3. An empty list skips the loop, since
		// size() - 1 is -1.
		ST_Global stGlobal = new ST_Global();
		for (int i = 0; i < archive.mVo_Stage.size() - 1; i++) {
			Vo_Stage stage = archive.mVo_Stage.get(i);
			if (stage.mTowers.size() > 0) {
				stage.totleTowerCount = stage.mTowers.size();
				stage.totleCost = stGlobal.stage_Property(stage.level);
				stage.mTowers.clear();
			}
		}
		System.gc();
	}

	/**
	 * Closes the session. Leaderboards are updated, training is marked done, and the service's
	 * destroy runs on a new thread behind Waiting_Tool. The activity finishes only from the
	 * destroy callback, or at once if starting that thread throws. isSave is passed to destroy
	 * unchanged.
	 */
	public void finish(final boolean isSave) {
		this.toLeaderboards();
		if (service_Transaction != null) {
			if (service_Transaction.service_Help != null) {
				service_Transaction.service_Help.setTrained();
			}
			try {
				Waiting_Tool waitingTool = new Waiting_Tool(this) {

					public void stopProgress() {
					}

					public void runProgress() {
						((Service_Transaction_IO) service_Transaction)
								.destroy(new Service_Transaction.IOnDestroy() {

									public void onDestroy() {
										// Calls Activity.finish directly, bypassing the override
										// below so it does not start another teardown.
										GameActivity.super.finish();
									}
								}, isSave);

					}
				};

				Thread thread = new Thread(waitingTool);
				thread.start();
			} catch (Exception e) {
				e.printStackTrace();
				super.finish();
			}

		}
	}

	@Override
	public void finish() {
		// Set before delegating so the onPause that follows takes the destroying branch instead of
		// calling finish again; this path always asks for a save.
		destorying = true;
		this.finish(true);
		this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	protected void onDestroy() {

		try {
			Log.v("onDestroy", "onDestroy");
			// Failures while releasing audio are only logged, so the rest of the cleanup still
			// runs.
			mEngine.getSoundManager().releaseAll();
			mEngine.getMusicManager().releaseAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mEngine != null && mEngine.getScene() != null) {
			mEngine.getScene().reset();
			mEngine.getScene().setOnSceneTouchListener(null);
		}

		if (service_Transaction != null) {

			/* 发送消息 */
			try {
				// Broadcasts the current mail count as text, so 4 mails send "4"; failures are
				// logged and do not stop the cleanup.
				service_Transaction.mManageC2dmBroadcast.SendBroadcast(
						ManageC2dmBroadcast.FileObserverMODIFY, Integer
								.toString(service_Transaction.service_Mail.get().size()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// An exception here, such as Android's error for a receiver that is not
				// registered, is logged and skipped.
				service_Transaction.getContext().unregisterReceiver(
						service_Transaction.mGameReceiverBoradcast);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The archive is cleared before the service, because it is reached through the service.
		Generic.clear(service_Transaction.getArchive());

		Generic.clear(service_Transaction);

		Generic.clear(this);

		UIDestory();

		System.gc();

		super.onDestroy();

		// Cleared after super.onDestroy so the superclass teardown still sees the engine.
		mEngine = null;
	}

	/**
	 * Destroys the current touch handler, held in a local so Generic.clear receives the same
	 * instance. It then empties the main frame layout and the static dialog stack.
	 */
	private void UIDestory() {
		if (UI_Mutual_Base.ui_Mutual != null) {

			UI_Mutual_Base tmpObject = UI_Mutual_Base.ui_Mutual;

			UI_Mutual_Base.ui_Mutual.destroy();

			Generic.clear(tmpObject);

		}
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.MainFrame);
		frameLayout.removeAllViews();
		frameLayout.destroyDrawingCache();

		AsynchronousDialog.DialogStack.clear();
	}

	/**
	 * Uses the same ST_OF wrapper as do_challenge, calling LB_726527 and then LB_726537.
	 */
	private void toLeaderboards() {

		ST_OF of = new ST_OF(service_Transaction);
		of.LB_726527();
		of.LB_726537();
	}

	/**
	 * Runs once loading ends. It creates five managers on the service, registers arbiters
	 * according to the mode and starts them; any failure ends the session without saving.
	 */
	private void initArbiter() {
		try {
			// Constructor arguments as given: 150 here, 1000 for the UI manager in normal mode and
			// 500 otherwise, then 5000, 30 and 700.
			service_Transaction.arbiterManager = new ArbiterManager(
					150
					);

			service_Transaction.arbiterManageUI = new ArbiterManager(
					isNormal() ? 1000 : 500
							);
			service_Transaction.arbiterManageOF = new ArbiterManager(
					5000
					);

			service_Transaction.arbiterManageAttack = new ArbiterManager(
					30
					);

			service_Transaction.arbiterManageSNS = new ArbiterManager(100 * 7
					);
			/* 进行必要的初始化 */

			Arbite_CU arbite_CU = new Arbite_CU(service_Transaction);

			Arbiter_Stage arbiter_MapEvent = new Arbiter_Stage();

			Arbiter_Enemies arbiter_EnemyAppear =
					new Arbiter_Enemies(service_Transaction);

			Arbiter_TrackEnemy arbiter_TrackEnemy =
					new Arbiter_TrackEnemy(service_Transaction);

			Arbite_TimerTask arbite_TimerTask =
					new Arbite_TimerTask(service_Transaction);

			Arbiter_EnemyDead arbiter_EnemyDead =
					new Arbiter_EnemyDead(service_Transaction);

			Arbiter_UI_Base arbiter_UI = null;

			Arbite_Worker arbiterWorker = new Arbite_Worker(service_Transaction);

			Arbite_Hero arbiterHero = new Arbite_Hero(service_Transaction);

			Arbite_Help arbiterHelp = new Arbite_Help(service_Transaction);

			Arbiter_OF arbiterOf = new Arbiter_OF(service_Transaction);

			Arbite_G_Plugins arbiterGPlugins = new Arbite_G_Plugins(service_Transaction);

			Arbiter_BloodsuckingEnemy bloodsuckingEnemy =
					new Arbiter_BloodsuckingEnemy(service_Transaction);

			Arbiter_UI_SNS arbiterUI_Sns = new Arbiter_UI_SNS(service_Transaction);

			Arbiter_Tran arbite_Tran = new Arbiter_Tran(service_Transaction);

			Arbite_ItemTipes arbiteItemTipes =
					new Arbite_ItemTipes(service_Transaction);

			/* 全部活动均要启动 */
			if (isChallenge() || isGuide() || isNormal() || isOffline()) {

				// The surrounding check holds for each of the four modes. So every session puts
				// stage, enemy, tracking, timer, death, hero and plugin arbiters on the main
				// manager, the CU and worker arbiters on the UI manager and the OF arbiter on its
				// own manager.
				service_Transaction.arbiterManager.add(arbiter_MapEvent);
				service_Transaction.arbiterManager.add(arbiter_EnemyAppear);
				service_Transaction.arbiterManager.add(arbiter_TrackEnemy);
				service_Transaction.arbiterManager.add(arbite_TimerTask);
				service_Transaction.arbiterManager.add(arbiter_EnemyDead);
				service_Transaction.arbiterManager.add(arbiterHero);

				service_Transaction.arbiterManager.add(arbiterGPlugins);

				service_Transaction.arbiterManageUI.add(arbite_CU);
				service_Transaction.arbiterManageUI.add(arbiterWorker);

				/* OF 中加入一些监听的事件条件 */
				service_Transaction.arbiterManageOF.add(arbiterOf);
			}

			/* 处理新手相关信息 */
			if (isGuide() || isOffline()) {
				// Guide and offline sessions add the help arbiter and the guide UI. Challenge adds
				// the bloodsucking arbiter to the attack manager. Normal adds it as well, plus the
				// item tips arbiter on the OF manager.
				service_Transaction.arbiterManageUI.add(arbiterHelp);
				arbiter_UI = new Arbiter_UI_Guide(service_Transaction);

			} else if (isChallenge()) {
				service_Transaction.arbiterManageAttack
						.add(bloodsuckingEnemy);
				arbiter_UI = new Arbiter_UI_Challenge(service_Transaction);

			} else if (isNormal()) {
				service_Transaction.arbiterManageAttack
						.add(bloodsuckingEnemy);
				service_Transaction.arbiterManageOF.add(arbiteItemTipes);
				arbiter_UI = new Arbiter_UI_Normal(service_Transaction);
			}

			// The mode's UI arbiter joins the UI manager; Arbiter_Tran is added only in normal and
			// guide sessions.
			service_Transaction.arbiterManageUI.add(arbiter_UI);
			if (isNormal() || isGuide()) {
				service_Transaction.arbiterManageUI.add(arbite_Tran);
			}

			service_Transaction.arbiterManageSNS.add(arbiterUI_Sns);

			// Managers are started only after all their arbiters are registered.
			service_Transaction.arbiterManager.start();
			service_Transaction.arbiterManageUI.start();
			service_Transaction.arbiterManageOF.start();
			service_Transaction.arbiterManageAttack.start();

		} catch (Exception e) {
			e.printStackTrace();
			this.finish(false);
		}

	}

	public ZoomCamera getCamera() {
		return mCamera;
	}

	public Service_Transaction getService_Transaction() {
		return service_Transaction;
	}

	public SurfaceScrollDetector getScrollDetector() {
		return this.mScrollDetector;
	}

	/**
	 * 按键只在加载完成后处理，并且总是消费掉按键事件
	 */

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Progress reaches 98 in onLoadScene and 100 only when the load-done animation ends. So
		// the threshold of 99 admits keys only once loading completes, and until then every key,
		// back included, is swallowed.
		boolean isLoaded = mLoading != null && mLoading.getProgress() >= 99;

		if (isLoaded) {
			showMenu(keyCode);
		}

		return true;
	}

	/**
	 * Back and menu keys are handled only when the archive has player userInfo or the mode is 3;
	 * volume keys are handled either way.
	 */
	private void showMenu(int keyCode) {

		if (service_Transaction.service_Archive.getmArchive().mVo_Player.userInfo == null
				&& service_Transaction.getCurrMode() != 3) {
			if (US_CtrlPanl_Main_SNS.currDialog != null) {
			}

		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// With more than one dialog open, back dismisses the topmost one. The exceptions
				// are the main control panel, which toggles the menu instead, and the next-stage
				// dialog, which ignores back. With one dialog or none, back toggles the menu.
				if (AsynchronousDialog.DialogStack.size() > 1) {
					AsynchronousDialog asynchronousDialog = AsynchronousDialog.DialogStack
							.get(AsynchronousDialog.DialogStack.size() - 1);

					boolean poped = asynchronousDialog instanceof US_CtrlPanl_Main;
					boolean nextStage =
							asynchronousDialog instanceof US_NextStageDialog;

					if (!poped && !nextStage) {
						Log.i("onKeyDown", "" + asynchronousDialog.toString());
						asynchronousDialog.dismiss();
					} else {
						if (!nextStage) {
							showCPM();
						}

					}

				} else {
					showCPM();
				}

			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				showCPM();
			}
		}

		// Each press moves the stored volume by 0.1 and writes it back to settings; from 0.5, up
		// gives 0.6. A volume at 1 or above is set to 1, and on the way down a volume at 0 or
		// below is set to 0.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			float pVolume = service_Transaction.service_Conf.getSettingsFloat(
					R.string.setting_key_pVolume, 1f);

			if (pVolume < 1f) {
				pVolume += 0.1d;
			} else {
				pVolume = 1f;
			}

			setVolume(pVolume);
			service_Transaction.service_Conf.putSettingsFloat(R.string.setting_key_pVolume,
					pVolume);

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			float pVolume =
					service_Transaction.service_Conf.getSettingsFloat(R.string.setting_key_pVolume,
							1f);

			if (pVolume > 0f) {
				pVolume -= 0.1d;
			} else {
				pVolume = 0f;
			}

			setVolume(pVolume);
			service_Transaction.service_Conf.putSettingsFloat(R.string.setting_key_pVolume,
					pVolume);
		}
	}

	/**
	 * Toggles the control menu: creates it when none is showing, otherwise dismisses the current
	 * one.
	 */
	private void showCPM() {
		if (US_CtrlPanl_Menu.currDialog == null) {
			US_CtrlPanl_Menu.create(new ADL_CtrlPanl_Menu());
		} else {
			US_CtrlPanl_Menu.currDialog.dismiss();
		}
	}

	/**
	 * Applies the volume to three tracks with fixed ratios. At 0.8, scene music plays at 0.8,
	 * fight music at 0.56 and tower building music at 0.12.
	 */
	private void setVolume(final float pVolume) {
		service_Transaction.getArchive().mMusic.setVolume(
				service_Transaction.getArchive().mMusic.music_Scene, pVolume);

		service_Transaction.getArchive().mMusic.setVolume(
				service_Transaction.getArchive().mMusic.music_Scene_Fight, pVolume * 0.7f);

		service_Transaction.getArchive().mMusic
				.setVolume(
						service_Transaction.getArchive().mMusic.music_Tower_Building, pVolume * 0.15f);
	}

	/**
	 * Key releases are all consumed too, matching onKeyDown.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public void onResume() {

		// Resume reverses what pause set up: coverData is dropped, and saved music and sound
		// settings are written back before the superclass resumes.
		discover();
		MobclickAgent.onResume(this);
		showSounds();
		getVibrator();
		super.onResume();
	}

	@Override
	public void onPause() {
		// Leaving the screen without a prior finish() ends and saves the session through finish().
		// During a deliberate close, a load still in progress returns resultCode_exit and closes
		// at once; otherwise cover runs.
		if (!destorying) {
			this.finish();
		} else {
			if (mLoading != null && !mLoading.isEnd()) {
				this.setResult(R.string.resultCode_exit);
				super.finish();
			} else {
				this.cover();
			}

		}
		MobclickAgent.onPause(this);
		hideSounds();
		super.onPause();
	}

	private int[] coverData = null;

	/**
	 * Fills a 500-entry array with the player's current silverCoin. If reading the archive fails,
	 * the error is logged and entries not yet filled stay 0.
	 */
	private void cover() {
		coverData = new int[500];
		try {
			for (int i = 0; i < coverData.length; i++) {
				coverData[i] =
						service_Transaction.getArchive().mVo_Player.silverCoin;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void discover() {
		coverData = null;
	}

	/**
	 * Reads the vibrator setting, default true, into vibratorTurnTmp on each resume.
	 */
	private void getVibrator() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		String mkey = this.getString(R.string.setting_key_Vibrator);
		vibratorTurnTmp = settings.getBoolean(mkey, true);
	}

	/**
	 * Null until hideSounds stores the settings; showSounds restores them only when both are set.
	 */
	public Boolean musicTurnTmp = null;
	public Boolean soundTurnTmp = null;

	public Boolean vibratorTurnTmp = true;

	private void showSounds() {
		if (musicTurnTmp != null && soundTurnTmp != null) {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			String mkey = this.getString(R.string.setting_key_Music);
			String skey = this.getString(R.string.setting_key_Sound);
			editor.putBoolean(mkey, musicTurnTmp);
			editor.putBoolean(skey, soundTurnTmp);
			editor.commit();
		}
	}

	/**
	 * Outside a deliberate close, it stops all music and remembers the music and sound settings
	 * (default true) in the fields above. It then writes both settings as false, so they stay off
	 * until showSounds restores them.
	 */
	private void hideSounds() {
		if (!destorying) {

			if (service_Transaction != null
					&& service_Transaction.getArchive() != null
					&& service_Transaction.getArchive().mMusic != null) {
				service_Transaction.getArchive().mMusic.stopAll();
			}

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();

			String mkey = this.getString(R.string.setting_key_Music);
			String skey = this.getString(R.string.setting_key_Sound);

			musicTurnTmp = settings.getBoolean(mkey, true);
			soundTurnTmp = settings.getBoolean(skey, true);

			editor.putBoolean(mkey, false);
			editor.putBoolean(skey, false);
			editor.commit();
		}

	}

	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
	}

	/**
	 * 屏幕适应
	 * 
	 * 根据屏幕的宽高比例适配屏幕密度：取宽、高两个缩放比中较小的一个乘以标准密度，作为density值。
	 * 
	 * 注意：调用此方法的位置必须在setContentView 之前
	 * 
	 * @param defaultDensity
	 *            标准密度值
	 * @param reduceWidth
	 *            标准宽
	 * @param reduceHeight
	 *            标准高
	 */
	private void autoAdjustDensity(float defaultDensity, int reduceWidth, int reduceHeight) {
		// A 960 by 640 screen against a 480 by 320 standard gives ratios 2 and 2, so the density
		// becomes 1.5 times 2, which is 3. At 800 by 480 the ratios are 1.67 and 1.5, and the
		// density becomes 2.25.
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		float realDensity;
		float realPixel = ((float) dm.widthPixels) / reduceWidth;
		float realPixel2 = ((float) dm.heightPixels) / reduceHeight;
		if (realPixel > realPixel2) {
			realDensity = defaultDensity * realPixel2;
		} else {
			realDensity = defaultDensity * realPixel;
		}

		dm.density = realDensity;
	}

}
