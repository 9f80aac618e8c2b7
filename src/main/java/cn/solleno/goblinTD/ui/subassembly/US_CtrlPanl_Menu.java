/*
 * Menu dialog placed in the MainFrame container with the fixed dialog_ctrl_menu layout. create
 * shows it and stores it in the static currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_CtrlPanl_Menu extends AsynchronousDialog {
	public static US_CtrlPanl_Menu currDialog = null;
	/**
	 * This constructor calls the three-argument parent constructor, which takes no listener.
	 */
	public US_CtrlPanl_Menu(Activity activity) {
		super(activity,R.id.MainFrame,R.layout.dialog_ctrl_menu);
	}
	public US_CtrlPanl_Menu(Activity activity,final AsynchronousDialogListener acdl) {
		super(activity,R.id.MainFrame,R.layout.dialog_ctrl_menu,acdl);
	}
	/**
	 * Takes no layout parameter, so the layout is always dialog_ctrl_menu.
	 */
	public static US_CtrlPanl_Menu create(final AsynchronousDialogListener acdl){
		US_CtrlPanl_Menu temp = null;
		try {
			final Service_Transaction service = Service_Transaction.getInstance();
			temp = new US_CtrlPanl_Menu((Activity)service.getContext(),acdl);
			temp.show();
			currDialog = temp;
		} catch (MalformedURLException e) {
			
			e.printStackTrace();
			// Failure returns null and leaves currDialog at its previous value.
			temp = null;
		}
		return temp;
	}
}
