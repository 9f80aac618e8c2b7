/*
 * Responds to a plugin event on a tower by checking two achievement conditions and unlocking them
 * through ST_OF. The constructor prepares the ST_Tower_Enemy and ST_OF helpers once, and every
 * call reuses them. action fetches the Service_Transaction singleton and runs of1 first, a
 * stage-wide check on tower count and gems, then of2, a check on this plugin and this tower.
 */
package cn.solleno.goblinTD.event.plugins;

import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.vo.Vo_Synthesis;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.net.MalformedURLException;

public class Listener_Plugins_Install implements IListener_Plugins {

    /**
     * Both helpers stay null if the constructor catches a MalformedURLException, which it only
     * prints.
     */
    private ST_Tower_Enemy stTowerEnemy = null;
    private ST_OF stOF = null;

    public Listener_Plugins_Install() {
        try {
            stTowerEnemy = new ST_Tower_Enemy();
            stOF = ST_OF.getInstance();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void action(Vo_T_Plugins tPlugins, Vo_Tower tower) {
        try {
            Service_Transaction serviceTransaction = Service_Transaction.getInstance();
            of1(serviceTransaction);
            of2(tPlugins, tower, serviceTransaction);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlocks ID_948932 only when all three hold: the plugin is at SynthesisLeveMax, its mType is
     * 503, and the tower's type is 0.
     */
    private void of2(Vo_T_Plugins tPlugins, Vo_Tower tower, Service_Transaction serviceTransaction) {
        if (tPlugins.mgrade == Vo_Synthesis.SynthesisLeveMax) {
            if (tPlugins.mType == 503 && tower.type == 0) {
                stOF.unlock(Service_Achievements.AchievementsID_OF.ID_948932);
            }
        }
    }

    private void of1(Service_Transaction serviceTransaction) {
        // The threshold comes from configuration and is cast to int. With a value of 6, the
        // stage's mTowers list needs at least six entries and ST_Tower_Enemy must report a gem of
        // type 504 before ID_948902 is unlocked.
        int count = (int) serviceTransaction.service_Conf.getParams(
                serviceTransaction.getContext(), "APT", "1", "10", "P");

        if (serviceTransaction.service_Stage.getVo().mTowers.size() >= count) {
            if (stTowerEnemy.hasGemType(504)) {
                stOF.unlock(Service_Achievements.AchievementsID_OF.ID_948902);
            }
        }
    }
}
