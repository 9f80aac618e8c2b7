/*
 * Click handler that returns the player from another user's town to their own. The click starts a
 * named worker thread, which calls goBackFromUserTown with a callback. Before the UI is reloaded,
 * that callback shows a toast with the current stage level and the "my town" text.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.sns;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.IOnSnsLoaded;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction_SNS;
import cn.solleno.goblinTD.ui.subassembly.US_ToastBlackTitle;
import cn.solleno.goblinTD.vo.Vo_Archive;

/**
 * 描述: 点击 “回范城”
 * 
 */
public class OCL_BackFromUserTown implements OnClickListener {

	public Service_Transaction_SNS serviceTransaction = null;

	public OCL_BackFromUserTown(Service_Transaction serviceTransaction) {
		// The constructor takes the base type but casts it, so passing anything other than a
		// Service_Transaction_SNS throws ClassCastException here.
		this.serviceTransaction = (Service_Transaction_SNS) serviceTransaction;
	}

	/**
	 * The load runs off the click thread, so onClick returns at once and the work in backAction
	 * does not block the UI.
	 */
	public void onClick(View v) {
		// 将操作托付给工作线程
		Thread loadThread = new Thread(new Runnable() {
			public void run() {
				backAction();
			}
		});
		loadThread.setName("OCL_BackFromUserTown");
		loadThread.start();
	}

	/**
	 * 从他人城镇返回自己的城镇
	 */
	private void backAction() {
		try {
			serviceTransaction.goBackFromUserTown(new IOnSnsLoaded() {
				public void beforeReflushUI() {
					// The Context is expected to be a GameActivity. Its mHandler is used because a
					// Toast needs a Looper thread, and the callback may run on the worker thread.
					final Context context = serviceTransaction.getContext();
					((GameActivity) context).mHandler.post(new Runnable() {
						public void run() {
							US_ToastBlackTitle.makeText(serviceTransaction, serviceTransaction.service_Stage.getVo().level, context.getString(R.string.sns_mytown), Toast.LENGTH_SHORT).show();
						}
					});
				}

				public void onLoaded(Vo_Archive vo_Archive) {
				}

				@Override
				public void onFail() {
				}
			});
		} catch (Exception e) {
			// Any exception from the load is only printed, and the user is not told about it.
			e.printStackTrace();
		}

	}

}
