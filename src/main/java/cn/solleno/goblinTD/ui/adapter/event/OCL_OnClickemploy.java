/*
 * Hires a worker when clicked. A Button is disabled and relabelled, then a background thread calls
 * worker_employ for the uid and the subclass's initBuffer. It then posts to the UI handler to hide
 * or show the view by whether the employment period has begun, and to restore the button. On
 * failure only the button's label and enabled state are restored.
 */
package cn.solleno.goblinTD.ui.adapter.event;

import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;

  public  abstract class OCL_OnClickemploy implements View.OnClickListener {

	private String uid=null;
	private Service_Transaction serviceTransaction=null;
	private ST_Wealth stWealth=null;
	
 	public OCL_OnClickemploy(String uid,Service_Transaction serviceTransaction,ST_Wealth stWealth){
		this.uid=uid;
		this.serviceTransaction=serviceTransaction;
		this.stWealth=stWealth;
	}

	@Override
	public void onClick(View v) {
		// Only Button views are disabled and relabelled; any other view still starts the hire.
		if(v instanceof Button){
			v.setEnabled(false);
			((Button)v).setText(this.serviceTransaction.getContext().getString(R.string.gaming_f_menu_employing));
		}
		new Thread(){

			@Override
			public void run() {
				try {
						
					OCL_OnClickemploy.this.stWealth.worker_employ(
							OCL_OnClickemploy.this.uid, 
							null);
					
					// initBuffer runs on the background thread, after the hire and before the UI
					// update is posted.
					OCL_OnClickemploy.this.initBuffer();
					
										UI_Mutual.getInstance(false).mHandler.post(new Runnable(){
						
						@Override
						public void run() {
							try {
								// The view is hidden once the worker's employment period has
								// begun, so an active hire no longer offers the control.
								if(OCL_OnClickemploy.this.stWealth.worker_getInfo(OCL_OnClickemploy.this.uid).employpPeriod.isBegin()){
									v.setVisibility(View.GONE);
								}else{
									v.setVisibility(View.VISIBLE);
								}
								if(v instanceof Button){
									v.setEnabled(true);
									((Button)v).setTextColor(0xFFFFFFFF);
									((Button)v).setText(OCL_OnClickemploy.this.serviceTransaction.getContext().getString(R.string.gaming_f_menu_employ));
								}
								v.invalidate();
								
							} catch (Exception e) {
								 e.printStackTrace();
							}
						}});
									
					
				} catch (Exception e) {
					e.printStackTrace();
					try {
						UI_Mutual.getInstance(false).mHandler.post(new Runnable(){
							
							@Override
							public void run() {
								if(v instanceof Button){
									v.setEnabled(true);
									((Button)v).setText(OCL_OnClickemploy.this.serviceTransaction.getContext().getString(R.string.gaming_f_menu_employ));
								}
							}});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}}.start();

	}

 	/**
 	 * Subclasses refresh their cached data here; it runs on the worker thread, and only after
 	 * worker_employ returns without throwing.
 	 */
 	protected abstract void initBuffer();
 	
}
