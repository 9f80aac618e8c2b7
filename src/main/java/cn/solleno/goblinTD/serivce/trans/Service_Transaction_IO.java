/*
 * Saves, loads and tears down the game's transaction state. Saving picks a stream chain by mode:
 * the stage chain is a widget stream wrapping cloud storage wrapping a database stream, and the
 * challenge chain is a single temporary challenge stream. saveArchive first writes every public
 * IArchiveAble field into the shared archive before saving it. Loading initialises the services
 * and reads the archive through a mode-specific load chain. It then fills the stage, player, enemy
 * and RD services, fires the current stage's enter listener and reports to listener_Inited.
 * destroy stops the arbiter, saves when no fight is running, then runs ondestroy, which tears down
 * the clock, music, dialogs, scene layers and static singletons.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.content.Context;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.common.IArchiveAble;
import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Archive;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Load;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Archive_ChallengeTmp;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Archive_CloudStorage;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Archive_DB;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Archive_Widget;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Load_ClallengeTmp;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Load_CloudStorage;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Load_DB;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_GetEnemyTower;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Friend;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.elromex.common.SpeedTester;
import cn.elromex.common.sns.IHaveSN;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Observer;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public abstract class Service_Transaction_IO extends Service_Transaction {

	protected Service_Transaction_IO() throws MalformedURLException {}

	@Override
	public void save(ISaveable.IOnSavedCB onSavedCB, boolean asy) throws Exception {
		// Saving needs a user identity on the archived player; without one nothing is written and
		// the callback only gets onSaveCannel.
		IHaveSN sns = service_Archive.getmArchive().mVo_Player.userInfo;
		if (sns != null) {
			IStream_Archive stream = null;
			// Mode 1 uses the stage chain and mode 2 the challenge chain; any other mode passes
			// stream on as null.
			if (getCurrMode() == 1) {
				stream = getStageModeSaveStream();
			} else if (getCurrMode() == 2) {
				stream = getChallModeSaveStream();
			}
			save(onSavedCB,asy,stream);
		}else{
			if(onSavedCB != null){
				onSavedCB.onSaveCannel();
			}
		}
	}

	private IStream_Archive getChallModeSaveStream() throws MalformedURLException {
		IStream_Archive stream = null;
		// Challenge saves go only to the temporary challenge store, with no inner stream behind
		// it.
		stream = new Stream_Archive_ChallengeTmp(getContext(),null);
		return stream;
	}

	private IStream_Archive getStageModeSaveStream() throws MalformedURLException {
		Stream_Archive_Widget stream = null;
		// The chain is built only when context, DB helper, AMF service and transaction are all
		// set, so clearing any of them makes this return null. The database stream is innermost,
		// cloud storage wraps it, and the widget stream is outermost.
		if (context != null && dbHelper!=null  && service_Amf !=null && service_Transaction != null) {
			IStream_Archive steam_DB = new Stream_Archive_DB(context, null,dbHelper);
			IStream_Archive steam_Cloud = new Stream_Archive_CloudStorage(context,steam_DB,service_Amf.getArchiveWebService());
			stream = new Stream_Archive_Widget(context,steam_Cloud,service_Transaction);
		}
		return stream;
	}

	protected void saveArchive(ISaveable.IOnSavedCB onSavedCB, boolean asy,IStream_Archive stream) throws Exception {
		// getFields returns public fields, inherited ones included. Each field whose value is
		// IArchiveAble writes itself into the shared archive. A null value or one of another type
		// throws inside the try and is passed over.
		Field[] fields = getClass().getFields();
		for (Field field : fields) {
			try {
				((IArchiveAble) field.get(this)).toArchive(service_Archive.getmArchive());
			} catch (Exception e) {
			}
		}
		// The archive is saved only after every field has written into it, so the stream sees
		// their latest values.
		service_Archive.save(onSavedCB,asy,stream);
	}

	private IStream_Load getStageModeLoadStream() throws MalformedURLException {
		IStream_Load steam_DB = new Stream_Load_DB(context, null,dbHelper);
		IStream_Load steam_Cloud = new Stream_Load_CloudStorage(context, steam_DB, service_Amf.getArchiveWebService());
		return steam_Cloud;
	}

	private IStream_Load getChallModeLoadStream() throws MalformedURLException {
		IStream_Load steam_Cloud = null;
		IStream_Load steam_DB = new Stream_Load_DB(context, null,dbHelper);
		steam_Cloud = new Stream_Load_CloudStorage(context, steam_DB, service_Amf.getArchiveWebService());
		// Challenge loads put a temporary challenge layer on top of the same cloud-over-database
		// chain that stage loads use.
		steam_Cloud = new Stream_Load_ClallengeTmp(getContext(),steam_Cloud);
		return steam_Cloud;
	}

	protected void load(int mode, int beginWaves, Context context) {
		try {
			initService(context, mode);
			// Mode 3 follows the same load path as stage mode 1.
			if (currMode == 1 || currMode == 3) {
				load(null, getStageModeLoadStream());
				resolve4Stage();
				completionItems();
			} else if (currMode == 2) {
				load(null, getChallModeLoadStream());
				resolve4Chall(beginWaves);
				// A positive beginWaves marks the challenge as jumping waves; for example 5 gives
				// true, while 0 or -1 give false.
				getArchive().isChallJumpWave = beginWaves <= 0 ? false : true;
			}

			// Events are initialised only after the services have been filled, so they see the
			// resolved archive.
			Init_Event.initEvent(getArchive());

			// The last entry of mVo_Stage is taken as the current stage, and its enter listener
			// runs once everything is loaded.
			Vo_Stage voS = getArchive().mVo_Stage.get(getArchive().mVo_Stage.size() - 1);
			voS.listener_Stage_Enter.action(voS);

			Plaugins_G_P_Hero();

			if (listener_Inited != null) {
				listener_Inited.onSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener_Inited != null) {
				// The failure text is the exception message, or the exception's class name when
				// the message is null.
				String errorStr = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
				listener_Inited.onFailure(errorStr);
			}
		}
	}

	@Override
	public void load(Observer obs, IStream_Load steam) throws Exception {
		SpeedTester test = SpeedTester.startTest("loadArchive");
		service_Archive.load(null, steam);
		
		// stages without a configured top wave get the default from the config
		int topWave = (int) service_Conf.getParams(context, "LES", "2", "6", "topWaves");
		for(Vo_Stage ss : service_Archive.getmArchive().mVo_Stage){
			if(ss.topWave<=0)
				ss.topWave = topWave;
		}
		
		// The loaded archive becomes the current archive before plugins are initialised.
		Vo_Archive archive = service_Archive.getmArchive();
		setArchive(archive);
		initPlugins();
		test.done();
	}

	private void resolve4Chall(int beginWaves) throws UnsupportedEncodingException, Exception, IllegalAccessException {
		service_EnemyAppear.fillVo(service_Archive.getmArchive().mEnemyAppear);
		service_Player.fillVo(service_Archive.getmArchive().mVo_Player);
		// A non-temporary archive starts a fresh challenge at beginWaves. RD data comes from the
		// archive when it has any; otherwise RD is filled empty and written back. A temporary
		// archive instead resumes its last stage and syncs RD back into the archive.
		if (!service_Archive.getmArchive().isTmp) {
			newGame_challenge(beginWaves, context, aimLevel4Chall);
			if (hasRDs()) {
				service_RD.fillVo(service_Archive.getmArchive().mRDs);
			} else {
				service_RD.fillVo(null);
				service_RD.toArchive(service_Archive.getmArchive());
			}
			initGiven_Mode_Challenge(context);
		} else {
			service_Stage.fillVo(getArchive().mVo_Stage.get(getArchive().mVo_Stage.size() - 1));
			service_RD.fillVo(service_Archive.getmArchive().mRDs);
			service_RD.toArchive(service_Archive.getmArchive());
		}
	}

	protected void resolve4Stage() throws UnsupportedEncodingException, Exception, IllegalAccessException {
		fillVo4Stage(service_Archive.getmArchive());
		// An archive with no stages starts a new game in stage mode.
		if (service_Archive.getmArchive().mVo_Stage.size() <= 0) {
			newGame(context, -1);
			initGiven_Mode_Stage(context);
		}
		for (Vo_Item item : getArchive().mVo_Player.bag) {
			// Bag counts are clamped to maxCount. Item 115 also counts the entries in mSetSailHAB:
			// with maxCount 3 and one entry, a count of 5 gives 5+1>3, so count becomes 2. A
			// maxCount of 0 or less means no cap. Any item that is not clamped and holds 0 or less
			// is raised to 1.
			if (item.id != 115 && item.count > item.maxCount && item.maxCount > 0) {
				item.count = item.maxCount;
			}else if (item.id == 115 && item.count + getArchive().mSetSailHAB.size() > item.maxCount && item.maxCount > 0) {
				item.count = item.maxCount - getArchive().mSetSailHAB.size() ;
			} else {
				if (item.count <= 0) {
					item.count = 1;
				}
			}
		}
		// reset item 114 to the current stage level
		if(service_Stage != null && service_Stage.getVo() != null){
			// The whole existing count of 114 is used up before catchItem is called with the stage
			// level, so the old count plays no part in the result.
			Vo_Item I = service_Player.getItemFromBag(114);
			if(I != null && I.count>0){
				service_Player.useItem(114, I.count);
			}
			
			service_Player.catchItem(114, service_Stage.getVo().level);
		}

		// The enemy parameters come from the stage level, its sub-level and the map's allowed
		// enemies. They are refreshed with the archive's plugins and then, together with the map's
		// tower limit, pick the next enemy.
		List<Integer> passEnemys = service_Stage.getMap(service_Stage.getVo().level,service_Transaction.ipSteering.getServerURL()).limit_Enemy;
		EnemyParameter currParam = service_EnemyAppear.getEnemyParameter(service_Stage.getVo().level,
				service_Stage.geTLevel(),
				passEnemys);
		currParam.refresh_CSP(getArchive().mPlaugins,currParam);
		service_EnemyAppear.fillNextEnemy(currParam,service_Stage.getVo().map.limit_Tower);
	}

	private void completionItems() throws UnsupportedEncodingException {
		// Item 115 is granted only when mSetSailHAB is empty and the bag has no 115 at all.
		if (getArchive().mSetSailHAB.size() == 0
				&& service_Player.getItemFromBag(115) == null) {
			service_Player.catchItem(115, 1);
		}
	}

	public void fillVo4Stage(Vo_Archive svedArchive) throws UnsupportedEncodingException, Exception {
		service_EnemyAppear.fillVo(svedArchive.mEnemyAppear);
		service_Player.fillVo(svedArchive.mVo_Player);
		// Stage, RD and time-period data are restored only when the archive has at least one
		// stage. Otherwise only the enemy and player services are filled.
		if (svedArchive.mVo_Stage.size() > 0) {
			service_Stage.fillVo(svedArchive.mVo_Stage.get(svedArchive.mVo_Stage.size() - 1));
			service_RD.fillVo(svedArchive.mRDs);
			if(!service_Player.getVo().tPeriod.isBegin()){
				service_Player.resetTPeriod();
			}
		}
	}

	@Override
	public void loadAsynchronous(Observer obs, IStream_Load steam) throws Exception {
		// Runs the same load synchronously on the calling thread.
		load(obs,steam);
	}

	public void destroy(IOnDestroy onDestroyListener) {
		destroy(onDestroyListener, true);
	}

	public void destroy(final IOnDestroy onDestroy, boolean isSave) {
		arbiterStop();
		// No save is made during a fight or without an archive. The save is requested with asy
		// false.
		if (isSave && getArchive() != null && !getArchive().mFighting) {
			try {
				// Every callback except onSave leads to ondestroy, so teardown follows a
				// completed, failed or cancelled save alike.
				save(new ISaveable.IOnSavedCB() {
					@Override
					public void onSave() throws Exception {
					}

					@Override
					public void onSaveFail(Exception e) {
						ondestroy(onDestroy);
					}

					@Override
					public void onSaveComplete(Vo_Archive record) {
						ondestroy(onDestroy);
					}

					@Override
					public void onSaveCannel() throws Exception {
						ondestroy(onDestroy);
					}

				}, false);
			} catch (Exception e) {
				// If save itself throws, teardown still runs here and the listener is notified.
				e.printStackTrace();
				ondestroy(onDestroy);
			}
		} else {
			ondestroy(onDestroy);
		}
	}

	private void ondestroy(IOnDestroy onDestroy) {
		// The destoryed flag lets teardown and the listener call run only once, even if both a
		// save callback and the catch reach this method.
		if (!destoryed) {
			if (service_Clock != null) {
				service_Clock.stop();
			}
			if (getArchive() != null && getArchive().mMusic != null) {
				getArchive().mMusic.stopAll();
			}
			closeUI(true);
			clearLayer();
			clearStatic();
			
			System.gc();
			
			destoryed = true;
			onDestroy.onDestroy();
			
		}
	}

	private void clearStatic() {
		// Nulling service_Transaction also stops the stage save chain from being built, since its
		// builder checks that field.
		service_Transaction = null;
		US_GetEnemyTower.clearInstance();
		FactoryStream.clearInstance();
		ADL_Friend.clearInstance();
		ST_Wealth.clearInstance();
	}

	protected void closeUI(boolean isPost) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				if (AsynchronousDialog.DialogStack != null) {
					// The loop only peeks, so it ends only when each dismiss leaves DialogStack
					// smaller.
					while (AsynchronousDialog.DialogStack.size() > 0) {
						AsynchronousDialog.DialogStack.peek().dismiss();
					}
				}
			}
		};
		// When isPost is true, dismissal runs later on the GameActivity handler. Otherwise it runs
		// at once on the caller's thread.
		if (isPost) {
			((GameActivity) getContext()).mHandler.post(run);
		} else {
			run.run();
		}
	}

	protected void clearLayer() {
		// remove all entities from every layer on the update thread
		UI_Mutual ui = (UI_Mutual) UI_Mutual_Base.getInstance();
		if (ui != null && ui.mScene != null) {
			final Scene scene = ui.mScene;
			// Each removal is queued on the engine update thread rather than done inline, so the
			// layer counts and indices stay fixed while this loop walks them.
			for (int i = 0; i < scene.getLayerCount(); i++) {
				final ILayer layer = scene.getLayer(i);
				for (int j = 0; j < layer.getEntityCount(); j++) {
					final IEntity entity = layer.getEntity(j);
					// Animated sprites hand their texture buffer to removeEntity; every other
					// entity passes an empty buffer array.
					if (entity instanceof AnimatedSprite) {
						ui.mEngine.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								if (entity instanceof Scene.ITouchArea) {
									scene.unregisterTouchArea((Scene.ITouchArea) entity);
								}
								layer.removeEntity(
										entity,
										new BufferObject[] {((AnimatedSprite) entity).getTextureRegion().getTextureBuffer()});
							}
						});
					} else {
						ui.mEngine.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								if (entity instanceof Scene.ITouchArea) {
									scene.unregisterTouchArea((Scene.ITouchArea) entity);
								}
								layer.removeEntity(entity, new BufferObject[] {});
							}
						});
					} 
				}
			}
		}
	}

}
