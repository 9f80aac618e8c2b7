/*
 * Fills a stage-finish dialog: initUI shows a message formatted with the boss gold reward and the
 * map name of the next level. initEvent attaches to button_dns_1 whatever click listener the
 * caller supplied through setOnClickListener.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_NSD extends AsynchronousDialogListenerImpl {
	private int toLevel = 0;
	private ST_Tower_Enemy stTowerEnemy = null;
	private View.OnClickListener onClickListener = null;
	
	public TextView tv_dns_content = null;
	public Button button_dns_1 = null;
	/**
	 * If building ST_Tower_Enemy throws MalformedURLException, the error is only printed and
	 * stTowerEnemy stays null.
	 */
	public ADL_NSD(){
		try {
			stTowerEnemy = new ST_Tower_Enemy();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}		
	}	
	
	@Override
	protected void initData(final Service_Transaction serviceTransaction,	final Activity ui,final AsynchronousDialog baseDialog) throws Exception {}
	
	/**
	 * The listener is read at this point, so setOnClickListener must be called before initEvent
	 * runs; a later call does not reach the button.
	 */
	@Override
	protected void initEvent(final Service_Transaction serviceTransaction,final Activity ui,final AsynchronousDialog baseDialog) throws Exception {
		this.button_dns_1.setOnClickListener(this.onClickListener);		
	}

	@Override
	protected void initUI(final Service_Transaction serviceTransaction,final Activity ui,final AsynchronousDialog baseDialog) throws Exception {
		//计算奖励
		int gold = this.stTowerEnemy.enemy_getBossMoney(null);
		
		String data = serviceTransaction.getContext().getString(R.string.gaming_stage_Finish);
		// The format string receives the gold first and then the map name of the level after the
		// current one; for example, current level 4 gives the map for level 5.
		String fdata = String.format(data, gold,
				serviceTransaction.service_Map.getMapName(
						serviceTransaction.service_Stage.getVo().level + 1));	
		
		this.tv_dns_content.setText(fdata);
	}
	
	public void setToLevel(int toLevel) {
		this.toLevel = toLevel;
	}

	public int getToLevel() {
		return this.toLevel;
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public View.OnClickListener getOnClickListener() {
		return this.onClickListener;
	}
	
}
