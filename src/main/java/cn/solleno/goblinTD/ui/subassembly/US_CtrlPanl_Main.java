/*
 * Main in-game control panel dialog. It inflates a layout into the ctrlpanl container, looks up
 * four menu panels, and forwards display updates to its ADL_CtrlPanl_Main listener. The create
 * methods build it from the Service_Transaction context, show it, and store it in the static
 * currDialog, which the subclasses also write. Each forwarding method does nothing when the
 * listener is null.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_CtrlPanl_Main extends AsynchronousDialog {
	/**
	 * The last dialog created by this class or its subclasses; nothing in these files clears it.
	 */
	public static US_CtrlPanl_Main currDialog = null;
	public RelativeLayout pTowerMenu = null;
	public LinearLayout pMainMenu = null;
	public RelativeLayout pBuildMenu = null;
	public RelativeLayout pBuildSelectionPositionMenu = null;
	
	/**
	 * Uses the default layout and passes a null listener.
	 */
	public US_CtrlPanl_Main(final Activity activity) {
		this(activity,R.layout.dialog_ctrl_main,null);
	}
	public US_CtrlPanl_Main(final Activity activity,int layout_id,final AsynchronousDialogListener acdl) {
		super(activity,R.id.ctrlpanl,layout_id,acdl);
		
		// The panels are looked up once; a layout without one of these ids leaves that field null.
		View root = getLayout();
		pTowerMenu = (RelativeLayout) root.findViewById(R.id.TowerMenu);
		pMainMenu = (LinearLayout)root.findViewById(R.id.MainMenu);
		pBuildMenu = (RelativeLayout)root.findViewById(R.id.BuildMenu);
		pBuildSelectionPositionMenu = (RelativeLayout) root.findViewById(R.id.BuildPositionMenu);
	}
	public static US_CtrlPanl_Main create(final AsynchronousDialogListener acdl){
		return create(R.layout.dialog_ctrl_main, acdl);
	}
	/**
	 * On MalformedURLException it returns null and leaves currDialog at its previous value.
	 */
	public static US_CtrlPanl_Main create(final int layout_id,final AsynchronousDialogListener acdl){
		US_CtrlPanl_Main temp = null;
		try {
			final Service_Transaction service = Service_Transaction.getInstance();
			temp = new US_CtrlPanl_Main((Activity)service.getContext(),layout_id,acdl);
			temp.show();
			currDialog = temp;
		} catch (MalformedURLException e) {
			
			e.printStackTrace();
			temp = null;
		}
		return temp;
	}
	/**
	 * 显示 软妹币个数
	 */
	public void refreshGMoney(int gmoney){
		
		// The cast assumes the listener is an ADL_CtrlPanl_Main. A negative amount hides the text
		// and the coin icon; zero still shows "0". A later non-negative amount does not make the
		// hidden views visible again.
		final ADL_CtrlPanl_Main tempADL = (ADL_CtrlPanl_Main)getAsynchronousDialogListener();
		if(tempADL!=null && gmoney >=0)
			tempADL.tv_mainctrl_gc.setText(""+gmoney);
		else if(tempADL!=null && gmoney < 0){
			/****关闭游戏固定循环的那个软妹币*/
			tempADL.tv_mainctrl_gc.setVisibility(View.GONE);
			tempADL.iv_mainctrl_gcoin.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 启动tip Controller Panel (main menu)_tip
	 */
	public void RunUS_CtrlPanl_Main(){
		final ADL_CtrlPanl_Main tempADL = (ADL_CtrlPanl_Main)getAsynchronousDialogListener();
		if(tempADL!=null)
			tempADL.RunTip();
	}
	
	/**
	 * 攻击读秒
	 * @param deley
	 */
	public void AttackRunTimer(int deley){
		final ADL_CtrlPanl_Main tempADL = (ADL_CtrlPanl_Main)getAsynchronousDialogListener();
		if(tempADL!=null)
			tempADL.setAttackTimer_Text(deley);
	}
	/**
	 * 显示攻击按钮
	 */
	public void AttackButtonTimer(boolean isOpenRuned){
		final ADL_CtrlPanl_Main tempADL = (ADL_CtrlPanl_Main)getAsynchronousDialogListener();
		if(tempADL!=null)
			tempADL.setAttackTimer_Visible(isOpenRuned);
	}
	
	public void MailInfoTip(boolean isStop){
		final ADL_CtrlPanl_Main tempADL = (ADL_CtrlPanl_Main)getAsynchronousDialogListener();
		if(tempADL!=null)
			tempADL.MailInfoTip(isStop);
	}
}
