/*
 * Lazily holds one shared snapshot of the enemies in layer 3 and the built towers in layer 5. Each
 * getUsGetEnemyTower call clears and refills the same two lists, so a list obtained earlier
 * changes on the next call. Edits to it, such as US_Death removing a dead enemy, last only until
 * then. clearInstance drops the snapshot so that the next call makes a new one.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;

public class US_GetEnemyTower {
	private static US_GetEnemyTower usGetEnemyTower = null;
	private List<Object> towers = new ArrayList<Object>();
	private List<Object> enemies = new ArrayList<Object>();
	private ILayer iLayer_tower = null;
	private Service_Transaction service_Transaction = null;
	private ILayer iLayer_enemy = null;

	/**
	 * Only entities that are Sprite_Enemy or Sprite_Tower instances are kept, so any other entity
	 * in those layers is skipped.
	 */
	private void update_data() {
		iLayer_enemy = service_Transaction.getArchive().mScene.getLayer(3);
		int jLayer_enemy = iLayer_enemy.getEntityCount();
		enemies.clear();
		for (int i = 0; i < jLayer_enemy; i++) {
			if (iLayer_enemy.getEntity(i) instanceof Sprite_Enemy) {
				enemies.add((Sprite_Enemy) iLayer_enemy.getEntity(i));
			}
		}

		// Only towers that have been built (level above 0)
		iLayer_tower = service_Transaction.getArchive().mScene.getLayer(5);
		int jLayer_tower = iLayer_tower.getEntityCount();
		towers.clear();
		for (int i = 0; i < jLayer_tower; i++) {
			if (iLayer_tower.getEntity(i) instanceof Sprite_Tower && 
					((Sprite_Tower) iLayer_tower.getEntity(i)).getVo().build.level > 0) {
				towers.add((Sprite_Tower) iLayer_tower.getEntity(i));
			}
		}
	}

	public List<Object> gETTowers() {
		return towers;
	}

	public List<Object> gETEnemies() {
		return enemies;
	}

	/**
	 * The Service_Transaction is captured on the first call only; later arguments are ignored
	 * until clearInstance runs.
	 */
	public static US_GetEnemyTower getUsGetEnemyTower(
			Service_Transaction service_Transaction) {
		if (usGetEnemyTower == null) {
			usGetEnemyTower = new US_GetEnemyTower();
			usGetEnemyTower.service_Transaction = service_Transaction;
		}
		usGetEnemyTower.update_data();
		return usGetEnemyTower;
	}

	public static void clearInstance() {
		usGetEnemyTower = null;
	}
}
