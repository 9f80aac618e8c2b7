/*
 * Reacts to a wave appearing by logging the archive's current enemy, setting the archive's
 * fighting flag and, for a boss wave, showing the boss caption panel for the current stage level.
 * A MalformedURLException from fetching the service is printed and swallowed; autoNext does
 * nothing.
 */
package cn.solleno.goblinTD.event.enemy;

import android.util.Log;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_BossCaptionPanl;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Boss;
import cn.solleno.goblinTD.vo.Vo_Enemy;

import java.net.MalformedURLException;
import java.util.List;

public class Listener_enemies_Appears implements IListener_Enemies {

    @Override
    public void action(List<Vo_Enemy> enemies) {
        try {
            final Service_Transaction service = Service_Transaction
                    .getInstance();
            Log.i("Listener_enemies_Appears", service.getArchive().mCurrEnemy
                    .toString());
            setFight(service);
            showBossInfo(enemies, service);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void autoNext() {
    }

    private void showBossInfo(List<Vo_Enemy> enemies,
                              final Service_Transaction service) {
        // rank 200 marks a boss wave
        if (enemies.get(0).rank == 200) {
            ((GameActivity) service.getContext()).mHandler.post(new Runnable() {
                @Override
                public void run() {
                    US_BossCaptionPanl.create(new ADL_Boss(),
                            service.service_Stage.getVo().level);
                }
            });
        }
    }

    private void setFight(Service_Transaction service) {
        service.getArchive().mFighting = true;
    }

}
