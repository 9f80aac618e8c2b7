/*
 * Drives a boss caption panel with a row of buttons, one per unlocked map level that has a
 * boss_<n> picture; each button refills the panel with that level's boss. reflushCurrLevel is the
 * one routine that fills the name, description and face views, used by initData for the level
 * given through setLevel and again on each button click. The close button dismisses the panel, and
 * onDismiss clears the shared handle.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_FullBossCaptionPanl;
import cn.solleno.goblinTD.vo.Vo_Boss;
import cn.elromex.common.R_Util;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_FullBoss extends AsynchronousDialogListenerImpl  {
	/**
	 * 文本，FullBossName
	 */
	public TextView tv_fullboss_bossName     = null;
	/**
	 * 视图，Fullboss人脸
	 */
	public ImageView iv_fullboss_bossface    = null;
	/**
	 * 文本，FullBoss描述
	 */
	public TextView tv_fullboss_bossContext  = null;
	/**
	 * 按钮，关闭说明
	 */
	public ImageButton button_fullboss_close_caption  = null;
	/**
	 * 线性布局， FullBoss列表
	 */
	public LinearLayout ll_fullboss_list              = null; 
	/**
	 * 级別
	 */
	private int level                                 = 0;
	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
	}

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		US_FullBossCaptionPanl.currFullBossCaptionPanl = null;
	}

	@Override
	protected void initData(Service_Transaction service_Transaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
		reflushCurrLevel(service_Transaction, getLevel());
		
	}
	
	/**
	 * 刷新Boss面板
	 * 
	 * @param level
	 * void
	 */
	private void reflushCurrLevel(Service_Transaction serviceTransaction,
			int level) {
		Vo_Boss boss = serviceTransaction.service_EnemyAppear.getEnemyBoss(level);
		tv_fullboss_bossName.setText(boss.name);
		// The description is prefixed with a tab to indent its first line.
		tv_fullboss_bossContext.setText("\t" + boss.description);
		// The face picture is named boss_b_<level>, e.g. boss_b_3 for level 3; a non-positive ID
		// means no such drawable, so the generic boss picture is used instead.
		int faceid = R_Util.getR_IntValueByClassName(String.format("boss_b_%s", level),"drawable",serviceTransaction.getContext().getPackageName());
		if (faceid > 0) {
			// 正常人物
			iv_fullboss_bossface.setImageResource(faceid);
		} else {
			// 没有对应图片时用默认图片
			iv_fullboss_bossface.setImageResource(R.drawable.boss);
		}
	}

	@Override
	protected void initEvent(final Service_Transaction serviceTransaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws Exception {
		button_fullboss_close_caption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				asynchronousDialog.dismiss();
			}
		});
	}

	@Override
	protected void initUI(final Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
		int count = serviceTransaction.service_Map.getMapCount();
		
		int id = 0;
		String fname = "boss_%s";
		String type = "drawable";
		Button button = null;
		// One layout parameter object, 85 by 85 converted through Px_VD2TD, is shared by every
		// button.
		LinearLayout.LayoutParams lp_button = new LinearLayout.LayoutParams(serviceTransaction.Px_VD2TD(85.0F),serviceTransaction.Px_VD2TD(85.0F));
		// Levels run from 1 to the map count inclusive, so five maps give at most buttons for
		// levels 1 to 5.
		for(int i = 1 ; i < count+1; i++) {
			// A final copy of the loop counter is captured so each button's click refreshes its
			// own level.
			final int index = i;
			id = R_Util.getR_IntValueByClassName(String.format(fname, i),type,serviceTransaction.getContext().getPackageName());
			// A button is added only when its picture exists and its level is at most the stage
			// level; with stage level 3 and five maps, at most levels 1 to 3 appear.
			if(id > 0 
					 && i <= serviceTransaction.service_Stage.getVo().level) {
			button = new Button(serviceTransaction.getContext());
			button.setBackgroundResource(id);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						reflushCurrLevel(serviceTransaction,index);
				}
			});
			ll_fullboss_list.addView(button,lp_button);
			}
		}
		
	}
	/**
	 * 得到關卡
	 * @return int
	 */
	public int getLevel() {
		return level;
	}
	/**
	 * 設置關卡
	 * @param level
	 * void
	 */
	public void setLevel(int level) {
		this.level = level;
	}
}
