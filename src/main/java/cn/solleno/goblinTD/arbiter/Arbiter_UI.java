/*
 * Refreshes the main control panel dialog with game status on every run. When a current panel
 * dialog and the interface's listener both exist, run posts postRunner to the dialog's handler.
 * That runner fills the panel's views with silver coins, level, points, map name, next-wave
 * details and minutes to the next wave. Run then calls the dialog's own update and restores the
 * attack buttons' images if they are missing. The format strings are static, so each constructor
 * call replaces them for every instance.
 */
package cn.solleno.goblinTD.arbiter;

import android.widget.Button;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.transaction.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;

public class Arbiter_UI implements Runnable {

	/**  默认格式,构造时由字符串资源替换  */
	private static  String S_WAVES = "%s Waves";
	private static  String S_ENEMY = "%s enemy";
	private static  String S_CENT = "%s cent,";
	private static  String S_LEVEL = "%s level";
	private static  String S_HP = "HP:%s";
	private UI_Mutual ui_Mutual = null;
	private Service_Transaction serviceTransaction = null;
	/**
	 * Difficulty value read from configuration and cast to int; show_e_rank compares the next
	 * wave's difficulty against it to pick the normal or difficult picture.
	 */
	private int normal = 0;

	public Arbiter_UI(UI_Mutual ui_Mutual,
			Service_Transaction serviceTransaction) {
		this.ui_Mutual = ui_Mutual;
		this.serviceTransaction = serviceTransaction;
		normal = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),
				"LEM", "1", "2", "cent");
		S_WAVES = serviceTransaction.getContext().getString(R.string.gaming_e_waves);
		S_ENEMY = serviceTransaction.getContext().getString(R.string.gaming_e_count);
		S_CENT = serviceTransaction.getContext().getString(R.string.gaming_e_cent);
		S_LEVEL = serviceTransaction.getContext().getString(R.string.gaming_e_tlevel);
		S_HP = serviceTransaction.getContext().getString(R.string.gaming_e_hp);
	}

	@Override
	public void run() {
		// --------- UI update control panel ---------
		
		if (US_CtrlPanl_Main.currDialog != null&&ui_Mutual.um_UserInterface.asynchronousDialogListener != null) {
			// Posting runs the view updates on the dialog handler's thread, and it is gated on the
			// listener because postRunner reads its views directly.
			US_CtrlPanl_Main.currDialog.handler.post(postRunner);
		}
		
		if(US_CtrlPanl_Main.currDialog!=null )
		{
			US_CtrlPanl_Main.currDialog.RunUS_CtrlPanl_Main();
			// A failed cast of the listener or a null field is caught and printed here, so the
			// rest of run is unaffected.
			try {
				Button button_auto = ((ADL_CtrlPanl_Main) US_CtrlPanl_Main.currDialog.getAsynchronousDialogListener()).button_mainctrl_attack_auto;
				Button button_off = ((ADL_CtrlPanl_Main) US_CtrlPanl_Main.currDialog.getAsynchronousDialogListener()).button_mainctrl_attack_off;
				checkButton(button_auto, R.drawable.attack_auto);
				checkButton(button_off, R.drawable.attack_off);	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据 参数 检测 控制主面板上是否存在 图片对象
	 * @param button
	 * @param drawID
	 */
	private void checkButton(Button button, int drawID) {
		// A button gets its image back when it has no background or a width below 1, such as
		// before layout; a null button is skipped.
		if (button!=null&&(button.getWidth()<1||button.getBackground()==null))
		{	
			button.setBackgroundResource(drawID);
		} 
	}

	private Runnable postRunner = new Runnable() {

		@Override
		public void run() {
			try {
				ADL_CtrlPanl_Main adl = ui_Mutual.um_UserInterface.asynchronousDialogListener;
				String noInfo = serviceTransaction.getContext().getString(R.string.gaming_e_noinfo);
				adl.tv_mainctrl_sc.setText(Integer
						.toString(serviceTransaction.service_Player.getVo().silverCoin));
				adl.tv_mainctrl_tlevel.setText(String.format(S_LEVEL,
						serviceTransaction.service_Stage.geTLevel()));
				adl.tv_mainctrl_tpoints.setText(String.format(S_CENT,
						serviceTransaction.service_Stage.getVo().points));
				adl.button_mainctrl_map.setText(serviceTransaction.service_Stage.getVo().map.name);

				//判定有无下波敌人
				if (serviceTransaction.service_EnemyAppear.getVo().nextEnemy!=null
						&&!serviceTransaction.service_EnemyAppear.getVo().nextEnemy.isEmpty()) {
					// Name, count, HP and rank picture change only when a non-empty next wave
					// exists; otherwise the previous values stay on screen.
					show_e_baseInfo(adl, noInfo);
					show_e_rank(adl);
				}
				// 距下波敌人出现的分钟数
				int minute = (int) (serviceTransaction.service_EnemyAppear.getVo().willAppearTime - serviceTransaction.service_Clock
				.getClockGmtTime()) / (60 * 1000);
				adl.tv_mainctrl_enemy_wavs.setText(String.format(S_WAVES,
						serviceTransaction.service_EnemyAppear.getEnemyWave()));
				// The integer division truncates, so one is added: 90,000 ms left gives 1 and
				// shows 2, and 30,000 ms gives 0 and shows 1.
				adl.tv_mainctrl_enemy_wavsTime.setText(Integer.toString(minute+1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void show_e_rank(ADL_CtrlPanl_Main adl) {
			// Only the first enemy's rank picks the picture; a rank other than 100, 200 or 300
			// leaves the current picture unchanged.
			int rank = serviceTransaction.service_EnemyAppear.getVo().nextEnemy.enemies.get(0).rank;
			if (rank==100) {
				if (serviceTransaction.service_EnemyAppear.getVo().nextEnemy.difficulty==normal)
					adl.iv_mainctrl_enemypic.setBackgroundResource(R.drawable.enemy_normal);
				else
					
					adl.iv_mainctrl_enemypic.setBackgroundResource(R.drawable.enemy_diff);
			}else if (rank==300) {
				adl.iv_mainctrl_enemypic.setBackgroundResource(R.drawable.rank_minboss);
			} else if (rank==200) {
				adl.iv_mainctrl_enemypic.setBackgroundResource(R.drawable.rank_boss);
			}
		}

		private void show_e_baseInfo(ADL_CtrlPanl_Main adl, String noInfo) {
			adl.tv_mainctrl_enemy_name.setText(serviceTransaction.service_EnemyAppear
					.getVo().nextEnemy.enemies.get(0).name);
			// The count and HP show real values only when isOpenInfo is true; otherwise the noInfo
			// string fills the format.
			adl.tv_mainctrl_enemy_count.setText(String
					.format(S_ENEMY, (isOpenInfo()?serviceTransaction.service_EnemyAppear
									.getVo().nextEnemy.enemies
									.size():noInfo)));
			adl.tv_mainctrl_enemy_hp.setText(String
					.format(S_HP, (isOpenInfo()?serviceTransaction.service_EnemyAppear
									.getVo().nextEnemy.enemies
									.get(0).defense.hpMax:noInfo)));
		}
	};
	
	/**
	 * True exactly when the bag lookup for item 116 returns a non-null object.
	 */
	public boolean isOpenInfo(){
		return serviceTransaction.service_Player.getItemFromBag(116)==null? false: true;
	}
}
