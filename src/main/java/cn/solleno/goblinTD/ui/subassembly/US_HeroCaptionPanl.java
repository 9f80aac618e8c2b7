/*
 * Dialog for the dialog_hero_caption layout. create builds it on the service context with the
 * given listener, shows it and records it in currheroCaptionPanl. No earlier instance is dismissed
 * first, so the static field tracks only the latest one. On a MalformedURLException it returns
 * null.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_HeroCaptionPanl extends AsynchronousDialogPlus {
	public static US_HeroCaptionPanl currheroCaptionPanl = null;
	
	public US_HeroCaptionPanl(Activity pActivity) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_hero_caption);
	}
	
	public US_HeroCaptionPanl(Activity pActivity, AsynchronousDialogListener aDL) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_hero_caption, aDL);
	}

	public static US_HeroCaptionPanl create(AsynchronousDialogListener aDL){
		try{
			Service_Transaction st = Service_Transaction.getInstance();
			US_HeroCaptionPanl dialog = new US_HeroCaptionPanl((Activity) st.getContext(), aDL);
			dialog.show();
			currheroCaptionPanl = dialog;
			return dialog;
		}catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
