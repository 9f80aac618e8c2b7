/*
 * Town information dialog built from the dialog_towninfo layout inside the main frame; create sets
 * the listener's target level, shows the dialog with the transaction service's context as its
 * activity, and records it in a static field.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_TownInfo;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * 小镇信息对话框用户界面
 */
public class US_TownInfo extends AsynchronousDialogPlus{

	/**
	 * Holds the last dialog opened by create; nothing here clears it, and a failed create leaves
	 * it unchanged.
	 */
	public static US_TownInfo currDialogTowninfo = null;

	/**
	 * @param activity
	 */
	public US_TownInfo(Activity activity) {
		super(activity, R.id.MainFrame, R.layout.dialog_towninfo);
	}
	
	/**
	 * @param activity
	 * @param dialogListener
	 */
	public US_TownInfo(Activity activity, AsynchronousDialogListener dialogListener) {
		super(activity, R.id.MainFrame, R.layout.dialog_towninfo,
				dialogListener);
	}

	/**
	 * 创建小镇信息对话框
	 * 
	 * @param aimlevel 目标关卡等级
	 * @return 创建的对话框，失败时为null
	 */
	public static US_TownInfo create(ADL_TownInfo dialogListener,int aimlevel) {	
		//设置目标关卡
		dialogListener.setAimlevel(aimlevel);	
		US_TownInfo dialog = null;
		try {
			Service_Transaction s = Service_Transaction.getInstance();			
			// The service's context must be an Activity, or this cast throws.
			dialog= new US_TownInfo((Activity)s.getContext(), dialogListener);
			dialog.show();
			//赋值到当前对象
			currDialogTowninfo = dialog;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// On a malformed URL the error is printed and null is returned, but the aim level has
			// already been set on the listener.
			dialog = null;
		}
		return dialog;
	}
}
