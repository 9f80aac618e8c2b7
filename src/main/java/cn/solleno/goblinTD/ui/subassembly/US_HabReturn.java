/*
 * Dialog built from the dialog_habreturn layout. create hands the item list to the listener,
 * builds the dialog on the service's context, shows it and keeps it in currPanl. If the service
 * instance can't be obtained, it prints the stack trace and returns null, leaving currPanl as it
 * was.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_HabReturn;
import cn.solleno.goblinTD.vo.Vo_Item;

import java.net.MalformedURLException;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_HabReturn extends AsynchronousDialogPlus {
	public static US_HabReturn currPanl = null;
	
	public US_HabReturn(Activity pActivity) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_habreturn);
	}
	
	public US_HabReturn(Activity pActivity, AsynchronousDialogListener aDL) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_habreturn,aDL);
	}

	public static US_HabReturn create(ADL_HabReturn aDL, List<Vo_Item> items){
		try{

			Service_Transaction st = Service_Transaction.getInstance();
			aDL.setAimVoItem(items);
			currPanl = new US_HabReturn((Activity) st.getContext(), aDL);
			currPanl.show();
			return currPanl;
		}catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
