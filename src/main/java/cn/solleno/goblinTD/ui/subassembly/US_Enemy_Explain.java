/*
 * Shows the enemy help dialog in the MainFrame container with the dialog_emeny_explain layout.
 * create sets the enemy type on the listener before building and showing the dialog, then keeps
 * the dialog in currPanl.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Emeny_Explain;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * 怪物帮助
 */
public class US_Enemy_Explain extends AsynchronousDialogPlus {
	/**
	 * The dialog made by the last create that got past construction; it is assigned before show is
	 * called.
	 */
	public static US_Enemy_Explain currPanl = null;

	public US_Enemy_Explain(Activity act) {
		super(act, R.id.MainFrame, R.layout.dialog_emeny_explain);
	}
	
	public US_Enemy_Explain(Activity act,AsynchronousDialogListener asynchronousDialogListener) {
		super(act, R.id.MainFrame, R.layout.dialog_emeny_explain,asynchronousDialogListener);
	}
	
	
	public static US_Enemy_Explain create(ADL_Emeny_Explain asynchronousDialogListener,int monsterType) {
		try {
			
			Service_Transaction serviceTransaction = Service_Transaction.getInstance();
			asynchronousDialogListener.setType(monsterType);
			currPanl = new US_Enemy_Explain((Activity) serviceTransaction.getContext(),asynchronousDialogListener);
			currPanl.show();
			return currPanl;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
