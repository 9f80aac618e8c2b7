/*
 * Variant of US_dialog that uses the dialog_item layout and also passes an image name to its
 * listener. Each overload ends in the five-argument createFromList, with cancellable defaulting to
 * true. That method casts the listener to ADL_Dialog_Item, sets its text, OK handler, image and
 * cancel flag, dismisses the previously recorded item dialog, then shows and records the new one.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog_Item;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_dialog_item extends US_dialog {

	/**
	 * This field hides US_dialog.currDialog, so showing an item dialog dismisses only an earlier
	 * item dialog, never a plain US_dialog.
	 */
	public static US_dialog_item currDialog=null;
	public US_dialog_item(Activity activity, AsynchronousDialogListener listener) {
		super(activity,listener,R.id.MainFrame, R.layout.dialog_item);
	}
	
	public static US_dialog_item create(AsynchronousDialogListener adl,View.OnClickListener OnClickListener,String img,CharSequence... str){
		return createFromList(adl,OnClickListener,str,img,true);
	}
	
	public static US_dialog_item create(AsynchronousDialogListener adl,View.OnClickListener OnClickListener,String img,boolean iscannel,CharSequence... str){
		return createFromList(adl,OnClickListener,str,img,iscannel);
	}
	
	/**
	 * A listener that is not an ADL_Dialog_Item makes the casts below throw ClassCastException
	 * before anything is shown.
	 */
	public static US_dialog_item createFromList(AsynchronousDialogListener adl,View.OnClickListener onClickListener,CharSequence[] str,String img,boolean iscanne){
		US_dialog_item dialog=null;
		try {
			Service_Transaction serviceTransaction=Service_Transaction.getInstance();
			dialog=new US_dialog_item((Activity)serviceTransaction.getContext(),adl);
			((ADL_Dialog_Item)adl).setStr(str);
			((ADL_Dialog_Item)adl).setOnClickListener_OK(onClickListener);
			((ADL_Dialog_Item)adl).setImage(img);
			((ADL_Dialog_Item)adl).setCannel(iscanne);
			if(currDialog!=null){
				currDialog.dismiss();
				currDialog=null;
			}
			dialog.show();
			currDialog=dialog;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * The same as the five-argument form with cancellable true; the image comes before the text
	 * array here.
	 */
	public static US_dialog_item createFromList(AsynchronousDialogListener adl,View.OnClickListener onClickListener,String img,CharSequence[] str){
		return createFromList(adl,onClickListener,str,img,true);
	}

}
