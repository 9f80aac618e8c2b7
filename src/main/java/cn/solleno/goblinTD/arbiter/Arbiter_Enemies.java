/*
 * Each run refreshes the current enemy wave through ST_Tower_Enemy, then checks, while holding a
 * lock on the archive, whether the wave is over. The wave counts as over when scene layer 3 is
 * empty and every enemy of mCurrEnemy is in state 98475 or 18475. If the archive is also fighting,
 * the wave's finish listener receives the report and both ST helpers, and then runs action on the
 * wave's enemies.
 */
package cn.solleno.goblinTD.arbiter;

import android.util.Log;

import cn.solleno.goblinTD.event.enemy.Listener_enemies_Finish;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Enemy;

import org.anddev.andengine.entity.layer.ILayer;

/***************************************************************************************************************
 * 怪群执行
 */
public class Arbiter_Enemies implements Runnable {
	private Report report = null;
	private Service_Transaction service_Transaction = null;
	private ST_Tower_Enemy stTowerEnemy = null;// 怪群触发类
	private ST_Global stGlobal = null;// 科技等级触发类
	private ILayer layer_Enemy = null;// 场景怪物层

	public Arbiter_Enemies(Service_Transaction service_Transaction)
			throws Exception {
		this.service_Transaction = service_Transaction;
		// The enemy layer is fetched once here, so every later check keeps using this same layer
		// instance.
		layer_Enemy = service_Transaction.getArchive().mScene.getLayer(3);
		stTowerEnemy = new ST_Tower_Enemy();
		stGlobal = new ST_Global();
		report = new Report();
	}

	public class Report {
		public int enemyTCount = 0;// 怪群中的总怪物数量
		public int eEnemy = 0;// 状态为18475的怪物数量
		public int dEnemy = 0;// 已死亡怪物数量

		public Report() {
		}

		/**
		 * Sets only the total and eEnemy; dEnemy keeps its initial 0.
		 */
		public Report(int enemyTCount, int eEnemy) {
			this.enemyTCount = enemyTCount;
			this.eEnemy = eEnemy;
		}

		public void reset(int enemyTCount) {
			this.enemyTCount = enemyTCount;
			this.eEnemy = 0;
			this.dEnemy = 0;
		}

		@Override
		public String toString() {
			return String.format("Report(enemyTCount:%s,eEnemy:%s,dEnemy:%s)",
					this.enemyTCount, this.eEnemy, this.dEnemy);
		}
	}

	@Override
	public void run() {
		try {
			stTowerEnemy.enemy_reflushEnemies();
			isFinished();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void isFinished() {
		synchronized (service_Transaction.getArchive()) {// 同步
			// 怪群未启动或者场上还有活怪
			if (service_Transaction.getArchive().mCurrEnemy == null
					|| service_Transaction.getArchive().mCurrEnemy.enemies == null
					|| layer_Enemy.getEntityCount() > 0)
				return;

			// isfinish fills in and returns this.report itself, so newReport and this.report are
			// the same object and the comparison below reads the fresh counts.
			Report newReport = this.isfinish(this.report);
			Log.i("newReport", newReport.toString());

			// 怪群回调，如果怪群总数 == 已死亡与状态为18475的怪物数量之和
			if (this.report.enemyTCount == this.report.dEnemy
					+ this.report.eEnemy
					&& service_Transaction.getArchive().mFighting) {
				// Example: a wave of 10 with 7 enemies in state 98475 and 3 in 18475 gives 10 == 7
				// + 3 and fires the listener; if one enemy is in any other state, the sum is 9 and
				// nothing happens until a later run.
				Listener_enemies_Finish listener_enemies_Finish = (Listener_enemies_Finish) service_Transaction
						.getArchive().mCurrEnemy.listener_enemies_finish;
				listener_enemies_Finish.setReport(newReport);
				listener_enemies_Finish.setStTowerEnemy(this.stTowerEnemy);
				listener_enemies_Finish.setStGlobal(this.stGlobal);

				listener_enemies_Finish
						.action(service_Transaction.getArchive().mCurrEnemy.enemies);
			}
		}
	}

	private Report isfinish(Report report) {
		report.reset(service_Transaction.getArchive().mCurrEnemy.enemies.size());

		for (int i = 0; i < service_Transaction.getArchive().mCurrEnemy.enemies
				.size(); i++) {
			// A failing entry is printed and skipped, so it counts toward neither eEnemy nor
			// dEnemy and keeps the sum below the total.
			try {
				Vo_Enemy vo = service_Transaction.getArchive().mCurrEnemy.enemies
						.get(i);
				if (vo.state == 18475) {
					report.eEnemy++;
				}
				if (vo.state == 98475) {
					report.dEnemy++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return report;
	}
}
