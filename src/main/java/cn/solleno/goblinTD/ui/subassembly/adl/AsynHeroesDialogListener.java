/*
 * Runs the dialog that deploys and withdraws bought heroes. initData builds the list from
 * ST_Hero's bought heroes and writes a count against the deployment maximum. initEvent wires the
 * close button and the row click handler. A click toggles a hero's deployment through hStHero and
 * then passes the current deployed heroes to a Listener_Hero_Change. The activity, hStHero and
 * listenerHeroChange are protected and are reused by the guide subclass.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.event.hero.Listener_Hero_Change;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_HeroesList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_HeroesPanl;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.vo.Vo_Hero;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class AsynHeroesDialogListener extends AsynchronousDialogListenerImpl{
	public ListView HeroesListView021 = null ;
	/**
	 * 关闭按钮
	 */
	public ImageButton button_flist_close = null ;
	/**
	 * 上阵英雄数量
	 */
	public TextView HeroesTextView0102 = null ;
	/**
	 * 图片提示
	 */
	public ImageButton dialog_hero_click_tip = null ;
	/**
	 * 图片提示
	 */
	public ImageButton dialog_hero_close_tip = null ;
	
	/**
	 * 已购入英雄数量
	 */
	private int HerosNumber = 0 ;
	/**
	 * 英雄列表
	 */
	private AdapterFactory_HeroesList adapterFactoryList = null ;

	protected Activity activity = null;
	/** 英雄操作对象 */
	protected ST_Hero hStHero = null;

	protected Listener_Hero_Change listenerHeroChange = null;
	
	
	// 弹出窗口英雄列表点击事件
	private AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View itemView, int itempostion, long id) {
			try {
				action(itemView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		/**
		 * 操作英雄 出阵脱阵 操作
		 * 
		 * @param itemView
		 * @throws Exception
		 */
		private void action(View itemView) throws Exception {
			ImageView IView = (ImageView) itemView.findViewById(R.id.HeroList_Pick);
			// 不可见的
			ImageView view = (ImageView) itemView.findViewById(R.id.HeroList_Pick_display);
			Vo_Hero hero = (Vo_Hero) IView.getTag();
			Boolean b ;
			// 如果隐藏了，现在要显示
			if (IView.getVisibility() == View.GONE) {
				// 不能贷款的英雄 出阵后 不加入战斗
				if(Integer.parseInt(hero.mPrice) != -1){
					// 可战斗的英雄加入
					b = hStHero.heroAppearance(hero,null);
					if (b) {
						IView.setVisibility(View.VISIBLE);
					}else{
						//超过最大上阵数
						US_Toast.makeText(activity, R.string.tavern_heros_number, 0).show();
					}
				}
			} else {
				// 英雄脱阵
				hStHero.heroExit(hero,null);
				IView.setVisibility(View.GONE);
			}
			// 刷新 上阵的英雄
			listenerHeroChange.onChange(hStHero.getHeros());
		}
	};
	
	

	@Override
	public void onDismiss(AsynchronousDialog arg0) {
		US_HeroesPanl.currHerosPanl = null ;
	}

	@Override
	public void onShow(AsynchronousDialog arg0) {
		
	}

	@Override
	protected void initData(Service_Transaction service, Activity activity,
			AsynchronousDialog asynchronousDialog) throws Exception {
		// 控制勇者上阵的接口
		listenerHeroChange = new Listener_Hero_Change();
		hStHero = new ST_Hero();
		this.activity = activity;
		// The label further down reports this bought-hero count against getAppearanceMax().
		HerosNumber = hStHero.getBuyHeros().size();
		if (hStHero.getBuyHeros() != null && HerosNumber > 0) {
			adapterFactoryList = new AdapterFactory_HeroesList(hStHero.getBuyHeros());
			// Rows are built only from bought heroes. With none, no adapter is set and a toast
			// explains that heroes must be hired first.
			HeroesListView021.setAdapter(adapterFactoryList.getInstance(activity,R.layout.dialog_heros_item));
		} else {
			// 没购入英雄 无法出阵
			US_Toast.makeText(activity, R.string.tavern_employ_for_you, 0).show();
		}
		// 上阵英雄的最多个数
		HeroesTextView0102.setText(String.format(activity.getString(R.string.tavern_heros_appearnMax), HerosNumber, hStHero.getAppearanceMax()));
	}

	@Override
	protected void initEvent(Service_Transaction service, Activity activity,
			final AsynchronousDialog asynchronousDialog) throws Exception {
		button_flist_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) { 
				asynchronousDialog.dismiss();
			}
		});		
		HeroesListView021.setOnItemClickListener(this.listViewItemClickListener);	
	}

	@Override
	protected void initUI(Service_Transaction service, Activity activity,
			AsynchronousDialog asynchronousDialog) throws Exception {
		
	}
}
