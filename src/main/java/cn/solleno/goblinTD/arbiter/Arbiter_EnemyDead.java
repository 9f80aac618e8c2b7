/*
 * Each run collects the Sprite_Enemy entities on scene layer 3 and picks those whose state is
 * 98475. For each of these, it clears the enemy's task timers and then calls the dead listener
 * stored on its Vo.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;

/***************************************************************************************************************
 * 怪物死亡裁决
 */
public class Arbiter_EnemyDead implements Runnable {
	private List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();
	private List<Sprite_Enemy> collection = new ArrayList<Sprite_Enemy>();
	private ILayer iLayer = null;
	private Service_Transaction service_Transaction = null;

	public Arbiter_EnemyDead(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
	}

	@Override
	public void run() {
		update_data();
		// Matches are gathered first and handled in a second pass, so every state check finishes
		// before any listener runs.
		this.collection.clear();
		for (Sprite_Enemy enemy : this.enemies) {
			// 98475: 死亡状态
			if (enemy.getVo().state == 98475) {
				this.collection.add(enemy);
			}
		}

		for (Sprite_Enemy enemy : this.collection) {
			enemy.getTaskInstance().ClearTaskTime();
			this.remove(enemy);
		}
	}

	private void update_data() {
		iLayer = service_Transaction.getArchive().mScene.getLayer(3);
		int count = iLayer.getEntityCount();
		enemies.clear();
		for (int i = 0; i < count; i++) {
			// An entity that throws while being read is printed and skipped, and the rest of the
			// layer is still scanned.
			try {
				if (iLayer.getEntity(i) instanceof Sprite_Enemy) {
					enemies.add((Sprite_Enemy) iLayer.getEntity(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void remove(Sprite_Enemy enemy) {
		(enemy.getVo().listener_enemy_dead).action(enemy);
	}
}
