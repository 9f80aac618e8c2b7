/*
 * A standalone control-panel dialog, not a US_CtrlPanl_Main subclass, shown in the ctrlpanl
 * container with the dialog_ctrl_main_sns layout. create shows it and records it in its own static
 * currDialog; it has no forwarding methods.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_CtrlPanl_Main_SNS extends AsynchronousDialog {
	/**
	 * Separate from US_CtrlPanl_Main.currDialog, so creating this dialog does not change that
	 * field.
	 */
	public static US_CtrlPanl_Main_SNS currDialog = null;
	public US_CtrlPanl_Main_SNS(final Activity activity) {
		// The default constructor passes a null listener.
		this(activity,R.layout.dialog_ctrl_main_sns,null);
	}
	public US_CtrlPanl_Main_SNS(final Activity activity,int layout_id,final AsynchronousDialogListener acdl) {
		super(activity,R.id.ctrlpanl,layout_id,acdl);
	}
	public static US_CtrlPanl_Main_SNS create(final AsynchronousDialogListener acdl){
		return create(R.layout.dialog_ctrl_main_sns, acdl);
	}
	/**
	 * Returns null on MalformedURLException, leaving currDialog unchanged.
	 */
	public static US_CtrlPanl_Main_SNS create(final int layout_id,final AsynchronousDialogListener acdl){
		US_CtrlPanl_Main_SNS temp = null;
		try {
			final Service_Transaction service = Service_Transaction.getInstance();
			temp = new US_CtrlPanl_Main_SNS((Activity)service.getContext(),layout_id,acdl);
			temp.show();
			currDialog = temp;
		} catch (MalformedURLException e) {
			
			e.printStackTrace();
			temp = null;
		}
		return temp;
	}
}
