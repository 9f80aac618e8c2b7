/*
 * Each run rebuilds the enemy list from scene layer 3 and the tower list from layer 5, then asks
 * every kept tower's attack instance to apply Bloodsucking to those enemies, using the bullet
 * returned for tower type 6. update_data must run before the tower loop, because both lists are
 * fields that are reused and cleared on every run.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;

/***************************************************************************************************************
 * 敌人吸血触发
 */
public class Arbiter_BloodsuckingEnemy implements Runnable {
	private ILayer iLayer_enemy = null;// 场景怪物层
	private List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();
	private List<Sprite_Tower> towers = new ArrayList<Sprite_Tower>();
	private ILayer iLayer_tower = null;// 场景防御塔层
	private Service_Transaction service_Transaction = null;

	public Arbiter_BloodsuckingEnemy(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
	}

	@Override
	public void run() {
		Track();
	}

	private void Track() {
		update_data();

		UI_Mutual uiMutual = (UI_Mutual) UI_Mutual_Base.getInstance();

		// An exception from one tower is printed and the loop moves on, so a single failing tower
		// does not stop the remaining towers from applying the effect.
		for (Sprite_Tower tower : towers) {
			try {
				tower.getAttackInstance().Bloodsucking(enemies,
						uiMutual.um_Attack.us_Bullet
								.getBulletForTowerType(6));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void update_data() {
		iLayer_enemy = service_Transaction.getArchive().mScene.getLayer(3);
		int count = iLayer_enemy.getEntityCount();
		enemies.clear();
		for (int i = 0; i < count; i++) {
			if (iLayer_enemy.getEntity(i) instanceof Sprite_Enemy) {
				enemies.add((Sprite_Enemy) iLayer_enemy.getEntity(i));
			}
		}
		iLayer_tower = service_Transaction.getArchive().mScene.getLayer(5);
		count = iLayer_tower.getEntityCount();
		towers.clear();
		for (int i = 0; i < count; i++) {
			if (iLayer_tower.getEntity(i) instanceof Sprite_Tower) {
				// Only towers whose build level is above zero are kept; a tower at level 0 is
				// skipped for this run.
				if (((Sprite_Tower) iLayer_tower.getEntity(i)).getVo().build.level > 0) {
					towers.add((Sprite_Tower) iLayer_tower.getEntity(i));
				}
			}
		}
	}
}
