/*
 * Dialog click handler that stops a running load task and then closes the PaypalButton.
 */
package cn.solleno.goblinTD.paypal.service;

import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.solleno.goblinTD.paypal.PaypalButton;

import java.net.URL;

public class OnClickListener_CanceLoad implements DialogInterface.OnClickListener{

	private PaypalButton pButton = null;
	
	private AsyncTask<URL, String, Boolean> asyncTask=null;
	
	public OnClickListener_CanceLoad(AsyncTask<URL, String, Boolean> asyTask,PaypalButton _pButton){
		pButton = _pButton;
		asyncTask = asyTask;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!asyncTask.isCancelled()){
			// Cancelling with true may interrupt doInBackground, and AsyncTask then skips
			// onPostExecute, so neither setupButtons nor failDeal runs from the task.
			asyncTask.cancel(true);
		}
		pButton.finish();
	}

}
