/*
 * Builds message dialogs. Every create and createFromList overload funnels into the six-argument
 * createFromList, which defaults to the dialog layout inside MainFrame and to cancellable true
 * where those are not given. That method builds the dialog on the Service_Transaction context's
 * Activity and hands the text lines, OK click handler and cancel flag to the listener. It then
 * dismisses the US_dialog recorded in currDialog, shows the new one and records it, so one message
 * dialog is tracked at a time.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_dialog extends AsynchronousDialog {
	
	public static US_dialog currDialog=null;
	
	public US_dialog(Activity activity,AsynchronousDialogListener listener,int rootLayout,int layout){
		super(activity, rootLayout, layout,listener);
	}
	
	/**
	 * The varargs become the text array, so create(adl, ok, "a", "b") passes {"a", "b"} with
	 * cancellable true.
	 */
	public static US_dialog create(AsynchronousDialogListener adl,View.OnClickListener OnClickListener,CharSequence... str){
		return createFromList(adl,OnClickListener,str,true,R.id.MainFrame,R.layout.dialog);
	}
	
	public static US_dialog create(AsynchronousDialogListener adl,View.OnClickListener onClickListener,boolean iscannel,CharSequence... str){
		return createFromList(adl,onClickListener,str,iscannel, R.id.MainFrame, R.layout.dialog);
	}
	
	public static US_dialog create(AsynchronousDialogListener adl,View.OnClickListener onClickListener,boolean isCannel,int rootLayout,int layout,CharSequence... str){
		return createFromList(adl,onClickListener,str,isCannel,rootLayout, layout);
	}

	public static US_dialog createFromList(AsynchronousDialogListener adl,View.OnClickListener onClickListener,CharSequence[] str){
		return createFromList(adl,onClickListener,str,true, R.id.MainFrame, R.layout.dialog);
	}
	
	public static US_dialog createFromList(AsynchronousDialogListener adl,View.OnClickListener onClickListener,CharSequence[] str,boolean isCannel,int rootLayout,int layout){
		US_dialog dialog=null;
		try {
			Service_Transaction serviceTransaction=Service_Transaction.getInstance();
			// The listener must be an ADL_Dialog or a subclass, or the casts below throw
			// ClassCastException. The text, handler and flag are set before show().
			dialog=new US_dialog((Activity)serviceTransaction.getContext(),adl,rootLayout,layout);
			((ADL_Dialog)adl).setStr(str);
			((ADL_Dialog)adl).setOnClickListener_OK(onClickListener);
			((ADL_Dialog)adl).setCannel(isCannel);
			if(currDialog!=null){
				currDialog.dismiss();
				currDialog=null;
			}
			dialog.show();
			currDialog=dialog;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// Null if a MalformedURLException was caught before the dialog existed.
		return dialog;
	}

}
