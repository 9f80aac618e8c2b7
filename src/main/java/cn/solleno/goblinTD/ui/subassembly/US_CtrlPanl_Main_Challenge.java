/*
 * Challenge-mode control panel whose static factories default to the challenge layout. They hide
 * the parent's create methods, so calls made through this class return a
 * US_CtrlPanl_Main_Challenge and record it in the shared currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_CtrlPanl_Main_Challenge extends US_CtrlPanl_Main {
	/**
	 * This constructor goes through the parent's default, which uses dialog_ctrl_main, not the
	 * challenge layout.
	 */
	public US_CtrlPanl_Main_Challenge(final Activity activity) {
		super(activity);
	}
	public US_CtrlPanl_Main_Challenge(final Activity activity,int layout_id,final AsynchronousDialogListener acdl) {
		super(activity,layout_id,acdl);
	}
	/**
	 * Static methods hide rather than override, so US_CtrlPanl_Main.create still builds a base
	 * panel.
	 */
	public static US_CtrlPanl_Main create(final AsynchronousDialogListener acdl){
		return create_2(acdl);
	}
	public static US_CtrlPanl_Main create(final int layout_id,final AsynchronousDialogListener acdl){
		return create_3(layout_id, acdl);
	}
	public static US_CtrlPanl_Main_Challenge create_2(final AsynchronousDialogListener acdl){
		return create_3(R.layout.dialog_ctrl_main_challenge, acdl);
	}
	public static US_CtrlPanl_Main_Challenge create_3(final int layout_id,final AsynchronousDialogListener acdl){
		US_CtrlPanl_Main_Challenge temp = null;
		try {
			final Service_Transaction service = Service_Transaction.getInstance();
			temp = new US_CtrlPanl_Main_Challenge((Activity)service.getContext(),layout_id,acdl);
			temp.show();
			// Writes the parent's static field, so US_CtrlPanl_Main.currDialog now refers to this
			// instance.
			currDialog = (US_CtrlPanl_Main) temp;
		} catch (MalformedURLException e) {
			
			e.printStackTrace();
			// Failure returns null and leaves currDialog unchanged.
			temp = null;
		}
		return temp;
	}
}
