/*
 * Wires the hire and info buttons of the tavern hero shop. onGet attaches onClickEmploy or
 * onClickRead by button id. The employ listener asks for confirmation, then buys the hero inside a
 * Waiting_Tool on a new thread. Its stopProgress hides the button and updates the gold text on
 * success, offers the pay dialog when no hero is returned, or shows a failure toast, and refreshes
 * the adapter after every outcome. The constructor also hooks the activity's add-gold button to
 * open the pay dialog. Both dialog fields are static, so all instances share them.
 */
package cn.solleno.goblinTD.ui.adapter.event;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_TavernHeroShopList;
import cn.solleno.goblinTD.ui.subassembly.US_HeroCaptionPanl;
import cn.solleno.goblinTD.ui.subassembly.US_HeroPanl;
import cn.solleno.goblinTD.ui.subassembly.US_PayDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Pay;
import cn.solleno.goblinTD.ui.subassembly.adl.AsynHeroCaptionDialogListener;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.elromex.common.Activity_Util;

public class OnGetHeroEvent_TH implements Activity_Util.IOnGet{
	
	/**
	 * Static, so a confirmation opened from any instance replaces this reference, and every
	 * confirm handler dismisses whichever dialog is stored here.
	 */
	private static US_dialog us_Dialog=null;
	/**
	 * Set when a purchase returns no hero; cleared after its confirm button opens the pay dialog.
	 */
	private static  US_dialog us_Dialog_Gold=null;
	/**
	 * Hero id, used to buy the hero, to look up its name for analytics and to open its caption
	 * panel.
	 */
	private int uid=0;
	private Context context=null;
	private ST_Hero stHero=null;
	private Service_Transaction serviceTransaction=null;
	private AdapterFactory_TavernHeroShopList.Adapter_TavernShopList adapter_TavernShopList=null;
	private Button button_heroShop_addGold=null;
	
	public void setTavernShopTextView0102(TextView tavernShopTextView0102) {
		TavernShopTextView0102 = tavernShopTextView0102;
	}
	/**
	 * Shows the gold balance; it is rewritten after a successful purchase.
	 */
	private TextView TavernShopTextView0102; 
	
	public 			View.OnClickListener onClickEmploy=new View.OnClickListener(){

		@Override
		public void onClick(final View vEmploy) {
			// The purchase starts only from the dialog's confirm button; vEmploy is captured so
			// that the hire button itself can be hidden later.
			us_Dialog = US_dialog.create(	 
					 new ADL_Dialog(),
					 new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							View v_Employ_Btn = vEmploy ;
							buyHeroBG(v_Employ_Btn);
							//友盟统计
							serviceTransaction.service_Umeng.umeng_event(R.string.uevent_buy, R.string.uevent_buy_Tavern);
							// Two analytics events are logged: the purchase category, then the
							// tavern purchase tagged with the hero's name.
							serviceTransaction.service_Umeng.umeng_event(R.string.uevent_buy_Tavern, stHero.getHeroById(uid).mName);
							
							us_Dialog.dismiss();
						}
					},
					new CharSequence[]{
							context.getString(R.string.empoy_sure_or_not)
					}
					);
		}
		
		// buy_state records whether BuyHero threw, and hVoHero holds what it returned;
		// stopProgress reads both to choose the outcome.
		private void buyHeroBG(View vv){
			new Thread(new Waiting_Tool(context){
				private boolean buy_state=false;
				private Vo_Hero hVoHero =null;
				
				@Override
				public void runProgress() {
					try {
						// BuyHero receives the service's onSavedCB; any exception marks the
						// purchase as failed.
						hVoHero = stHero.BuyHero(uid,stHero.service_Transaction.onSavedCB);
						buy_state=true;
					} catch (Exception e) {
						e.printStackTrace();
						buy_state=false;
					}
				}
				
				@Override
				public void stopProgress() {
					if(buy_state){
						// A null hero returned without an exception leads to the
						// HaveNotEnoughGPrice dialog rather than the failure toast.
						if(hVoHero != null){
							vv.setVisibility(View.INVISIBLE);						
							//更新金钱
								try {
									TavernShopTextView0102.setText(Integer.toString(stHero.MoneyBalance()));
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								US_Toast.makeText(context, R.string.Buy_item_success, Toast.LENGTH_SHORT).show();
						}else{
							
							us_Dialog_Gold = US_dialog.create(	 
									 new ADL_Dialog(),
									 new View.OnClickListener(){
	
										@Override
										public void onClick(View v) {
											// Any open pay dialog is dismissed first, so only one
											// is shown; the hero panel is closed as well.
											if(US_PayDialog.currDialog!=null){
												US_PayDialog.currDialog.dismiss();
											}		
											US_PayDialog.create(new ADL_Pay()); 
											if(us_Dialog_Gold!=null){
												us_Dialog_Gold.dismiss();
												us_Dialog_Gold=null;
											}
											if(US_HeroPanl.currheroPanl!=null){
												US_HeroPanl.currheroPanl.dismiss();
											}
										}
									},
									new CharSequence[]{
											context.getString(R.string.HaveNotEnoughGPrice)
									}
									);								
						}
					}else{
						US_Toast.makeText(context, R.string.buy_hero_false, Toast.LENGTH_SHORT).show();
					}
					// Runs on success, shortage and failure alike, so the shop list always
					// reloads.
					adapter_TavernShopList.initBuffer();
				}}).start();
		}

		
	};
	
	public 			View.OnClickListener onClickRead=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Closes any open caption panel before creating one for this hero, so only one is
			// shown.
			if(US_HeroCaptionPanl.currheroCaptionPanl!=null){
					US_HeroCaptionPanl.currheroCaptionPanl.dismiss();
				}
				US_HeroCaptionPanl.create(
						new AsynHeroCaptionDialogListener(uid)
						);
		}};
	
	
	
	public OnGetHeroEvent_TH(int uid,Context context,ST_Hero stHero,TextView TavernShopTextView0102,Service_Transaction service_Transaction,AdapterFactory_TavernHeroShopList.Adapter_TavernShopList adapter_TavernShopList){
		this.uid=uid;
		this.context=context;
		this.stHero=stHero;
		this.TavernShopTextView0102=TavernShopTextView0102;
		this.serviceTransaction=service_Transaction;
		this.adapter_TavernShopList =adapter_TavernShopList;
		//“加”号按钮
		button_heroShop_addGold=(Button)((Activity)this.context).findViewById(R.id.button_heroShop_addGold);
		button_heroShop_addGold.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		
				if(US_PayDialog.currDialog!=null){
					US_PayDialog.currDialog.dismiss();
				}		
				US_PayDialog.create(new ADL_Pay()); 
				if(US_HeroPanl.currheroPanl!=null){
					US_HeroPanl.currheroPanl.dismiss();
				}
			}
			
		});
	}
	
	@Override
	public void onGet(Object view) throws Exception {
		// Only Buttons with the employ or summary id get listeners; other views are left as they
		// are.
		if(view instanceof Button){
			Button btn=(Button)view;
			if(btn.getId()==R.id.button_flist_hero_employ){
				btn.setOnClickListener(this.onClickEmploy);
			}else if(btn.getId()==R.id.button_flist_hero_summary){
				btn.setOnClickListener(this.onClickRead);						
			}
		}
								 
	}

}
