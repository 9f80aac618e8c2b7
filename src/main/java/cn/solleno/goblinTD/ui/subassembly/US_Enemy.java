/*
 * Spawns waves of enemies along the stage roads and manages the enemy sprites in scene layer 3.
 * EnemyAppear starts a background thread that asks ST_Tower_Enemy for the next wave. Each enemy
 * gets a Sprite_Enemy on one of the paths built from the stage map and is added to the layer
 * through a handler post. When no wave comes back, the fight and auto-wave flags are cleared and a
 * message dialog is shown through the activity handler. Life updates that reach a death go to
 * US_Death.setDeath, while the lookup methods rescan the layer on every call.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_MoveDone;
import cn.solleno.goblinTD.event.enemy.OnEnemyLifeUpdatedListener;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.elromex.amf.td.vo.ZB;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.modifier.PathModifier.Path;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class US_Enemy {
	private Service_Transaction service_Transaction;
	private IListener_Enemy_MoveDone iListenerEnemyMoveDone;
	public ILayer layer_Enemy = null;
	private Vo_Archive archive;
	private List<Path> paths;
	private int min=0;
	public US_Enemy(Service_Transaction service_Transaction,
			IListener_Enemy_MoveDone iListenerEnemyMoveDone) {
		this.service_Transaction = service_Transaction;
		this.archive = service_Transaction.getArchive();
		this.iListenerEnemyMoveDone = iListenerEnemyMoveDone;
		this.paths = getRoad();
		layer_Enemy = archive.mScene.getLayer(3);
		// Whole minutes from the dTime parameter, truncated: 150000 becomes 2. Only the no-enemy
		// message uses this value.
		min =(int)(service_Transaction.service_Conf.getParams(service_Transaction.getContext(), "LES", "2", "2", "dTime")/(60f*1000f));
	}

	/**
	 * Runs on the thread started by EnemyAppear. Any exception, including an InterruptedException
	 * from the sleeps, is printed and ends the wave early.
	 */
	private Runnable emeniesRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				ST_Tower_Enemy st = new ST_Tower_Enemy();
				// A null result means there is no next wave. The message path is then posted to
				// the activity handler because it builds a dialog.
				Vo_Enemies enemies = st.enemy_pushNextEnemies(null);
				if (enemies != null) {
					onEnemies(enemies);
					
					if(service_Transaction.getArchive().mCurrEnemy!=null){
						service_Transaction.getArchive().mCurrEnemy.onEnemies = true;
					}
				}else {
					GameActivity activity = (GameActivity)service_Transaction.getContext();
					activity.mHandler.post(new Runnable() {
						@Override
						public void run() {
							onNoEnemies();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void onEnemies(Vo_Enemies enemies) throws InterruptedException {
			service_Transaction.getArchive().mMusic.playMusicFight();
			for (int i = 0; i < enemies.enemies.size(); i++) {
				Vo_Enemy enemy = enemies.enemies.get(i);
				// Enemies are dealt round-robin over the paths: with 2 paths, enemies 0 to 3 take
				// paths 0, 1, 0, 1. With no paths the modulo throws, and run catches it.
				int index = i % paths.size();

				synchronized (service_Transaction.getArchive()) {
					Path path = paths.get(index);
					// Each sprite starts at the first point of its assigned path.
					final Sprite_Enemy sprite = new Sprite_Enemy(
							Sprite_Enemy.getSpriteParameter(
									(float) path.getCoordinatesX()[0],
									(float) path.getCoordinatesY()[0],
									enemy.enemyType), enemy, path,
									iListenerEnemyMoveDone, onEnemyLifeUpdatedListener);
					// The sprite is built on this thread, but adding it to the layer and reloading
					// all enemy buffers is posted to the archive handler.
					service_Transaction.getArchive().mHandler.post(new Runnable() {

						@Override
						public void run() {
							layer_Enemy.addEntity(sprite);
							reloadEnemyBuffer();
							System.gc();
						}

					});
				}

				// Pause after each enemy placed on the last path
				if ((paths.size() - index) == 1) {
					// Sleeps only after the enemy placed on the last path, so each round across
					// all paths waits the delay of its last enemy; with 2 paths that is after
					// enemies 1 and 3.
					Thread.sleep(enemy.delay);
				}
			}
			// Set only after the whole wave, sleeps included, has been dealt out.
			service_Transaction.getArchive().mFighting = true;
		}
		
		private void onNoEnemies() {
			service_Transaction.getArchive().mFighting = false;
			
			service_Transaction.getArchive().mAutoWave = false;
			
			GameActivity activity = (GameActivity)service_Transaction.getContext();
			if (UI_Mutual_Base.<UI_Mutual>getInstance().um_UserInterface.asynchronousDialogListener!=null) {
				UI_Mutual_Base.<UI_Mutual>getInstance().um_UserInterface.asynchronousDialogListener.stopWar_button(activity.mHandler);
			}	
			String errorStr =service_Transaction.getContext().getString(R.string.gaming_e_noenemy);
			int endWave =service_Transaction.service_Stage.getVo().topWave;
			// The message is filled with the minute count from the constructor and the stage's top
			// wave.
			errorStr = String.format(errorStr, min,endWave);
			US_dialog.create(new ADL_Dialog(), null, new CharSequence[] {errorStr});
			service_Transaction.getArchive().mMusic.playScene();
		}
	};

	/**
	 * Each call starts its own thread running the same Runnable.
	 */
	public void EnemyAppear() {
		Thread thread = new Thread(emeniesRunnable);
		thread.start();
	}

	/**
	 * Builds one Path per road in the stage map. The Path holds size - 1 points and the loop adds
	 * the first size - 1, so each road's final point is left out. Each y is stored as 768 minus
	 * the map y, so a y of 100 becomes 668.
	 */
	private List<Path> getRoad() {
		List<List<ZB>> zbMapRoad = this.service_Transaction.service_Stage
				.getVo().map.road;
		List<Path> paths = new ArrayList<Path>();
		for (int i = 0; i < zbMapRoad.size(); i++) {
			List<ZB> zbRoad = zbMapRoad.get(i);
			Path path = new Path(zbRoad.size() - 1);
			for (int j = 0; j < (zbRoad.size() - 1); j++) {
				path.to(zbRoad.get(j).x, 768 - zbRoad.get(j).y);
			}
			paths.add(path);
		}
		return paths;
	}

	
	/**
	 * Scans the layer afresh on every call, keeping only entities whose entity type matches
	 * Sprite_Enemy; each caller gets a new list.
	 */
	public List<Sprite_Enemy> getAllEnemies() {
		List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();
		for (int i = 0; i < layer_Enemy.getEntityCount(); i++) {
			Entity entity = (Entity) layer_Enemy.getEntity(i);
			if (entity.getEntityType() == "Sprite_Enemy") {
				enemies.add((Sprite_Enemy) entity);
			}
		}
		return enemies;
	}
	
	public void reloadEnemyBuffer() {
		List<Sprite_Enemy> enemies = getAllEnemies();
		for (Sprite_Enemy sprite : enemies) {
			if (sprite != null) {
				// Reloads both the texture buffer and the vertex buffer of every enemy now in the
				// layer, not just the one most recently added.
				BufferObjectManager.getActiveInstance()
						.reloadBufferObject(sprite.getTextureRegion().getTextureBuffer());
				BufferObjectManager.getActiveInstance()
						.reloadBufferObject(sprite.getVertexBuffer());
			}
		}
	}

	public Sprite_Enemy getEnemy(Vo_Enemy enemy) {
		List<Sprite_Enemy> enemies = getAllEnemies();
		for (Sprite_Enemy temp_enemy : enemies) {

			// Matches on the hash codes of the value objects and returns null when nothing
			// matches.
			if (temp_enemy.getVo().hashCode() == enemy.hashCode()) {
				return temp_enemy;
			}
		}
		return null;
	}
	
	public void removeAllEnemy() {
		List<Sprite_Enemy> enemies = getAllEnemies();
		for (Sprite_Enemy temp_enemy : enemies) {
			removeEnemy(temp_enemy);
		}
	}

	/**
	 * A null enemy is ignored. The life view is removed at once, but the entity itself is removed
	 * later on the engine update thread, together with its texture buffer.
	 */
	public void removeEnemy(final Sprite_Enemy enemy) {
		if (enemy!= null) {
			
			enemy.removeLifeView();
			
			
			archive.mEngine.runOnUpdateThread(new Runnable(){

				@Override
				public void run() {
					layer_Enemy
							.removeEntity(enemy, new BufferObject[] {enemy.getTextureRegion().getTextureBuffer()});
					System.gc();				
				}
				
			});
			
			
			
		}
	}

	public boolean isEnemyAlive(Sprite_Enemy enemy) {
		List<Sprite_Enemy> enemies = getAllEnemies();
		// True only while the sprite is still an entity of the enemy layer.
		return enemies.contains(enemy);
	}
	
	private OnEnemyLifeUpdatedListener onEnemyLifeUpdatedListener = new OnEnemyLifeUpdatedListener(){

		@Override
		public void OnEnemyLifeUpdated(final Sprite_Enemy enemy) {
			UI_Mutual um = UI_Mutual_Base.<UI_Mutual>getInstance();
			// State 98475 sends the enemy to US_Death, where setDeath ignores enemies already
			// removed.
			if (enemy.getVo().state == 98475) {
				um.um_Attack.us_Death.setDeath(enemy);
			}
		}
		
	};
	
	public void updateLifeView(Sprite_Enemy enemy) {
		// A life of zero or less, or state 98475, counts as a death.
		int lifeOrDie = enemy.updateLifeView();
		UI_Mutual um = UI_Mutual_Base.<UI_Mutual> getInstance();
		if(lifeOrDie<=0 || enemy.getVo().state==98475) {
			um.um_Attack.us_Death.setDeath(enemy);
		}
	}
	
	public void addLiefView(Sprite_Enemy enemy) {
		UI_Mutual um = UI_Mutual_Base.<UI_Mutual> getInstance();
		// Adds a disposable buff with argument 3 through the shared US_Buff.
		um.um_Attack.us_Buff.addBuffDisposable(enemy, 3);
	}
}
