/*
 * Ends an enemy wave by stopping fight audio and, once the report's total equals dEnemy plus
 * eEnemy, recording the result and then either opening the next-stage dialog or counting down to
 * the next wave. The report and ST_Global arrive through setters, so setReport must run before
 * action and setStGlobal before the dialog is clicked. The countdown is an AttackTimerTask on a
 * java.util.Timer that ticks each second, launches the next wave, and stops itself when the
 * archive's auto-wave flag is cleared.
 */
package cn.solleno.goblinTD.event.enemy;

import android.util.Log;
import android.view.View;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.arbiter.Arbiter_Enemies;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.US_NextStageDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_NSD;
import cn.solleno.goblinTD.ui.subassembly.adl.runnable.ADL_CPM_stopWar_Runner;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Stage;

import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Listener_enemies_Finish implements IListener_Enemies {

    /**
     * Null until setReport; a null report makes action fall into its catch block before any result
     * is recorded.
     */
    private Arbiter_Enemies.Report report = null;
    /**
     * Replaced with a new instance at the start of every action, so a value from setStTowerEnemy
     * only lasts until the next action.
     */
    private ST_Tower_Enemy stTowerEnemy = null;
    /**
     * Read only in the dialog's click handler and nextStage; if it was never set, those paths
     * throw and only print the stack trace.
     */
    private ST_Global stGlobal = null;
    /**
     * A java.util.Timer cannot be reused once cancelled, and a TimerTask cannot be scheduled
     * twice, so autoNext replaces both before each countdown.
     */
    private AttackTimerTask attackTimerTask = new AttackTimerTask();
    private Timer attackTimer = new Timer();

    /**
     * 此处作为每一关的检查点，以控制通关
     */
    @Override
    public void action(List<Vo_Enemy> enemies) {
        try {
            ST_OF st_of = ST_OF.getInstance();
            stTowerEnemy = new ST_Tower_Enemy();
            final Service_Transaction service = Service_Transaction
                    .getInstance();

            service.getArchive().mMusic.stopMusicFight();
            service.getArchive().mEngine.getSoundManager().stopAll();
            // Example: with enemyTCount 20, dEnemy 19 and eEnemy 1 on a wave whose first enemy has
            // rank 200, the stage ends; with eEnemy 2 the same wave only restarts the countdown;
            // with a sum of 19 neither branch runs.
            if (report.enemyTCount == (report.dEnemy + report.eEnemy)) {
                stTowerEnemy.enemy_enemiesFinish(report.enemyTCount,
                        report.eEnemy, service.onSavedCB);
                // Only null is guarded; an empty list throws at get(0), ending action in the catch
                // and skipping of and the tower refresh.
                if (report.eEnemy < 2 && enemies != null
                        && enemies.get(0).rank == 200)
                    toNextStage(service);
                else {
                    autoNext();
                }
            }

            // Runs whether or not the counts matched, so every call that gets this far unlocks the
            // per-wave achievement.
            of(st_of, service);

            UI_Mutual utm = (UI_Mutual) UI_Mutual_Base.getInstance();
            utm.um_Build.refreshTowerClick(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void autoNext() {
        try {
            final Service_Transaction service = Service_Transaction
                    .getInstance();
            // Cancelling the old timer first keeps repeated calls from leaving an earlier
            // countdown ticking alongside the new one.
            attackTimer.cancel();
            attackTimer = new Timer();
            attackTimerTask = new AttackTimerTask();
            attackTimerTask.Tservice = service;
            // First tick after one second and then every second, until the task cancels
            // attackTimer itself.
            attackTimer.schedule(attackTimerTask, 1000, 1000);

        } catch (Exception e) {
            // If scheduling fails, fighting is ended and the stop-war runner is posted to the
            // archive's handler instead of starting a countdown.
            try {
                Service_Transaction service = Service_Transaction.getInstance();
                noEnemies(service);
                service.getArchive().mHandler.post(new ADL_CPM_stopWar_Runner());
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
        }

    }

    public void toNextStage(Service_Transaction service) throws Exception {
        // Clearing mAutoWave also makes any running AttackTimerTask cancel its timer on its next
        // tick instead of launching a wave.
        service.getArchive().mAutoWave = false;
        service.arbiterStop();
        noEnemies(service);
        // 关卡内一个宝石都没有的情况
        if (stTowerEnemy.tower_hasGem() != null
                && stTowerEnemy.tower_hasGem().size() == 0)
            ST_OF.getInstance().unlock(
                    Service_Achievements.AchievementsID_OF.ID_948892);
        ((GameActivity) service.getContext()).mHandler.post(new Runnable() {
            @Override
            public void run() {
                US_NextStageDialog.create(new ADL_NSD(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    GameActivity game = (GameActivity) service
                                            .getContext();
                                    List<Vo_Stage> stage = service.service_Archive
                                            .getmArchive().mVo_Stage;

                                    // Uses the last stage in the archive list, so the list must
                                    // not be empty.
                                    Vo_Stage vo = stage.get(stage.size() - 1);
                                    String stage_slive = Integer
                                            .toString(stGlobal
                                                    .stage_Property(vo.level));
                                    game.getIntent().putExtra(
                                            game.getString(R.string.key_stage_consume_silver),
                                            stage_slive);
                                    Map<Integer, Integer> stage_towerStyle = stGlobal
                                            .stage_Property_Tower(vo.mTowers
                                                    .values());
                                    // Tower style counts are stored under the keys "0" to "4" and
                                    // gem counts under "501" to "504", each read with Map.get.
                                    game.getIntent().putExtra(
                                            Integer.toString(0),
                                            stage_towerStyle.get(0));
                                    game.getIntent().putExtra(
                                            Integer.toString(1),
                                            stage_towerStyle.get(1));
                                    game.getIntent().putExtra(
                                            Integer.toString(2),
                                            stage_towerStyle.get(2));
                                    game.getIntent().putExtra(
                                            Integer.toString(3),
                                            stage_towerStyle.get(3));
                                    game.getIntent().putExtra(
                                            Integer.toString(4),
                                            stage_towerStyle.get(4));

                                    Map<Integer, Integer> stage_TowerGem = stGlobal
                                            .stage_Property_TowerGem(vo.mTowers
                                                    .values());

                                    game.getIntent().putExtra(
                                            Integer.toString(501),
                                            stage_TowerGem.get(501));
                                    game.getIntent().putExtra(
                                            Integer.toString(503),
                                            stage_TowerGem.get(503));
                                    game.getIntent().putExtra(
                                            Integer.toString(504),
                                            stage_TowerGem.get(504));
                                    game.getIntent().putExtra(
                                            Integer.toString(502),
                                            stage_TowerGem.get(502));

                                    nextStage(service);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }, service.service_Stage.getVo().level + 1);
            }
        });
    }

    public void nextStage(Service_Transaction service) throws Exception {
        // Only setResult and finish are posted to the handler, so the intent extras set by the
        // click handler go back as result data, with the string resource id used as the result
        // code.
        stGlobal.stage_nextStage(null);

        final GameActivity game = (GameActivity) service.getContext();
        ST_OF.getInstance().unlock(
                Service_Achievements.AchievementsID_OF.ID_948792);
        game.mHandler.post(new Runnable() {
            @Override
            public void run() {
                game.setResult(R.string.resultCode_stage_next, game.getIntent());
                game.finish();
            }
        });
    }

    private void of(ST_OF st_of, Service_Transaction service) {
        // 每通过一关(包括不是成功的)为当前关卡的累计
        st_of.unlock(Service_Achievements.AchievementsID_OF.ID_948752);
        if (report.eEnemy == 0) {
            st_of.perfectCount(service.getArchive().perfectCount);
        }// 累计玩家完美通关的总次数。

    }

    // 计时--->自动新一轮
    private class AttackTimerTask extends TimerTask {
        /**
         * Set by autoNext right after construction; run dereferences it on every tick.
         */
        public Service_Transaction Tservice;
        private final static int maxDelay = 5;
        /**
         * Trace from 5: ticks at 1 to 5 seconds show 4, 3, 2, 1 and 0, and the tick at 6 seconds
         * finds 0 and launches the wave.
         */
        private int delay = maxDelay;

        @Override
        public void run() {
            try {
                // Switching auto-wave off mid-countdown cancels the timer, leaves fighting mode
                // and restores scene music without launching a wave.
                if (!Tservice.getArchive().mAutoWave) {
                    delay = maxDelay;
                    // attackTimer is the outer field, which autoNext pointed at this task's timer
                    // before scheduling, so this cancel stops this task's later ticks.
                    attackTimer.cancel();
                    Tservice.getArchive().mFighting = false;
                    Tservice.getArchive().mMusic.playScene();
                    return;
                }

                Tservice.getArchive().mMusic.stopMusicFight();
                if (delay <= 0) {

                    delay = maxDelay;
                    if (US_CtrlPanl_Main.currDialog != null)
                        US_CtrlPanl_Main.currDialog.AttackButtonTimer(false);
                    attackTimer.cancel();
                    try {
                        UI_Mutual utm = (UI_Mutual) UI_Mutual_Base
                                .getInstance();
                        utm.um_Attack.us_Enemy.EnemyAppear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    delay--;
                    if (US_CtrlPanl_Main.currDialog != null) {
                        US_CtrlPanl_Main.currDialog.AttackRunTimer(delay);
                        US_CtrlPanl_Main.currDialog.AttackButtonTimer(true);
                    }
                }
            } catch (Exception e) {
                // Exceptions are only logged, because a TimerTask that throws ends the Timer's
                // thread.
                Log.i("AttackTimerTask", e.toString());
            }
        }
    }

    /**
     * Static so the autoNext fallback and toNextStage share one reset: auto-wave and fighting off,
     * scene music on.
     */
    public static void noEnemies(Service_Transaction service) {
        service.getArchive().mAutoWave = false;
        service.getArchive().mFighting = false;
        service.getArchive().mMusic.playScene();
    }

    public void setReport(Arbiter_Enemies.Report report) {
        this.report = report;
    }

    public void setStTowerEnemy(ST_Tower_Enemy stTowerEnemy) {
        this.stTowerEnemy = stTowerEnemy;
    }

    public void setStGlobal(ST_Global stGlobal) {
        this.stGlobal = stGlobal;
    }

}
