/*
 * Shows one player's rank result: an icon, the ranking number, a rank name and a description line.
 * The caller fills in rankings and description through the setters before the dialog is shown.
 * onShowed then runs initUI, initEvent and initData against IndexActivity.indexActivityContext,
 * and initData turns rankings into display values through Service_PlayerRank. Closing the dialog
 * by its button or by dismissal clears US_LB_Result_Dialog.currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.solleno.goblinTD.IndexActivity;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_PlayerRank;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_LB_Result_Dialog;
import cn.elromex.common.Activity_Util;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_LB_Result extends AsynchronousDialogListenerImpl{
	//---------------数据的实体对象
	private String stage = null ;
	private String description = null;
	/**
	 * Read once in initData when the dialog is shown, so changing it afterwards does not update
	 * the view.
	 */
	private int rankings = 0;
	private long score = 0;
	//---------------UI元素_s
	public Button button_lb_r_bg = null;	//关闭按钮
	public Button dialog_lb_r_image = null;	//排名图标
	public Button dialog_lb_r_mainImage = null;	//排名图标
	public TextView dialog_lb_r_stage = null;	//段位返回
	public TextView dialog_lb_r_lb = null;	//注释分数用的
	//---------------UI元素_e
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
		US_LB_Result_Dialog.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog AsynchronousDialog) {
		
	}

	protected void initData(Service_Transaction trans , Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {
		// rankings is mapped to a rank id, and that id, not the raw ranking, selects the icon and
		// the name. The raw ranking is shown as text on dialog_lb_r_mainImage.
		Service_PlayerRank service_PlayerRank = new Service_PlayerRank(activity);
		int rankID = service_PlayerRank.getRankID(rankings);
		this.dialog_lb_r_image.setBackgroundResource(service_PlayerRank.getRankImgID(rankID));
		this.dialog_lb_r_mainImage.setText(Integer.toString(rankings));
		this.dialog_lb_r_stage.setText(service_PlayerRank.getRankName(rankID));
		this.dialog_lb_r_lb.setText(this.description);
	}

	protected void initEvent(Service_Transaction trans , final Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {
		button_lb_r_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.dismiss();
				// This slot is cleared here as well as in onDismiss.
				US_LB_Result_Dialog.currDialog = null;
			}
		});
	}

	protected void initUI(Service_Transaction trans , Activity activity ,final AsynchronousDialog AsynchronousDialog) throws Exception {

	}

	public String getStage() {
		return stage;
	}


	public void setStage(String stage) {
		this.stage = stage;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public int getRankings() {
		return rankings;
	}


	public void setRankings(int rankings) {
		this.rankings = rankings;
	}


	public long getScore() {
		return score;
	}


	public void setScore(long score) {
		this.score = score;
	}

}
