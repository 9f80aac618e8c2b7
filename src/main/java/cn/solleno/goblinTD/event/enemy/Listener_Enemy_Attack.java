/*
 * Reacts to a tower attacking an enemy by choosing the visual by tower type: types 1 and 4 switch
 * the tower sprite to its "_fight" state, and any other type spawns a bullet aimed at the enemy.
 * It fetches the Service_Transaction and UI_Mutual singletons first, and stops early when the UI
 * is unavailable or the enemy is no longer alive.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.net.MalformedURLException;

public class Listener_Enemy_Attack implements IListener_Enemy_Attack{

	@Override
	public void attack(Sprite_Enemy enemy, Vo_Tower vo_Tower) {
		Service_Transaction mService_Transaction = null;
		UI_Mutual ui_Mutual = null;
		try {
			mService_Transaction = Service_Transaction.getInstance();
			ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// If either getInstance throws MalformedURLException, ui_Mutual stays null and the method
		// returns after printing the trace.
		if(ui_Mutual==null)return;
		if(!ui_Mutual.um_Attack.us_Enemy.isEnemyAlive(enemy))return;
		switch(vo_Tower.type){
		case 1 :
			Sprite_Tower tem_Mirror = ui_Mutual.um_Build.us_Tower.getTower(vo_Tower);
			if(tem_Mirror!=null){
				tem_Mirror.setTowerState(null, null, "_fight", null);
			}
			break;
		// Type 4 does the same and plays the machine sound; a missing tower sprite is skipped.
		case 4 :
			Sprite_Tower mTower = ui_Mutual.um_Build.us_Tower.getTower(vo_Tower);
			if(mTower!=null){
				mTower.setTowerState(null, null, "_fight", null);
			}
			mService_Transaction.getArchive().mSound.sound_Attack_Machine.play();
			break;
		default :
			// The bullet starts at (-1000, -1000) with the enemy as its target.
			ui_Mutual.um_Attack.us_Bullet.appearBullet(-1000, -1000, enemy, vo_Tower);
			break;
		
		
		}
		
	}

}
