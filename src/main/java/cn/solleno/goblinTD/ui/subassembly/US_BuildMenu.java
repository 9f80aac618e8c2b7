/*
 * Validates and starts tower building from the build panel of the control-panel dialog. show swaps
 * the main panel for the build panel, turns off touch on all towers and bases, and shows the
 * bases. It then posts US_BM_buileRunnable through archive.mHandler to refresh the buttons;
 * dismiss restores the panels and touch areas. build(type) gets a message from getbuildError,
 * which runs one per-type check, and showError either toasts that message or, on null, moves to
 * position selection with the tower icon.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.runnable.US_BM_buileRunnable;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;
import java.util.HashMap;

public class US_BuildMenu {
	protected Vo_Archive archive = null;
	protected Service_Transaction serviceTransaction = null;
	protected ST_Tower_Enemy stTowerEnemy = null;
	protected ST_Global stGlobal = null;
	
	/**
	 * This field is not assigned in this class; US_BuildMenu_Guide looks it up and shows or hides
	 * it.
	 */
	protected ImageButton button_buildmenu_build_tower_tip = null; // 建塔按钮
	
	public US_BuildMenu(Service_Transaction serviceTransaction)
			throws MalformedURLException {
		super();
		this.serviceTransaction = serviceTransaction;
		archive = serviceTransaction.getArchive();
		// Each menu gets its own ST_Tower_Enemy and ST_Global instances, which the checks below
		// use for build limits and cost.
		stTowerEnemy = new ST_Tower_Enemy();
		stGlobal = new ST_Global();
	}

	/** 
	 * 显示 
	 */
	public void show(){
		// With no current dialog, panels and touch areas stay unchanged, but the button refresh
		// below still runs.
		if (US_CtrlPanl_Main.currDialog != null){
			US_CtrlPanl_Main.currDialog.pMainMenu.setVisibility(View.INVISIBLE);
			US_CtrlPanl_Main.currDialog.pBuildMenu.setVisibility(View.VISIBLE);
			// 注销所有塔的可触区域
			((UI_Mutual)UI_Mutual_Base.getInstance()).um_Build.us_Tower.unregisterAllTouchArea();
			
			// 显示所有的塔基
			((UI_Mutual)UI_Mutual_Base.getInstance()).um_Build.us_BuildField.setAllVisible(true);
			
			// 注销所有塔基可触区域
			((UI_Mutual)UI_Mutual_Base.getInstance()).um_Build.us_BuildField.unregisterAllTouchArea();
		}
		
		refreshMenuEnabled();
	}
	
	/**
	 * 更新建塔菜单模块里面的按钮可用状态
	 */
	public void refreshMenuEnabled() {
		// The refresh runs later on archive.mHandler's thread, not before this call returns;
		// subclasses override this to post their own runnable, and show reaches that override.
		archive.mHandler.post(new US_BM_buileRunnable(this));
	}
	
	/**
	 * 建塔
	 */
	public void build(int towerType){
		// 检验是否可以创建塔
		String errorString = getbuildError(towerType);
		
		showError(towerType, errorString);
	}

	/**
	 * 检测建塔的错误
	 * @param towerType
	 * @return
	 */
	public String getbuildError(int towerType) {
		String errorString = null;
		UI_Mutual um_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		// 建塔助理
		TextView buildTowerExplain = um_Mutual.um_UserInterface.asynchronousDialogListener.buildTowerExplain;
		
		// Types 0 to 6 each map to one check and one explanation text; any other type falls to
		// default and returns null, which showError treats as success.
		switch (towerType) {
		case 0:
			errorString = getArrowError();
			// The explanation is set only when the check passes and the view exists, so a failed
			// check leaves the previous text in place.
			if (errorString == null && buildTowerExplain != null){
				buildTowerExplain.setText(um_Mutual.mContext.getText(R.string.menu_text_build_Explain_arrow));
			}
			break;
		case 1:
			errorString = getTurretError();
			if (errorString == null && buildTowerExplain != null){
				buildTowerExplain.setText(um_Mutual.mContext.getText(R.string.menu_text_build_Explain_turret));
			}
			break;
		case 2:
			errorString = getMagicError();
			if (errorString == null && buildTowerExplain != null){
				buildTowerExplain.setText(um_Mutual.mContext.getText(R.string.menu_text_build_Explain_magic));
			}
			break;
		case 3:
			errorString = getBladeError();
			if (errorString == null && buildTowerExplain != null){
				buildTowerExplain.setText(um_Mutual.mContext.getText(R.string.menu_text_build_Explain_blade));
			}
			break;
		case 4:
			errorString = getMachineError();
			if (errorString == null && buildTowerExplain != null){
				buildTowerExplain.setText(um_Mutual.mContext.getText(R.string.menu_text_build_Explain_machine));
			}
			break;
		case 5:
			errorString = getfiredragonError();
			if (errorString == null && buildTowerExplain != null){
				buildTowerExplain.setText(um_Mutual.mContext.getText(R.string.menu_text_build_Explain_firedragon));
			}
			break;
		case 6:
			errorString = getsoullightError();
			if (errorString == null && buildTowerExplain != null){
				buildTowerExplain.setText(um_Mutual.mContext.getText(R.string.menu_text_build_Explain_soullight));
			}
			break;
		default:
			break;
		}
		
		return errorString;
	}

	public void showError(int towerType, String errorString) {
		// A null errorString means success; otherwise the message appears in a short US_Toast and
		// the menus stay as they are.
		if (errorString == null){
			// 隐藏菜单
			if (US_CtrlPanl_Main.currDialog != null){
				// On success the position-selection panel replaces both menus, and addTowerIcon
				// receives the chosen type.
				US_CtrlPanl_Main.currDialog.pBuildSelectionPositionMenu.setVisibility(View.VISIBLE);
				US_CtrlPanl_Main.currDialog.pBuildMenu.setVisibility(View.INVISIBLE);
				US_CtrlPanl_Main.currDialog.pMainMenu.setVisibility(View.INVISIBLE);
			}
			
			((UI_Mutual)UI_Mutual_Base.getInstance()).um_Build.us_BuildPosition.addTowerIcon(towerType);
		} else {
			// 显示错误提示
			US_Toast.makeText(serviceTransaction.getContext(), errorString, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 退出 
	 */
	public void dismiss(){
		// Reverses show: touch is registered again on bases and then on towers, and bases are
		// hidden unless canView keeps them shown. Nothing happens without a current dialog.
		if (US_CtrlPanl_Main.currDialog != null){
			US_CtrlPanl_Main.currDialog.pMainMenu.setVisibility(View.VISIBLE);
			US_CtrlPanl_Main.currDialog.pBuildMenu.setVisibility(View.INVISIBLE);
			// 注册所有塔的可触区域
			((UI_Mutual)UI_Mutual_Base.getInstance()).um_Build.us_BuildField.registerAllTouchArea();
			((UI_Mutual)UI_Mutual_Base.getInstance()).um_Build.us_Tower.registerAllTouchArea();
			
			// 隐藏所有的塔基
			((UI_Mutual)UI_Mutual_Base.getInstance()).um_Build.us_BuildField.setAllVisible(false);
		}
	}
	
	/**
	 * 中型弓箭塔是否还可以建
	 */
	public String getArrowError(){
		String errorString = null;
		
		// The build limit is checked before money, so at the limit the limit message is returned
		// even when money is also short; the other per-type checks use the same order.
		if (stTowerEnemy.canBuild(0) == false){
			// 可以建的塔已经达到上限
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_canbuild_arrow);
		} else if (stTowerEnemy.tower_Build_enoughMoney(0) == false){
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_nomoney);
		}
		
		return errorString;
	}
	/**
	 * 加农刀塔是否还可以建
	 */
	public String getBladeError(){
		String errorString = null;
		
		if (stTowerEnemy.canBuild(3) == false){
			// 可以建的塔已经达到上限
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_canbuild_blade);
		} else if (stTowerEnemy.tower_Build_enoughMoney(3) == false){
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_nomoney);
		}
		
		return errorString;
	}
	/**
	 * 加农火爆是否还可以建
	 */
	public String getMachineError(){
		String errorString = null;
		
		if (stTowerEnemy.canBuild(4) == false){
			// 可以建的塔已经达到上限
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_canbuild_machine);
		} else if (stTowerEnemy.tower_Build_enoughMoney(4) == false){
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_nomoney);
		}
		
		return errorString;
	}
	/**
	 * 加农魔法是否还可以建
	 */
	public String getMagicError(){
		String errorString = null;
		
		if (stTowerEnemy.canBuild(2) == false){
			// 可以建的塔已经达到上限
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_canbuild_magic);
		} else if (stTowerEnemy.tower_Build_enoughMoney(2) == false){
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_nomoney);
		}
		
		return errorString;
	}
	/**
	 * 激光炮塔是否还可以建
	 */
	public String getTurretError(){
		String errorString = null;
		
		if (stTowerEnemy.canBuild(1) == false){
			// 可以建的塔已经达到上限
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_canbuild_turret);
		} else if (stTowerEnemy.tower_Build_enoughMoney(1) == false){
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_nomoney);
		}
		
		return errorString;
	}
	/**
	 * 火龙卷否可以建
	 */
	public String getfiredragonError(){
		String errorString = null;
		
		Vo_Stage vo_Stage = serviceTransaction.service_Stage.getVo();
		HashMap<Integer, ZB> towerPost = vo_Stage.map.towerPost;
		HashMap<Integer, Vo_Tower> mTowers = vo_Stage.mTowers;
		
		// Scans posts 1 to size in order. If both a type 5 and a type 6 tower stand, the later
		// post's message is kept, and either type blocks building type 5.
		for (int i = 1; i < towerPost.size() + 1; i ++){
			// 检查塔基上已有的塔
			ZB mZB = towerPost.get(i);
			Vo_Tower voTower = mTowers.get(mZB.id);
			if (voTower != null){
				if (voTower.type == 5){
					errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_exist_firecloud);
				} else if (voTower.type == 6){
					errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_exist_soullight);
				}
			}
		}
		
		// This runs last, so a money shortfall replaces any existing-tower error; it checks the
		// cost of type 5.
		if (stTowerEnemy.tower_Build_enoughMoney(5) == false){
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_nomoney);
		}
		
		return errorString;
	}
	/**
	 * 暗影灵卷否可以建
	 */
	public String getsoullightError(){
		String errorString = null;
		
		Vo_Stage vo_Stage = serviceTransaction.service_Stage.getVo();
		HashMap<Integer, ZB> towerPost = vo_Stage.map.towerPost;
		HashMap<Integer, Vo_Tower> mTowers = vo_Stage.mTowers;
		
		// This is the same scan as in getfiredragonError, so an existing type 5 or type 6 tower
		// also blocks type 6.
		for (int i = 1; i < towerPost.size() + 1; i ++){
			// 检查塔基上已有的塔
			ZB mZB = towerPost.get(i);
			Vo_Tower voTower = mTowers.get(mZB.id);
			if (voTower != null){
				if (voTower.type == 5){
					errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_exist_firecloud);
				} else if (voTower.type == 6){
					errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_exist_soullight);
				}
			}
		}
		
		// Like the fire dragon check, this tests money for type 6 and overrides the existing-tower
		// message.
		if (stTowerEnemy.tower_Build_enoughMoney(6) == false){
			errorString = serviceTransaction.getContext().getString(R.string.menu_text_build_nomoney);
		}
		
		return errorString;
	}
}
