/*
 * Runs the tutorial version of the build dialog. It keeps the base worker selection and
 * confirmation, and adds animated hint buttons that depend on stGlobal.help_Trigger(1). On open,
 * the first hint shows. Tapping a worker swaps it for the second hint. OK hides the second hint,
 * may show the hero tip dialog and animate the hero hint on the main control panel, and then
 * forwards the selection like the base dialog. Close shows or hides the build-tower hint on the
 * main control panel, but only while US_CtrlPanl_Main_Guide.currDialog exists.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.event.ui.IListener_OnBuildConfirmClick;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Guide;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * 建造对话框
 */
public class US_BuildDialog_Guide extends US_BuildDialog {
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param zb
	 * @param towerType
	 * @param iListenerOnBuildConfirmClick
	 */
	public US_BuildDialog_Guide(Activity activity, ZB zb, int towerType, IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick) throws MalformedURLException {
		this(activity, zb, towerType, null, iListenerOnBuildConfirmClick);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param zb
	 * @param towerType
	 * @param asynchronousDialogListener
	 * @param iListenerOnBuildConfirmClick
	 */
	public US_BuildDialog_Guide(Activity activity, ZB zb, int towerType, AsynchronousDialogListener asynchronousDialogListener, IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick) throws MalformedURLException {
		// The base constructor already called the overridden setLayer, but at that point this
		// class's field initialisers had not run, so onOKClickListener1 and
		// listViewItemClickListener were still null. Calling setLayer again wires the real
		// listeners.
		super(activity, zb, towerType, asynchronousDialogListener, iListenerOnBuildConfirmClick);
		
		// 设置
		setLayer();
		// 提示信息
		TipsForNovices3();

	}
	
	/**
	 * Static methods are not overridden, so callers must use this class's create to get the
	 * tutorial dialog.
	 */
	public static void create(final ZB zb, final int towerType, final IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick) {
		try {
			Service_Transaction service_Transaction = Service_Transaction.getInstance();
			US_BuildDialog_Guide bdDialog = new US_BuildDialog_Guide(
					(Activity)service_Transaction.getContext(),
					zb,
					towerType,
					iListenerOnBuildConfirmClick);
			bdDialog.show();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	public static void create(final ZB zb, final int towerType, final AsynchronousDialogListener asynchronousDialogListener, 
			final IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick) {
		try {
			Service_Transaction service_Transaction = Service_Transaction.getInstance();
			US_BuildDialog_Guide bdDialog = new US_BuildDialog_Guide(
					(Activity)service_Transaction.getContext(),
					zb,
					towerType,
					asynchronousDialogListener,
					iListenerOnBuildConfirmClick);
			bdDialog.show();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置
	 */
	@Override
	protected void setLayer() {
		// The base wiring runs first; the next steps replace its OK, close and list listeners.
		super.setLayer();
		
		// 确定按钮
		this.mButton_OK.setOnClickListener(onOKClickListener1);

		// 关闭按钮
		this.mButton_Close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UI_Mutual_Guide ui_Mutual = (UI_Mutual_Guide)UI_Mutual_Base.getInstance();
				// Each change to the panel hint is made only when its visibility actually changes,
				// so the animation starts only when the hint goes from hidden to shown. The cast
				// requires the hint's drawable to be an AnimationDrawable.
				if (US_CtrlPanl_Main_Guide.currDialog != null) {
					if (stGlobal.help_Trigger(1)) {
						// 新手提示
						if (ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_build_tower_tip != null) {
							if (ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_build_tower_tip.getVisibility() != View.VISIBLE) {
								ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_build_tower_tip.setVisibility(View.VISIBLE);
								((AnimationDrawable)ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_build_tower_tip.getDrawable()).start();
							}
						}
					} else {
						if (ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_build_tower_tip != null) {
							if (ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_build_tower_tip.getVisibility() != View.GONE) {
								ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_build_tower_tip.setVisibility(View.GONE);
							}
						}
					}
				}
				
				// Closes the dialog whether or not any hint changed.
				dismiss();
			}
		});

		// Refers to this class's own listener field; the base class's field of the same name is
		// private and separate.
		workerList.setOnItemClickListener(listViewItemClickListener);
	}
	
	/**
	 * 显示新手提示信息
	 */
	private void TipsForNovices3(){
		// The hint's drawable must be an AnimationDrawable for the animation to start.
		if (stGlobal.help_Trigger(1)) {
			this.setImageButtonVisibility(button_dialogbuild_tower_build_tip, View.VISIBLE);
			((AnimationDrawable) this.button_dialogbuild_tower_build_tip.getDrawable()).start();
		}else{
			this.setImageButtonVisibility(button_dialogbuild_tower_build_tip, View.GONE);
		}
	}
	
	/**
	 * 显示英雄提示信息
	 */
	private void showHeroTip() {
		String message = activity.getString(R.string.help_hero_tip);
		
		// Passes no click listener to the message dialog.
		US_dialog.create(new ADL_Dialog(), null, new CharSequence[] {
		    	message
		    });
	}
	private void showHeroTask() {
		UI_Mutual_Guide ui_Mutual = (UI_Mutual_Guide)UI_Mutual_Base.getInstance();
		// Does nothing unless the tutorial control panel is open and help_Trigger(1) is true.
		if (US_CtrlPanl_Main_Guide.currDialog != null) {
			if (stGlobal.help_Trigger(1)) {
				// 新手提示
				showHeroTip();
				
				if (ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_hero_tip != null) {
					if (ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_hero_tip.getVisibility() != View.VISIBLE) {
						ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_hero_tip.setVisibility(View.VISIBLE);
						((AnimationDrawable)ui_Mutual.um_UserInterface.asynchronousDialogListener.button_mailctrl_hero_tip.getDrawable()).start();
					}
				}
			}
		}
	}
	/**
	 * 建造确认按钮
	 */
	private View.OnClickListener onOKClickListener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 新手提示
			okClickListener();
			
			// The hint updates run before the confirm callback and dismiss.
			showHeroTask();
			
			// 先选择的workerList
			Vo_Worker[] useWorker = new Vo_Worker[ut_WorkerInfo.selectedWorker.size()];

			for (int i = 0; i < ut_WorkerInfo.selectedWorker.size(); i++) {
				useWorker[i] = ut_WorkerInfo.selectedWorker.get(i);
			}
			
			if (iListenerOnBuildConfirmClick != null) {
				iListenerOnBuildConfirmClick.onClick(mZB, towerType, useWorker);
			}
			
			dismiss();
		}
	};
	
