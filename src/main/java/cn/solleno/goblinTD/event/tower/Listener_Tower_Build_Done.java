/*
 * Completes a tower build. ST_Tower_Enemy records the build, the building music stops once no
 * tower is still under construction, and the tower's sprite is re-created on the archive's
 * handler. It then unlocks ID_948732 on every completed build, and ID_948882 when the scene's
 * layer 1 holds as many entities as the stage's mTowers list. Any exception is printed and ends
 * the remaining steps.
 */
package cn.solleno.goblinTD.event.tower;

import android.util.Log;

import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UM_Build;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.net.MalformedURLException;
import java.util.List;

public class Listener_Tower_Build_Done implements IListener_Tower_Build {

    @Override
    public void action(final Vo_Tower vo_Tower) {
        try {
            // A fresh ST_Tower_Enemy is built on each call. tower_buildDone is called with a null
            // second argument before any UI or achievement step.
            final ST_Tower_Enemy stTowerEnemy = new ST_Tower_Enemy();
            stTowerEnemy.tower_buildDone(vo_Tower, null);

            final UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
            playMusic(ui_Mutual.um_Build);

            // The sprite swap is queued as a single Runnable, so removeTower, addTower and the
            // click refresh run in that order, one after another.
            stTowerEnemy.service_Transaction.getArchive().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ui_Mutual.um_Build.us_Tower.removeTower(vo_Tower);
                    ui_Mutual.um_Build.us_Tower.addTower(vo_Tower, ui_Mutual.um_Build.iListenerOnTowerClick);
                    ui_Mutual.um_Build.refreshTowerClick(vo_Tower, false);
                }
            });

            Log.i("Listener_Tower_Build_Done", "Done,ID:" + vo_Tower.id);

            //achievements
            ST_OF.getInstance().unlock(Service_Achievements.AchievementsID_OF.ID_948732);

            // layer 1 holds the built towers
            int towerCount = stTowerEnemy.service_Transaction.getArchive().mEngine.getScene().getLayer(1).getEntityCount();
            // For example, three entities on layer 1 and three entries in mTowers unlock
            // ID_948882, while two against three do not.
            if (towerCount == stTowerEnemy.service_Transaction.service_Stage.getVo().mTowers.size()) {
                ST_OF.getInstance().unlock(Service_Achievements.AchievementsID_OF.ID_948882);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void playMusic(UM_Build um_Build) {

        List<Sprite_Tower> buildingTowers = um_Build.us_Tower.getBuildingTower();
        try {
            Service_Transaction serviceTransaction = Service_Transaction.getInstance();
            // The building sound stops only when getBuildingTower returns an empty list, so it
            // keeps playing while any tower is still building. MalformedURLException and
            // IllegalStateException are printed.
            if (buildingTowers.size() <= 0) {
                serviceTransaction.getArchive().mMusic.stopTowerBuilding();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

}
