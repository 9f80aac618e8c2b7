/*
 * Click handler that clears a GridView list after the player confirms. onClick opens a US_dialog
 * carrying the clear_sure_or_not prompt and onClearClickListener. Confirming starts an
 * ADL_ClearRD_WaitTool on a new thread, whose reflush override empties the grid and rebuilds its
 * adapter. The confirmation dialog is dismissed right away, without waiting for that thread.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_RD_Calls;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_RDList;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.runnable.ADL_ClearRD_WaitTool;

public class OCL_RD_Clear implements View.OnClickListener {
	/**
	 * 服务主体
	 */
	private Service_Transaction service_Transaction = null;
	
	private US_dialog us_Dialog = null;
	
	private Context context = null;
	
	private Activity activity = null;
	
	private ST_RD_Calls sT_RD_Calls = null;
	
	private GridView RDListView021 = null;
	
	private AdapterFactory_RDList adapterFactoryList = null;
	
	/**
	 * 约战道具
	 */
	public OCL_RD_Clear(Service_Transaction service_Transaction,US_dialog us_Dialog,ST_RD_Calls sT_RD_Calls,GridView RDListView021,AdapterFactory_RDList adapterFactoryList) {
		this.service_Transaction = service_Transaction;
		this.us_Dialog = us_Dialog;
		this.sT_RD_Calls = sT_RD_Calls;
		this.RDListView021 = RDListView021;
		this.adapterFactoryList = adapterFactoryList;
		this.context = service_Transaction.getContext();
		// The cast throws ClassCastException unless the transaction's context is an Activity.
		this.activity = (Activity)context;
	}

	@Override
	public void onClick(View arg0) {
		//清除确认
		us_Dialog=US_dialog.create(new ADL_Dialog(), onClearClickListener,new CharSequence[]{context.getString(R.string.clear_sure_or_not)});
	}

	/**
	 * 清空RDS确认后的单击事件
	 */
	private View.OnClickListener onClearClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			new Thread(new ADL_ClearRD_WaitTool(activity, sT_RD_Calls,
					service_Transaction) {

				@Override
				protected void reflush(Activity activity) {
					// Drops the old item views before the new adapter from adapterFactoryList
					// supplies fresh rows with dialog_rd_item.
					RDListView021.removeAllViewsInLayout();
					RDListView021.setAdapter(adapterFactoryList.getInstance(activity, R.layout.dialog_rd_item));
				}
			}).start();
			us_Dialog.dismiss();
		}
	};
}
