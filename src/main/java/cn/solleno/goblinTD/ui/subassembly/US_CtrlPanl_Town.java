/*
 * Town dialog placed in the MainFrame container. create opens it only while the archive's
 * mFighting flag is false; otherwise it shows a toast and returns null. A successful call records
 * the dialog in the static currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_CtrlPanl_Town extends AsynchronousDialog {
	public static US_CtrlPanl_Town currDialog = null;
	/**
	 * Uses dialog_ctrl_town with the parent constructor that takes no listener.
	 */
	public US_CtrlPanl_Town(Activity activity) {
		super(activity,R.id.MainFrame,R.layout.dialog_ctrl_town);
	}
	public US_CtrlPanl_Town(Activity activity,int layout_id,final AsynchronousDialogListener acdl) {
		super(activity,R.id.MainFrame,layout_id,acdl);
	}
	public static US_CtrlPanl_Town create(final AsynchronousDialogListener acdl){
		return create(R.layout.dialog_ctrl_town, acdl);
	}
	public static US_CtrlPanl_Town create(final int layout_id,final AsynchronousDialogListener acdl){
		US_CtrlPanl_Town temp = null;
		try {
			final Service_Transaction service = Service_Transaction.getInstance();
			// Checked before anything is built; while fighting, no dialog is created, currDialog
			// is unchanged, and the caller receives null.
			if(!service.getArchive().mFighting){
				temp = new US_CtrlPanl_Town((Activity)service.getContext(),layout_id,acdl);
				temp.show();
				currDialog = temp;
			}else{
				// US_Toast is used with the long duration to explain the refusal.
				US_Toast.makeText(service.getContext(), R.string.gaming_townmenu_fighting, Toast.LENGTH_LONG).show();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			temp = null;
		}
		return temp;
	}
}
