/*
 * Builds the challenge-map panel: one button per map found in resources, a seek bar for the
 * starting wave and a start button that launches the challenge. onShowed runs initUI, initEvent
 * and initData in that order. initUI creates the map buttons and sets the first wave label, and
 * initEvent hooks up the close button, the seek bar and the start button. Each map button gets an
 * OCL_select that holds this panel, its map index, its name and the ST_Social_Binding passed to
 * the constructor. Starting reads aimMapLevel and the seek bar progress and hands them to
 * startChall.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Social_Binding;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_Index_ChallMapSelect;
import cn.solleno.goblinTD.ui.subassembly.adl.loadChall.OCL_select;
import cn.elromex.common.Activity_Util;
import cn.elromex.common.R_Util;

import java.util.HashMap;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_Indexl_ChallMapSelect extends AsynchronousDialogListenerImpl{
	//---------------UI元素_s
	public RelativeLayout rl_index_challengeMapPanl = null;	//地图选择面板:LAY
	public LinearLayout ll_index_challengeMapPanl = null;	//地图选择面板:LAY
	public Button button_index_hideChallengeMapPanl = null;	//地图选择面板:关闭按钮
	public SeekBar seekBar_index_challwave = null;	//起始波数
	public TextView tv_index_challwavetv = null;	//波数文字显示
	public LinearLayout ll_index_seekbar = null;	//起始波数和波数文字的容器
	public Button button_index_startChall = null;	//完成波数选择,开始挑战按钮
	public TextView tv_index_challwavetipes = null;//有可能出现的提示内容
	//---------------UI元素_e
	private static final int _20 = 20;
	private Context context = null;
	/**
	 * Starts at -1, and nothing in this class assigns it after construction; the start button
	 * launches only when it is above 0.
	 */
	public int aimMapLevel = -1 ;
	private HashMap<Integer,Integer> scoreMap = null;
	private ST_Social_Binding social_Binding = null;
	public ADL_Indexl_ChallMapSelect(Context context , final ST_Social_Binding social_Binding){
		this.context = context;
		scoreMap = new HashMap<Integer,Integer>();
		this.social_Binding = social_Binding;
	}
	@Override
	public void onDismiss(AsynchronousDialog AsynchronousDialog) {
		US_Index_ChallMapSelect.currPanl = null;
	}

	@Override
	public void onShowed(AsynchronousDialog AsynchronousDialog) {
		// The view fields must be set before initUI reads them. Any exception is printed, and the
		// steps that follow it are skipped.
		try {
			//---------------UI初始化_s
			final Activity activity = (Activity)context;
			Activity_Util.fillID((Activity)context, this,null);
			initUI(null, activity, AsynchronousDialog);
			initEvent(null, activity, AsynchronousDialog);
			initData(null, activity, AsynchronousDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onShow(AsynchronousDialog AsynchronousDialog) {
		
	}

	protected void initData(Service_Transaction trans , Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {

	}

	protected void initEvent(Service_Transaction trans , final Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {
		button_index_hideChallengeMapPanl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.dismiss();
			}
		});
		// Read once and used for every progress change; it takes the wave number as its single
		// argument.
		final String challwaveTV = this.context.getString(R.string.map_beginWave);
		seekBar_index_challwave.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				tv_index_challwavetv.setText(String.format(challwaveTV, getTrueWave(arg1)));
				if(arg1 > 0){
					tv_index_challwavetipes.setText(context.getString(R.string.map_beginWaveTipes));
				}else{
					tv_index_challwavetipes.setText("");
				}
			}
		});
		button_index_startChall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.dismiss();
				// The dismiss happens before this check, so pressing start with no map chosen just
				// closes the panel.
				if(aimMapLevel > 0 ){
					ADL_Indexl_ChallMapSelect.startChall(context, seekBar_index_challwave.getProgress(), aimMapLevel);
				}
			}
		});
	}
	
	/**
	 * Scales a size laid out for a density-1.5 screen to this device as px / 1.5 * density,
	 * truncated. For 250 this gives 166 on a density-1.0 screen, 333 on 2.0 and an unchanged 250
	 * on 1.5.
	 */
	public int Px_VD2TD( float px_vd){
		//虚拟设备屏幕密度
		float VD_density = 1.5f;
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		return (int)(px_vd/VD_density * dm.density);
	}
    protected void initUI(Service_Transaction trans , Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {
    	String fname = "map_%s";
    	String fname4Map = "map_%s_name";
    	String drawable = "drawable" ; 
    	String strType = "string";
    	// All map buttons share these params: 250 by 188 at density 1.5, which becomes 166 by 125
    	// at density 1.0.
    	LinearLayout.LayoutParams lp_button = new LinearLayout.LayoutParams( Px_VD2TD(250) , Px_VD2TD(188) );
    	int id = -1;
    	int nameid = -1;
    	// Probes map indices 0 to 49. A map appears only if both drawable map_i and string
    	// map_i_name resolve to ids above 0, and any lookup exception silently skips that index.
    	// Buttons are added in index order, so a gap in the numbering just leaves no button.
    	for(int i = 0 ; i < 50 ; i ++){
    		try {
        		id = R_Util.getR_IntValueByClassName(String.format(fname, i), drawable, this.context.getPackageName());
        		nameid = R_Util.getR_IntValueByClassName(String.format(fname4Map, i), strType, this.context.getPackageName());
    			if(id>0&&nameid>0){
						addView(AsynchronousDialog, lp_button, id, nameid, i);
    			}
			} catch (Exception e) {
			}
    	}
    	ll_index_challengeMapPanl.invalidate();
    	final String challwaveTV = this.context.getString(R.string.map_beginWave);
		// Sets the label for the seek bar's starting progress, because onProgressChanged fires
		// only on later changes.
		tv_index_challwavetv.setText(String.format(challwaveTV, getTrueWave(seekBar_index_challwave.getProgress())));
    }
	private void addView(
			final AsynchronousDialog AsynchronousDialog, LinearLayout.LayoutParams lp_button,
			int id , int nameid , int mapLevel){
		// The map name from the string resource becomes white text over the map's drawable, and a
		// click goes to OCL_select with this mapLevel.
		Button button = new Button(context);
		String mapName = context.getString(nameid);
		button.setText(mapName);
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(id);
		button.setOnClickListener(new OCL_select(this , mapLevel , mapName , social_Binding));
		ll_index_challengeMapPanl.addView(button, lp_button);
	}

	
	/**
	 * Launches GameActivity in mode 2, with the map level and the starting wave stored under their
	 * Service_Transaction keys and R.string.requestCode_challenge as the request code. context
	 * must be an Activity because of the cast. For example, progress 4 on map 3 sends mode 2,
	 * level 3 and waves 4.
	 */
	public static void startChall ( Context context ,int beginWaves , int aimMapLevel){
		Intent intent = new Intent(context, GameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(Service_Transaction.Key_Mode, 2);
		bundle.putInt(Service_Transaction.Key_challLevel, aimMapLevel);
		bundle.putInt(Service_Transaction.Key_challWaves, getTrueWave(beginWaves));
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent,R.string.requestCode_challenge);
	}
	
	/**
	 * Turns seek-bar progress into a wave number and returns it unchanged, so progress 0 means
	 * wave 0. Both the label and startChall go through this method, which keeps them in step.
	 */
	private static int getTrueWave(int beginWaves){
		return beginWaves;
	}

}
