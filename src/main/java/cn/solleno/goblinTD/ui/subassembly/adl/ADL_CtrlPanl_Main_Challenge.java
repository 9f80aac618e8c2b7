/*
 * Challenge-mode version of the main control panel. On top of the inherited setup, it binds the
 * tower, build and main-panel buttons to challenge listeners. It also reads an item-count
 * threshold from configuration and enables or greys out two portal buttons based on the player's
 * bag. initUI must run before reflush_button_mainctrl_3, because that method compares against the
 * threshold initUI loads. Dismissing the dialog clears the static
 * US_CtrlPanl_Main_Challenge.currDialog reference.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Challenge;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Challenge;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_firecloud;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_soullight;
import cn.solleno.goblinTD.ui.subassembly.adl.event.chall.OCL_Chall_bm1;
import cn.solleno.goblinTD.ui.subassembly.adl.event.chall.OCL_Chall_bm2;
import cn.solleno.goblinTD.ui.subassembly.adl.event.chall.OCL_Chall_bm3;
import cn.solleno.goblinTD.ui.subassembly.adl.event.chall.OCL_ShowEmeniesInfo;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_attack_auto;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_attack_off;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_build;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_getHero;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_item;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_cancel;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_info;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_inlay;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_modification;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_move;
import cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl.OCL_Button_tower_upgrade;
import cn.solleno.goblinTD.vo.Vo_Item;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_CtrlPanl_Main_Challenge extends ADL_CtrlPanl_Main{
	
	
	/*-------------------------------------------------------------------------------------------------
	 * 图层 - 移动塔
	 *-------------------------------------------------------------------------------------------------*/
	public Button	button_tower_move				= null;								//移动塔
	
	/*-------------------------------------------------------------------------------------------------
	 * 图层 - 主控
	 *-------------------------------------------------------------------------------------------------*/
	public Button	button_mainctrl_3	= null;		//传送门 - 鼠族入侵
	public Button	button_mainctrl_2	= null;		//传送门 - 神秘之洞
	public Button	button_mainctrl_1	= null;		//传送门 - 罪恶之门
	
	public ImageButton button_menu_build_firecloud = null;	//火云焚
	public ImageButton button_menu_build_soullight = null;	//灵魂之光
	public ImageButton button_mainctrl_showenemies = null;	//敌人信息
	
	public TextView tv_mainctrl_ld = null;	//主控 - 难度信息
	public TextView tv_mainctrl_fp = null;	//主控 - 鼠族入侵次数
	
	/**
	 * Minimum count of bag item 413 needed to enable button_mainctrl_3; it stays 0 until initUI
	 * loads it, and at 0 any non-null item 413 meets it.
	 */
	private int fpCount = 0;
	
	/**
	 * Empty override that does not call the superclass version, so the base data setup is skipped
	 * in challenge mode.
	 */
	@Override
	protected void initData(Service_Transaction st,Activity activity,
			AsynchronousDialog currDialog) throws MalformedURLException{
		
		
	}
	
	/**
	 * 解析面板
	 * @param currDialog
	 * @throws IllegalAccessException 
	 * @throws IllegalArgumentException 
	 */
	@Override
	protected void initUI(Service_Transaction st,Activity activity,AsynchronousDialog currDialog) throws IllegalArgumentException, IllegalAccessException{
		// The inherited panel setup runs first, and only then is the threshold read from
		// configuration through the transaction service's context.
		super.initUI(st, activity, currDialog);
		
		//获取鼠族入侵次数上限
		this.fpCount = (int)st.service_Conf.getParams(st.getContext(), "CHA", "1","5", "P2");
		
	}
	

	
	/**
	 * Does not call the superclass version, so all six tower-panel buttons get their listeners
	 * here, including the move button declared in this class.
	 */
	@Override
	protected void initEvent_TowerPanl() {
		UI_Mutual_Challenge um_Challenge = (UI_Mutual_Challenge) UI_Mutual_Base.getInstance();
		
		//升级塔
		button_tower_upgrade.setOnClickListener(new OCL_Button_tower_upgrade());
		//塔信息
		button_tower_info.setOnClickListener(new OCL_Button_tower_info());
		//镶嵌宝石
		button_tower_inlay.setOnClickListener(new OCL_Button_tower_inlay());
		//移动塔
		button_tower_move.setOnClickListener(new OCL_Button_tower_move());
		//改装塔
		button_tower_modification.setOnClickListener(new OCL_Button_tower_modification());
		//取消
		button_tower_cancel.setOnClickListener(new OCL_Button_tower_cancel());
		
	}
	
	@Override
	protected void initEvent_buildPanl() {
		// Base build-menu bindings come first, then the two extra build buttons declared in this
		// class are wired.
		super.initEvent_buildPanl();
		
		UI_Mutual_Challenge um_Challenge = (UI_Mutual_Challenge) UI_Mutual_Base.getInstance();
		
		//火云焚
		button_menu_build_firecloud.setOnClickListener(new OCL_Button_menu_build_firecloud());
		//灵魂之光
		button_menu_build_soullight.setOnClickListener(new OCL_Button_menu_build_soullight());
		
	}
	
	/**
	 * 事件-主UI
	 * @param st
	 * @param activity
	 */
	@Override
	protected void initEvent_mainPanl(Service_Transaction st,Activity activity) {
		// The cast throws ClassCastException if the shared mutual-UI instance is not a challenge
		// one; the same instance is passed to the build, attack and portal listeners.
		UI_Mutual_Challenge currUM = (UI_Mutual_Challenge) UI_Mutual_Base.getInstance();
		
		//建塔
		button_mainctrl_build.setOnClickListener(new OCL_Button_mainctrl_build(currUM));
		//道具
		button_mainctrl_item.setOnClickListener(new OCL_Button_mainctrl_item(st,st.getContext()));
		//攻击_off
		button_mainctrl_attack_off.setOnClickListener(new OCL_Button_mainctrl_attack_off(st, st.getContext(), button_mainctrl_attack_auto, currUM) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
			}
		});
		//攻击_auto
		button_mainctrl_attack_auto.setOnClickListener(new OCL_Button_mainctrl_attack_auto(st, st.getContext(), button_mainctrl_attack_off, currUM){
			@Override
			public void onClick(View v){
				super.onClick(v);
				// After the base auto-attack handling, the attack countdown display is hidden.
				ADL_CtrlPanl_Main_Challenge.this.setAttackTimer_Visible(false);
				
			}
		});
		
		//召唤英雄
		button_mainctrl_getHero.setOnClickListener(new OCL_Button_mainctrl_getHero(st,st.getContext()));
		
		//显示敌人信息
		button_mainctrl_showenemies.setOnClickListener(new OCL_ShowEmeniesInfo());
		
		//boss挑战-再次挑战
		if(button_mainctrl_3!=null){
		// Each portal button is null-checked before binding, so a layout without it still gets the
		// other listeners; these listeners receive the activity, not just the context.
		button_mainctrl_3.setOnClickListener(new OCL_Chall_bm3(st,activity,currUM));
		}
		//boss挑战-再次挑战
		if(button_mainctrl_2!=null){
		button_mainctrl_2.setOnClickListener(new OCL_Chall_bm2(st,activity,currUM));
		}
		//boss挑战-再次挑战
		if(button_mainctrl_1!=null){
		button_mainctrl_1.setOnClickListener(new OCL_Chall_bm1(st,activity,currUM));
		}
		
	
	}
	/**
	 * Enables button_mainctrl_3 only when the bag holds at least fpCount of item 413 and at least
	 * one of item 418, and swaps its background between the normal and disabled drawables.
	 * Example: with fpCount 5, 413 count 5 and 418 count 1, it is enabled; a 413 count of 4, or
	 * 418 absent or 0, disables it.
	 */
	public void reflush_button_mainctrl_3(ST_Wealth stWealth) {
		boolean bSign = false;
		Vo_Item item_fp = stWealth.item_getBag(413);
		if (item_fp != null && item_fp.count >= this.fpCount) {
			bSign = true;
		}
		Vo_Item item_fm = stWealth.item_getBag(418);
		// The else branch also runs when the first check already failed, so a short count of item
		// 413 keeps the button disabled even if item 418 is present.
		if (bSign && item_fm != null && item_fm.count > 0) {
			bSign = true;
		} else {
			bSign = false;
		}
		if (bSign) {
			button_mainctrl_3.setEnabled(true);
			button_mainctrl_3.setBackgroundResource(R.drawable.button_map_3);
		} else {
			button_mainctrl_3.setEnabled(false);
			button_mainctrl_3.setBackgroundResource(R.drawable.button_map_3_dis);
		}
	}
	
	/**
	 * Enables button_mainctrl_2 when the bag holds at least one of item 419; otherwise it disables
	 * the button and shows the greyed drawable.
	 */
	public void reflush_button_mainctrl_2(ST_Wealth stWealth) {
		boolean bSign = false;
		Vo_Item item_mh = stWealth.item_getBag(419);
		if (item_mh != null && item_mh.count > 0) {
			bSign = true;
		}
		if (bSign) {
			button_mainctrl_2.setEnabled(true);
			button_mainctrl_2.setBackgroundResource(R.drawable.button_map_2);
		} else {
			button_mainctrl_2.setEnabled(false);
			button_mainctrl_2.setBackgroundResource(R.drawable.button_map_2_dis);
		}
	}
	
	@Override
	public void onDismiss(AsynchronousDialog currDialog) {
		// Clears the static handle so it no longer points at the dismissed panel dialog.
		US_CtrlPanl_Main_Challenge.currDialog = null;
		
	}

	@Override
	public void onShow(AsynchronousDialog pDialog) {
		
	}
	
	
}
