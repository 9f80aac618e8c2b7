/*
 * Dialog for the dialog_hero_shop layout. create builds it on the service context with the given
 * listener, shows it and stores it in currheroPanl, replacing any earlier reference without
 * dismissing that dialog. If the service instance can't be obtained, it prints the stack trace and
 * returns null.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_HeroPanl extends AsynchronousDialogPlus {
	public static US_HeroPanl currheroPanl = null;
	
	public US_HeroPanl(Activity pActivity) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_hero_shop);
	}
	
	public US_HeroPanl(Activity pActivity, AsynchronousDialogListener aDL) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_hero_shop, aDL);
	}

	public static US_HeroPanl create(AsynchronousDialogListener aDL){
		try{
			Service_Transaction st = Service_Transaction.getInstance();
			US_HeroPanl dialog = new US_HeroPanl((Activity) st.getContext(), aDL);
			dialog.show();
			currheroPanl = dialog;
			return dialog;
		}catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
