/*
 * Adds a beginner guide layer on top of the hero deployment dialog. It keeps the parent's data
 * loading and hero service, then after super.initEvent replaces both listeners with its own. A
 * list click toggles deployment like the parent, hides the animated click tip, and shows the close
 * tip once one hero is deployed. Closing hides that tip, may open the fight tutorial prompt and
 * its arrow, and dismisses the dialog. Tips are animated ImageButtons shown or hidden through
 * setImageButtonVisibility.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Guide;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Guide;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.vo.Vo_Hero;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 * 英雄列表显示窗口
 */
public class AsynHeroesDialogListener_Guide extends AsynHeroesDialogListener {
	
	private Service_Transaction service = null ;


	@Override
	protected void initEvent(Service_Transaction service, Activity activity,
			final AsynchronousDialog asynchronousDialog) throws Exception {
		// super runs first because it installs the parent's listeners, which the two assignments
		// below then replace.
		super.initEvent(service, activity, asynchronousDialog);
		// Kept for the stage checks in the tip and tutorial methods.
		this.service = service ;
		
		HeroesListView021.setOnItemClickListener(listViewItemClickListener_Guide);
		
		// 关闭
		button_flist_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//英雄选择提示
				closeHeroCloseTip();
				//战斗教程提示
				showFightTask();
				
				asynchronousDialog.dismiss();
			}
		});
	}
	
	/** 弹出窗口英雄列表点击事件 */
	private AdapterView.OnItemClickListener listViewItemClickListener_Guide = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View itemView, int itempostion, long id) {
			try {
				// Same toggle as the parent's handler, using the inherited hStHero, activity and
				// listenerHeroChange.
				this.action(itemView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Runs even if action threw, so the click tip is hidden after every click.
			closeHeroClickTip();
			//英雄选择提示
			showHeroCloseTip();
		}

		/**
		 * 操作英雄 出阵脱阵 操作
		 * 
		 * @param itemView
		 * @throws Exception
		 */
		private void action(View itemView) throws Exception {
			ImageView IView = (ImageView) itemView.findViewById(R.id.HeroList_Pick);

			Vo_Hero hero = (Vo_Hero) IView.getTag();
			Boolean b;
			// 如果隐藏了，现在要显示
			if (IView.getVisibility() == View.GONE) {
				// 不能贷款的英雄 出阵后 不生效
				if (Integer.parseInt(hero.mPrice) != -1) {
					// 添加英雄
					b = hStHero.heroAppearance(hero,null);
					if (b) {
						IView.setVisibility(View.VISIBLE);
					} else {
						// 点击 超出限额
						US_Toast.makeText(activity, R.string.tavern_heros_number, 0).show();
					}
				}
			} else {
				hStHero.heroExit(hero,null);
				IView.setVisibility(View.GONE);
			}
			// 刷新 上阵的英雄
			listenerHeroChange.onChange(hStHero.getHeros());
		}

	};
	
	/**
	 * 显示战斗教程提示
	 */
	private void showFightTask(){
		UI_Mutual_Guide uIMutual = (UI_Mutual_Guide) UI_Mutual_Base.getInstance();
		//战斗教程
		if(service.service_Stage.getVo().heros.size() == 1 && service.service_Stage.getVo().mTowers.size() < 2){
			if(US_CtrlPanl_Main_Guide.currDialog != null){
				// Opens a help dialog with the second novice text before the arrow is handled.
				TipsForDialog2();
				// The arrow is turned on only if it exists and is not already visible, so repeated
				// closes do not restart its animation.
				if(uIMutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_fight_tip != null && 
						uIMutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_fight_tip.getVisibility() != View.VISIBLE){
					//显示箭头
					uIMutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_fight_tip.setVisibility(View.VISIBLE);
					//启动 动画
					((AnimationDrawable)uIMutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_fight_tip.getDrawable()).start();
				}
			}
		}
	}
	
	private void TipsForDialog2() {
		String data = activity.getString(R.string.help_for_novices2);
		US_dialog.create(new ADL_Dialog(), null, new CharSequence[]{data});
	}
	
	@Override
	protected void initData(Service_Transaction service, Activity activity, AsynchronousDialog asynchronousDialog) throws Exception {
		// The parent loads the hero list first, and only then is the click tip considered.
		super.initData(service, activity, asynchronousDialog);
		//显示英雄点击提示
		this.showHeroClickTip();
	}

	/**
	 * 显示英雄点击提示
	 */
	private void showHeroClickTip(){
		// The click tip appears only while no hero is deployed in the stage. Its drawable must be
		// an AnimationDrawable for the cast below.
		if(this.service.service_Stage.getVo().heros.size() == 0){
			
			this.setImageButtonVisibility(this.dialog_hero_click_tip, View.VISIBLE);
			((AnimationDrawable)this.dialog_hero_click_tip.getDrawable()).start();
		}
	}
	
	/**
	 * 关闭英雄点击提示
	 */
	private void closeHeroClickTip(){
		((AnimationDrawable)this.dialog_hero_click_tip.getDrawable()).stop();
		this.setImageButtonVisibility(this.dialog_hero_click_tip, View.GONE);
	}
	
	/**
	 * 显示英雄关闭提示
	 */
	private void showHeroCloseTip(){
		// The close tip appears once exactly one hero is deployed.
		if(this.service.service_Stage.getVo().heros.size() == 1){
			
			this.setImageButtonVisibility(this.dialog_hero_close_tip, View.VISIBLE);
			((AnimationDrawable)this.dialog_hero_click_tip.getDrawable()).start();
		}
	}
	
	/**
	 * 关闭英雄关闭提示
	 */
	private void closeHeroCloseTip(){
		((AnimationDrawable)this.dialog_hero_click_tip.getDrawable()).stop();
		this.setImageButtonVisibility(this.dialog_hero_close_tip, View.GONE);
	}
	
	private void setImageButtonVisibility(ImageButton ib,int view){
		// Null views are ignored, and a visibility that is already set is not applied again.
		if(ib != null && ib.getVisibility() != view){
			
			ib.setVisibility(view);
		}
		
	}
}
