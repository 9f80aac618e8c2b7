/*
 * Variant of US_HeroesPanl that accepts only an AsynHeroesDialogListener_Guide and shows the same
 * layout. Its static currHerosPanl hides the parent's field of the same name, so create here
 * updates only this class's field and leaves US_HeroesPanl.currHerosPanl unchanged. It returns
 * null on a MalformedURLException.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.AsynHeroesDialogListener_Guide;

import java.net.MalformedURLException;

public class US_HeroesPanl_Guide extends US_HeroesPanl {

	public US_HeroesPanl_Guide(Activity pActivity) {
		super(pActivity);
	}

	public US_HeroesPanl_Guide(Activity pActivity, AsynHeroesDialogListener_Guide aDL) {
		super(pActivity, aDL);
	}

	public static US_HeroesPanl_Guide currHerosPanl = null;

	public static US_HeroesPanl_Guide create(AsynHeroesDialogListener_Guide aDL) {
		try {
			Service_Transaction st = Service_Transaction.getInstance();
			US_HeroesPanl_Guide dialog = new US_HeroesPanl_Guide((Activity) st.getContext(), aDL);
			dialog.show();
			currHerosPanl = dialog;
			return dialog;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
