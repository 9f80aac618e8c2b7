/*
 * Base runnable for the in-game info panel, whose run delegates to the subclass's showMessage. The
 * constructor loads localized format strings into static fields, reads the stage's top wave count
 * and a config value into normal, and records the current next enemy group. show_e_baseInfo fills
 * the enemy count and HP and, when the next group object changes, starts a short flash of the
 * enemy panel on the UI_Mutual_Base handler. The flash reads the adl field, so subclasses must
 * assign it before calling.
 */
package cn.solleno.goblinTD.arbiter.runnable;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_EnemyAppear;

public abstract class Arbiter_UI_Runnable implements Runnable {
	protected static final String DRAWABLE="drawable";
	protected static final String ENEMYFACE_S="enemyface_%s";
	/**
	 * These formats are static and not final, so each construction overwrites them for all
	 * instances with the context's strings.
	 */
	protected static String S_CENT="%s cent,";
	protected static String S_LEVEL="%s level";
	protected static String S_WAVES_TIME="%s Waves";
	protected static String S_WAVE="%s Waves";
	protected static String S_ENEMY="%s enemy";
	protected static String S_HP="HP:%s";
	
	protected int topWaves=0;
	protected int normal=0;
	
	private Vo_Enemies oldEnemies=null;
	private int scintillationCount=5;
	
	protected ADL_CtrlPanl_Main  adl=null;
	protected Service_Transaction serviceTransaction=null;
	
	public Arbiter_UI_Runnable(Service_Transaction serviceTransaction){
		this.serviceTransaction=serviceTransaction;
		S_WAVES_TIME=serviceTransaction.getContext().getString(R.string.gaming_e_wavesTime);
		S_WAVE=serviceTransaction.getContext().getString(R.string.gaming_e_waves);
		S_ENEMY=serviceTransaction.getContext().getString(R.string.gaming_e_count);
		S_CENT=serviceTransaction.getContext().getString(R.string.gaming_e_cent);
		S_LEVEL=serviceTransaction.getContext().getString(R.string.gaming_e_tlevel);
		S_HP=serviceTransaction.getContext().getString(R.string.gaming_e_hp);
		
		topWaves=serviceTransaction.service_Stage.getVo().topWave;
		
		normal=(int)serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),  "LEM", "1", "2", "cent");
		
		// Recording the current group here means the first refresh flashes only if the group
		// changed after construction.
		oldEnemies=serviceTransaction.service_EnemyAppear.getVo().nextEnemy;
	}

	@Override
	public void run() {
		showMessage();
	}
	protected abstract void showMessage();

	public boolean isOpenInfo() {
		return true;
	}
	
	protected void show_e_baseInfo(ADL_CtrlPanl_Main adl,String noInfo){
		Vo_EnemyAppear voEnemyAppear=serviceTransaction.service_EnemyAppear.getVo();
		if(adl==null
				||voEnemyAppear==null
				||voEnemyAppear.nextEnemy==null
				||voEnemyAppear.nextEnemy.enemies.size()<=0){
			adl.tv_mainctrl_enemy_count.setText(String.format(S_ENEMY,noInfo));
			adl.tv_mainctrl_enemy_hp.setText(String.format(S_HP,noInfo));
		}else{
			adl.tv_mainctrl_enemy_count.setText(String.format(S_ENEMY, serviceTransaction.service_EnemyAppear.getVo().nextEnemy.enemies.size() ));
			adl.tv_mainctrl_enemy_hp.setText(String.format(S_HP, serviceTransaction.service_EnemyAppear.getVo().nextEnemy.enemies.get(0).defense.hpMax ));
			// Reference comparison: any new group object restarts the flash, even one with the
			// same contents.
			if(serviceTransaction.service_EnemyAppear.getVo().nextEnemy!=oldEnemies){
				oldEnemies=serviceTransaction.service_EnemyAppear.getVo().nextEnemy;
				showScintillation();
			}
		}
	}
	
	private Runnable scintillationrRunnable=new Runnable() {
		
		@Override
		public void run() {
			// A missing UI singleton stops the chain at once, falling through to the normal frame
			// below.
			if(scintillationCount>0 && UI_Mutual_Base.getInstance()!=null){
				if(scintillationCount%2==1){
					adl.iv_mainctrl_enemypanl.setBackgroundResource(R.drawable.enemy_panl_red);
				}else{
					adl.iv_mainctrl_enemypanl.setBackgroundResource(R.drawable.enemy_panl);
				}
				scintillationCount--;
				// Reposts itself every 200 ms until the count reaches zero or the game screen is
				// gone: 5 steps is about 1 second, ending red, normal, red, normal, red, then the
				// final normal frame.
				UI_Mutual_Base.getInstance().mHandler.postDelayed(scintillationrRunnable, 200);
			}else{
				adl.iv_mainctrl_enemypanl.setBackgroundResource(R.drawable.enemy_panl);
			}
		}
	};
	private void showScintillation(){
		scintillationCount=5;
		// Removing the pending callback first keeps a single chain; without it two chains would
		// interleave and the flash would run at double rate.
		UI_Mutual_Base.getInstance().mHandler.removeCallbacks(scintillationrRunnable);
		UI_Mutual_Base.getInstance().mHandler.post(scintillationrRunnable);
	}
	
}
