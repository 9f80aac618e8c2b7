/*
 * Refreshes the main control panel on each showMessage call with coins, sail queue, level, score,
 * map name, next-wave info and the countdown to the next wave. The panel reference adl is fetched
 * first in showMessage, and every helper reads it after that. The last score seen is kept so that
 * a change makes the grade panel blink. The blink runs as a self-reposting Runnable on the shared
 * UI handler, and scintillationCount is the state it shares with showScintillation.
 */
package cn.solleno.goblinTD.arbiter.runnable;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;

public class Arbiter_UI_Runnable_Normal extends Arbiter_UI_Runnable {
    /**
     * Seeded in the constructor with the current score, so the first refresh does not blink unless
     * the score has already changed.
     */
    private int oldPoints  = 0;//过去的分数
    /**
     * Remaining blink steps. showScintillation resets it and the blink Runnable counts it down.
     */
    private int scintillationCount = 5;//闪烁次数
    /**
     * Denominator of the sail-queue text. It is read from config once at construction, so later
     * config changes are not reflected.
     */
    private int maxCount = 0;
    private static final String S_S = "%s/%s";
    
    public Arbiter_UI_Runnable_Normal(Service_Transaction serviceTransaction) {
        super(serviceTransaction);
        oldPoints = serviceTransaction.service_Stage.getVo().points;
        maxCount = (int) this.serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),
                "IYX", "1",
                "115",
                "P4");
    }
    
    
    protected void showMessage() {
        // Must be assigned before the helper calls below, because all of them read adl.
        adl =  UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener;
        showinfo();
        show_e_rank_normal(adl);
        show_wave_normal();
    }

    
    protected void showinfo() {
        // Any exception ends this refresh partway through. Fields already set keep their new
        // values and the rest keep their old ones.
        try {
            String noInfo = serviceTransaction.getContext().getString(R.string.gaming_e_noinfo);
            //金币
            adl.tv_mainctrl_sc.setText(Integer.toString(serviceTransaction.service_Player
                    .getVo().silverCoin));
            //出航队列
            synchronized (serviceTransaction.getArchive()) {
                // Reads the queue size while holding the archive's monitor, so no other block
                // synchronized on the same archive runs during the read. For example, 3 entries
                // with maxCount 10 show "3/10".
                adl.tv_mainctrl_hab.setText(String.format(S_S, serviceTransaction.getArchive().mSetSailHAB.size(), maxCount));
            }
             
            //等级
            adl.tv_mainctrl_tlevel.setText(String.format(S_LEVEL,
                    serviceTransaction.service_Stage.geTLevel()));
            //分数
            int newPoints = serviceTransaction.service_Stage.getVo().points;
            adl.tv_mainctrl_tpoints.setText(String.format(S_CENT, newPoints));
            // oldPoints is updated before the blink starts, so each score change triggers exactly
            // one blink.
            if(newPoints != oldPoints){
                oldPoints = newPoints;
                showScintillation();
            }
            //地图名称
            adl.button_mainctrl_map.setText(serviceTransaction.service_Stage
                    .getVo().map.name);
            
            // Base info is shown only when a next wave exists and is not empty. Otherwise the
            // previous text stays.
            if (serviceTransaction.service_EnemyAppear.getVo().nextEnemy != null
                    && !serviceTransaction.service_EnemyAppear.getVo().nextEnemy
                            .isEmpty()) {
                show_e_baseInfo(adl, noInfo);
            }

            // 下一波敌人出现的倒计时
            int minute = (int) (serviceTransaction.service_EnemyAppear.getVo().willAppearTime - serviceTransaction.service_Clock
                    .getClockGmtTime()) / 1000;
            // The value is the millisecond difference divided by 1000, truncated to whole seconds.
            // For example, 12500 ms gives 12, and it goes negative once the appear time has
            // passed.
            adl.tv_mainctrl_enemy_wavsTime.setText(String.format(S_WAVES_TIME,
                    minute));
        } catch (Exception e) {

        }

    }
    
    private void showScintillation(){
        // Removing any pending callback before posting restarts a blink already in progress
        // instead of running two chains at once.
        scintillationCount = 5;
        UI_Mutual_Base.getInstance().mHandler.removeCallbacks(scintillationrRunnable);
        UI_Mutual_Base.getInstance().mHandler.post(scintillationrRunnable);
    }
    
    private Runnable scintillationrRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 5, the steps go green (5), normal (4), green (3), normal (2), green
            // (1), 200 ms apart. The call at 0 then restores the normal background, so the panel
            // always ends on the plain grade drawable.
            if(scintillationCount>0 && UI_Mutual_Base.getInstance()!=null){
                if(scintillationCount%2==1){
                    adl.gradeLayout.setBackgroundResource(R.drawable.grade_green);
                }else{
                    adl.gradeLayout.setBackgroundResource(R.drawable.grade);
                }
                scintillationCount--;
                UI_Mutual_Base.getInstance().mHandler.postDelayed(scintillationrRunnable, 200);
            }else{
                adl.gradeLayout.setBackgroundResource(R.drawable.grade);
            }
        }
    };
    
    
    /**
     * The icon depends only on the first enemy of the next wave. Rank 100 is split by whether the
     * wave's difficulty equals normal, 300 and 200 get their own icons, and any other rank leaves
     * the image unchanged.
     */
    protected void show_e_rank_normal(ADL_CtrlPanl_Main adl) {
        if (adl != null && serviceTransaction.service_EnemyAppear.getVo() != null
                && serviceTransaction.service_EnemyAppear.getVo().nextEnemy != null
                && serviceTransaction.service_EnemyAppear.getVo().nextEnemy.enemies.size() > 0) {
            int rank=serviceTransaction.service_EnemyAppear.getVo().nextEnemy.enemies.get(0).rank;
                if(rank == 100){
                    if(serviceTransaction.service_EnemyAppear.getVo().nextEnemy.difficulty == normal){
                        adl.iv_mainctrl_enemypic.setBackgroundResource(R.drawable.enemy_normal);
                    }else{
                        adl.iv_mainctrl_enemypic.setBackgroundResource(R.drawable.enemy_diff);
                    }
                }else if(rank == 300){
                    adl.iv_mainctrl_enemypic.setBackgroundResource(R.drawable.rank_minboss);
                }else if(rank == 200){
                    adl.iv_mainctrl_enemypic.setBackgroundResource(R.drawable.rank_boss);
                }
        }
    }

    /**
     * Shows getEnemyWave(topWave) and topWave through the S_WAVE format.
     */
    private void show_wave_normal() {
        int topWave = serviceTransaction.service_Stage.getVo().topWave;
        adl.tv_mainctrl_enemy_wavs.setText(String.format(S_WAVE,
                serviceTransaction.service_EnemyAppear.getEnemyWave(topWave),
                topWave));
    }

}
