/*
 * Dialog for the dialog_hero_employ layout. create builds it on the service context with the given
 * listener, shows it and stores it in currHerosPanl without dismissing an earlier one. It returns
 * null on a MalformedURLException. The guide variant subclass reuses both constructors.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_HeroesPanl extends AsynchronousDialogPlus {
	public static US_HeroesPanl currHerosPanl = null;
	
	public US_HeroesPanl(Activity pActivity) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_hero_employ);
	}
	
	public US_HeroesPanl(Activity pActivity, AsynchronousDialogListener aDL) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_hero_employ, aDL);
	}

	public static US_HeroesPanl create(AsynchronousDialogListener aDL){
		try{
			Service_Transaction st = Service_Transaction.getInstance();
			US_HeroesPanl dialog = new US_HeroesPanl((Activity) st.getContext(), aDL);
			dialog.show();
			currHerosPanl = dialog;
			return dialog;
		}catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
