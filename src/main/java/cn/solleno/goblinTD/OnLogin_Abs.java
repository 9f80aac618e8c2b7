/*
 * Shows a "connecting" progress dialog when the user logs in, and dismisses it when the login
 * fails, finishes or enters the intro flow. A failure also shows an alert that has one dismiss
 * button. On finish, the work passes to the subclass's onFinishedAction. The dialog field is
 * shared across these callbacks, so each dismissal first checks that the dialog was ever shown.
 */
package cn.solleno.goblinTD;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.raldaNia.IOnLogin;

public abstract class OnLogin_Abs implements IOnLogin {
	
	/**
	 * Stays null until onUserLoggedIn first shows the dialog.
	 */
	private ProgressDialog progressDialog4login = null;
	protected IndexActivity_Event activity = null;
	public OnLogin_Abs(IndexActivity_Event activity){
		this.activity = activity;
	}
	
	public void onError(int responserCode) {
		if( progressDialog4login != null )
			progressDialog4login.dismiss();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.dialog_text_connectingError);
        builder.setTitle(R.string.dialog_text_connectingErrorTitle);
        
        builder.setPositiveButton(R.string.dialog_text_yes, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                   dialog.dismiss();
               }
           });
        
        builder.create().show();
	}
	
	public void onFinished() {
		if( progressDialog4login != null )
			progressDialog4login.dismiss();
		onFinishedAction();
	}
	
	public abstract void onFinishedAction();
	
	public void onIntroFlow() {
		if( progressDialog4login != null )
			progressDialog4login.dismiss();
	}

	public void onIntroFlow_OffLine() {
	}

	public void onIntroFlow_OnLine() {
	}

	/**
	 * Each call builds a new dialog and stores it in the field, replacing any earlier one.
	 */
	public void onUserLoggedIn() {
		show();
	}
	
	private void show(){
		progressDialog4login = new ProgressDialog(activity);
		progressDialog4login.setMessage(activity.getString(R.string.dialog_text_connecting));
        progressDialog4login.show();
	}

}