	/**
	 * 确定按钮提示消失
	 */
	private void okClickListener() {
		// Both branches hide the second hint, so it is hidden whatever help_Trigger(1) returns.
		if (stGlobal.help_Trigger(1)) {
			this.setImageButtonVisibility(button_dialogbuild_tower_build_tip2, View.GONE);
		}else{
			this.setImageButtonVisibility(button_dialogbuild_tower_build_tip2, View.GONE);
		}
	}
	
	/**
	 * Same selection logic as the base listener, with a hint update before it.
	 */
	private AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
			// Runs on every tap, including taps rejected by the limit.
			itemClickListener();
			
			// 这里是取workerId
			String id = ut_WorkerInfo.ids.get(position);
			
			if (ut_WorkerInfo.visibility.get(id) == View.INVISIBLE) {
				int max = getMax();
				
				if (ut_WorkerInfo.selectedWorker.size() < max) {
					ut_WorkerInfo.visibility.put(id, View.VISIBLE);
					ut_WorkerInfo.selectedWorker.add(ut_WorkerInfo.all_Worker.get(id));
				} else {
					US_Toast.makeText(activity, activity.getString(R.string.menu_text_worker_max, max), Toast.LENGTH_SHORT).show();
				}
			} else {
				ut_WorkerInfo.visibility.put(id, View.INVISIBLE);
				ut_WorkerInfo.selectedWorker.remove(ut_WorkerInfo.all_Worker.get(id));
			}
			
			adapter_BUWorkerList.notifyDataSetChanged();
			
			setMessage();
		}
		
		/**
		 * 获取最大worker人数
		 * 
		 * @return
		 */
		private int getMax() {
			int max = (int)st_Tower_Enemy.service_Transaction.service_Conf.getParams(
							st_Tower_Enemy.service_Transaction.getContext(), "WPS", "1", "3", "maxWorkingNum");
			
			return max;
		}
	};
	
	/**
	 * 点击Worker列表的新手提示
	 */
	private void itemClickListener() {
		// While help is active, the hint moves from the first button to the second; otherwise both
		// are hidden.
		if (stGlobal.help_Trigger(1)) {
			this.setImageButtonVisibility(button_dialogbuild_tower_build_tip2, View.VISIBLE);
			((AnimationDrawable) this.button_dialogbuild_tower_build_tip2.getDrawable()).start();
			this.setImageButtonVisibility(button_dialogbuild_tower_build_tip, View.GONE);
		}else{
			this.setImageButtonVisibility(button_dialogbuild_tower_build_tip, View.GONE);
			this.setImageButtonVisibility(button_dialogbuild_tower_build_tip2, View.GONE);
		}
	}
	
	/**
	 *	控件的显示
	 * @param ib
	 * @param view
	 */
	private void setImageButtonVisibility(ImageButton ib, int view){
		// A missing hint view is skipped instead of failing.
		if (ib != null) {
			ib.setVisibility(view);
		}
	}
}
