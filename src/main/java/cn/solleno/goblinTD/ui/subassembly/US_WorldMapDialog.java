/*
 * Builds and shows a world-map dialog from the worldmapdialog layout inside MainFrame, using the
 * Activity held by the Service_Transaction singleton's context. Unlike the other dialog factories
 * here, create does not dismiss the dialog already stored in currDialog; it overwrites the static
 * reference after show().
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_WorldMapDialog extends AsynchronousDialogPlus {
	
	public static US_WorldMapDialog currDialog=null;
	
	public US_WorldMapDialog(Activity activity) {
		super(activity, R.id.MainFrame, R.layout.worldmapdialog);		
	}
	
	public US_WorldMapDialog(Activity activity, AsynchronousDialogListener listener) {
		super(activity, R.id.MainFrame, R.layout.worldmapdialog, listener);
	}

	public static US_WorldMapDialog create(AsynchronousDialogListener adl){
		US_WorldMapDialog wd=null;
		try {
			Service_Transaction serviceTransaction=Service_Transaction.getInstance();
			wd=new US_WorldMapDialog((Activity)serviceTransaction.getContext(),adl);
			wd.show();
			currDialog=wd;
			
		} catch (MalformedURLException e) {		
			e.printStackTrace();
		}
		// Null when a MalformedURLException was caught before construction finished.
		return wd;
	}
}
