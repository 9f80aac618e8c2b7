/*
 * Guide-mode control panel. It works like the challenge variant, except that its default layout is
 * dialog_ctrl_main, the same as the base class. Its factories show the dialog and record it in the
 * shared currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_CtrlPanl_Main_Guide extends US_CtrlPanl_Main {
	public US_CtrlPanl_Main_Guide(final Activity activity) {
		super(activity);
	}
	public US_CtrlPanl_Main_Guide(final Activity activity,int layout_id,final AsynchronousDialogListener acdl) {
		super(activity,layout_id,acdl);
	}
	/**
	 * Hides the parent's static create, so only calls made through this class build a guide panel.
	 */
	public static US_CtrlPanl_Main create(final AsynchronousDialogListener acdl){
		return create_2(acdl);
	}
	public static US_CtrlPanl_Main create(final int layout_id,final AsynchronousDialogListener acdl){
		return create_3(layout_id, acdl);
	}
	public static US_CtrlPanl_Main_Guide create_2(final AsynchronousDialogListener acdl){
		// Uses the same layout as the base panel, so only the runtime class differs.
		return create_3(R.layout.dialog_ctrl_main, acdl);
	}
	public static US_CtrlPanl_Main_Guide create_3(final int layout_id,final AsynchronousDialogListener acdl){
		US_CtrlPanl_Main_Guide temp = null;
		try {
			final Service_Transaction service = Service_Transaction.getInstance();
			temp = new US_CtrlPanl_Main_Guide((Activity)service.getContext(),layout_id,acdl);
			temp.show();
			// Sets the parent's static field, replacing whichever panel was recorded before.
			currDialog = (US_CtrlPanl_Main) temp;
		} catch (MalformedURLException e) {
			
			e.printStackTrace();
			// Returns null on MalformedURLException and leaves currDialog unchanged.
			temp = null;
		}
		return temp;
	}
}
