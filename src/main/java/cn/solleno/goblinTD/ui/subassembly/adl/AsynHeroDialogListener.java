/*
 * Drives the tavern hero shop dialog. initData stores the activity and starts a background
 * Waiting_Tool thread. Its runProgress loads the hero list into an adapter and reads the player's
 * gold, recording success in show_state. Its stopProgress then either attaches the adapter and
 * shows the gold, or shows a failure toast. The fields hStHero, adapterFactoryList and
 * PlayerCurrGold carry data from the first step to the second. The close button dismisses the
 * dialog, and dismissal clears the static US_HeroPanl reference.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_TavernHeroShopList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_HeroPanl;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class AsynHeroDialogListener extends AsynchronousDialogListenerImpl{
	public ListView TavernShopListView021 = null ;
	/**
	 * 关闭按钮
	 */
	public ImageButton button_flist_close_HeroPanl = null ;
	
	/**
	 * 金钱
	 */
	public TextView TavernShopTextView0102 = null ;
	
	
	private int PlayerCurrGold = 0;
	
	/**
	 * 加载后台数据 异常提示
	 */
	private Activity mactivity = null ;
	private ST_Hero hStHero = null;
	private AdapterFactory_TavernHeroShopList adapterFactoryList = null ;
	
	@Override
	public void onDismiss(AsynchronousDialog arg0) {
		US_HeroPanl.currheroPanl = null ;
	}

	@Override
	public void onShow(AsynchronousDialog arg0) {
		
	}

	@Override
	protected void initData(final Service_Transaction service, Activity activity,final AsynchronousDialog asynchronousDialog)
			throws Exception {
		// Stored before the thread starts, because Waiting_Tool, the adapter and the failure toast
		// all use it.
		mactivity = activity ;
		
		showShopBG();
	}

	/**
	 * 异步加载后台数据 +视图
	 */
	private void showShopBG() {
		new Thread(new Waiting_Tool(mactivity) {
			
			private boolean show_state = false;
			
			@Override
			public void runProgress() {
				try {
					hStHero = new ST_Hero();
					//载入 英雄列表
					adapterFactoryList = new AdapterFactory_TavernHeroShopList(hStHero.onLoadHeros(),TavernShopTextView0102);
					PlayerCurrGold = hStHero.MoneyBalance();
					show_state = true;
				} catch (Exception e) {
					e.printStackTrace();
					// Any load error makes stopProgress show the failure toast instead of the
					// list.
					show_state = false;
				}
			}
			@Override
			public void stopProgress() {
				if (show_state) {
					try {
						//显示英雄列表
						TavernShopListView021.setAdapter(adapterFactoryList.getInstance(mactivity, R.layout.dialog_hero_shop_item));
						updateMoney(PlayerCurrGold);
					} catch (Exception e) {
						e.printStackTrace();
						// An error while attaching the list is only printed; no toast is shown for
						// it.
						show_state = false;
					}
				} else {
					US_Toast.makeText(mactivity, R.string.show_dialog_false, 0).show();
				}
				
			}
			
		}).start();
	}

	@Override
	protected void initEvent(Service_Transaction service, Activity activity,
			final AsynchronousDialog asynchronousDialog) throws Exception {
		// 关闭
		button_flist_close_HeroPanl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				asynchronousDialog.dismiss();
			}
		});
	}

	@Override
	protected void initUI(Service_Transaction service, Activity activity,
			AsynchronousDialog asynchronousDialog) throws Exception {
		
	}
	/**
	 * 更新金额显示
	 */
	public void updateMoney(final int PlayerCurrGold) {
		// Negative balances display as 0: -5 shows "0", while 120 shows "120".
		TavernShopTextView0102.setText((PlayerCurrGold >= 0) ? Integer.toString(PlayerCurrGold) : "0");
	}
}
