/*
 * Sets up the bottom control panel: initUI opens the panel dialog, starts a background fetch of
 * the player's G money, then updates overall buffs. Subclasses choose the dialog listener by
 * overriding getADL and the dialog by overriding initLay. An empty initLayData override turns off
 * the money fetch.
 */
package cn.solleno.goblinTD.ui.mutual;

import android.os.Handler;
import android.util.Log;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.US_OverallBuff;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;

/**
 * <p>
 * Title: 底部控制面板管理
 * </p>
 */
public class UM_UserInterface {

	/** buff管理 **/
	public US_OverallBuff us_OverallBuff = null;

	protected Service_Transaction service_Transaction = null;

	public ADL_CtrlPanl_Main asynchronousDialogListener = null;

	public UM_UserInterface(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
		// getADL runs from this constructor, so a subclass override executes before that
		// subclass's own field initialisers.
		this.asynchronousDialogListener = getADL();
		this.us_OverallBuff = new US_OverallBuff(this, service_Transaction);
	}
	
	protected  ADL_CtrlPanl_Main getADL(){
		return new ADL_CtrlPanl_Main();
	}

	public void initUI() throws Exception {

		initLay();

		// The Handler binds to the calling thread, so initUI must run on a thread with a Looper
		// for the posted refresh to land there.
		Handler mHandler = new Handler();
		initLayData(mHandler);
		initAllBuff();

	}
	
	protected void initLayData(final Handler mHandler){
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// The money lookup runs on a new thread, and the result is posted back through
					// the Handler. The panel is refreshed only if US_CtrlPanl_Main.currDialog is
					// non-null at that moment; any exception is printed and the refresh is
					// skipped.
					final int gmoney = service_Transaction.service_Player
							.getGMoney();
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							Log.v("refresh", "refresh");
							if (US_CtrlPanl_Main.currDialog != null) {
								US_CtrlPanl_Main.currDialog.refreshGMoney(gmoney);
							}

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		Thread thread = new Thread(runnable);
		thread.start();

	}

	protected void initLay() {
		US_CtrlPanl_Main.create(this.asynchronousDialogListener);
	}

	protected void initAllBuff() throws Exception {
		this.us_OverallBuff.updateOverallBuff();
	}

}
