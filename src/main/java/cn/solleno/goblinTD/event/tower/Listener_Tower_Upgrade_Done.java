/*
 * Completes a tower upgrade by running the upgrade-done service step and then posting a UI task to
 * the archive's handler. That task swaps the tower's scene sprite for a new one and refreshes its
 * weapon, click state and displayed state. An achievement is unlocked afterwards, and any
 * exception is printed rather than rethrown.
 */
package cn.solleno.goblinTD.event.tower;

import android.util.Log;

import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.net.MalformedURLException;

public class Listener_Tower_Upgrade_Done implements IListener_Tower_Build {

	@Override
	public void action(final Vo_Tower tower) {
		// A failure at any step skips every step after it, so a failed service call queues no UI
		// work and unlocks nothing.
		try {
			ST_Tower_Enemy st = new ST_Tower_Enemy();
			// The service step runs on the calling thread, with null as its second argument,
			// before any UI work is queued.
			st.tower_UpgradeDone(tower, null);

			final UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base
					.getInstance();

			// 升级过程的建造塔修改ui
			st.service_Transaction.getArchive().mHandler.post(new Runnable() {

				@Override
				public void run() {

					// 删除之前的Sprite
					ui_Mutual.um_Build.us_Tower.removeTower(tower);

					// 新增新的
					Sprite_Tower ss = ui_Mutual.um_Build.us_Tower.addTower(
							tower, ui_Mutual.um_Build.iListenerOnTowerClick);
					ss.getWeaponInstance().Update();
					ui_Mutual.um_Build.refreshTowerClick(tower, false);
					ui_Mutual.um_Build.us_Tower.updateTowerState(tower);

				}
			});

			// The unlock runs right after posting, so it can happen before the queued sprite
			// replacement has executed.
			ST_OF.getInstance().unlock(
					Service_Achievements.AchievementsID_OF.ID_948772);

			Log.i("Listener_Tower_Upgrade_Done", "Done");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
