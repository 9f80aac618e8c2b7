/*
 * Shows a grid of rank results that grows as results arrive. Callers add each result with
 * addAndReflush, which appends it, sorts the list by score and rebuilds the grid adapter; initData
 * does the same rebuild when the dialog is first shown. All view work uses the static
 * IndexActivity.indexActivityContext rather than a context passed in, and onDismiss empties the
 * list.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cn.solleno.goblinTD.IndexActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_LB_FullResult;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_LB_FullResult_Dialog;
import cn.solleno.goblinTD.ui.subassembly.US_LB_Result_Dialog;
import cn.solleno.goblinTD.vo.Vo_RankResult;
import cn.elromex.common.Activity_Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_LB_FullResult extends AsynchronousDialogListenerImpl{
	//---------------UI元素_s
	public Button button_lb_rl_bg = null;	//关闭按钮
	public GridView gv_lb_rl = null;
	//---------------UI元素_e
	private List<Vo_RankResult> voList = null;
	private AdapterFactory_LB_FullResult adapterFactoryLBFullResult = null;
	public ADL_LB_FullResult(){
		voList = new ArrayList<Vo_RankResult>();
	}
	@Override
	public void onShowed(AsynchronousDialog AsynchronousDialog) {
		try {
			//---------------UI初始化_s
			Activity_Util.fillID(IndexActivity.indexActivityContext, this,null);
			initUI(null, IndexActivity.indexActivityContext, AsynchronousDialog);
			initEvent(null, IndexActivity.indexActivityContext, AsynchronousDialog);
			initData(null, IndexActivity.indexActivityContext, AsynchronousDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDismiss(AsynchronousDialog AsynchronousDialog) {
		// Clearing here makes a reopened dialog start empty; after setVoList, the caller's list is
		// emptied as well.
		voList.clear();
		US_LB_FullResult_Dialog.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog AsynchronousDialog) {
		
	}

	/**
	 * Precondition: onShowed has run, since reflushData writes to gv_lb_rl.
	 */
	public void addAndReflush(Vo_RankResult vo){
		voList.add(vo);
		reflushData();
		Log.i("addAndReflush", vo.toString());
	}
	private void reflushData(){
		// Sorts in ascending order of score: for scores 30 and 10, compare returns 20, so 10 comes
		// first. Each call builds a new adapter rather than updating the old one.
		Collections.sort(voList, new Comparator<Vo_RankResult>(){

			@Override
			public int compare(Vo_RankResult object1, Vo_RankResult object2) {
				return (int) (object1.score - object2.score);
			}
		});
		adapterFactoryLBFullResult = new AdapterFactory_LB_FullResult(voList, IndexActivity.indexActivityContext);
		gv_lb_rl.setAdapter(adapterFactoryLBFullResult.getInstance(IndexActivity.indexActivityContext, R.layout.dialog_lb_showresult_item));
		gv_lb_rl.invalidate();;
	}
	protected void initData(Service_Transaction trans , Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {
		reflushData();
	}

	protected void initEvent(Service_Transaction trans , final Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {
		button_lb_rl_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.dismiss();
				// Besides dismissing, the close button clears US_LB_Result_Dialog.currDialog,
				// which is the single-result dialog's slot, not this dialog's.
				US_LB_Result_Dialog.currDialog = null;
			}
		});
	}

	protected void initUI(Service_Transaction trans , Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {

	}
	public List<Vo_RankResult> getVoList() {
		return voList;
	}
	public void setVoList(List<Vo_RankResult> voList) {
		this.voList = voList;
	}

	
}
