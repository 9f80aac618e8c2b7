/*
 * On each run, rebuilds the list of enemy sprites from scene layer 3 and has each one process its
 * task listeners. The list is cleared and refilled before processing, so sprites removed from the
 * layer since the last run are not processed again.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;

/**
 * 敌人定时器数据仲裁器 
 * 
 */
public class Arbite_TimerTask implements Runnable {

	private List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();
	private ILayer iLayer = null;
	private Service_Transaction service_Transaction = null;

	public Arbite_TimerTask(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
	}

	@Override
	public void run() {
		update_data();
		for (Sprite_Enemy enemy : enemies) {
			enemy.getTaskInstance().TaskListenerProcess();
		}
	}

	public void update_data() {
		iLayer = service_Transaction.getArchive().mScene.getLayer(3);
		// The count is read once before the loop, so the scan assumes the layer keeps its size
		// while it runs.
		int count = iLayer.getEntityCount();
		enemies.clear();
		for (int i = 0; i < count; i++) {
			if (iLayer.getEntity(i) instanceof Sprite_Enemy)
				enemies.add((Sprite_Enemy) iLayer.getEntity(i));
		}
	}

}
