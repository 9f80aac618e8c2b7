/*
 * Loads goods data off the UI thread for a PaypalButton and drives its progress dialog.
 * doInBackground calls loadFromnet, whose Observer argument is forwarded as a String array to
 * onProgressUpdate. onPostExecute then closes the dialog and either sets up the buttons or calls
 * failDeal.
 */
package cn.solleno.goblinTD.paypal.service;

import android.os.AsyncTask;

import cn.solleno.goblinTD.paypal.PaypalButton;

import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class Asy_getGoodsdata_IniLibary  extends AsyncTask<URL, String, Boolean>{

	private PaypalButton palButton = null;
	
	public Asy_getGoodsdata_IniLibary(PaypalButton _palButton) {
		palButton = _palButton;
	}

	@Override
	protected Boolean doInBackground(URL... params) {
		// Stays null if loadFromnet throws, and onPostExecute handles null the same way as false.
		Boolean flag = null;
		try {
			flag = palButton.loadFromnet(new Observer(){
				@Override
				public void update(Observable o, Object arg) {
					publishProgress((String[])arg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(result!=null){
			if(result){
				dimiss();
				palButton.setupButtons();
			}else{
				dimiss();
				palButton.failDeal();
			}
		}
		else{
			dimiss();
			palButton.failDeal();
		}
	}
	
	private void dimiss(){
		try {
			palButton.progressDialog.dismiss();
		} catch (Exception e) {
			// If the first dismiss throws, a second dismiss and then cancel are each tried in
			// their own guard, so one failure does not stop the next.
			try {
				palButton.progressDialog.dismiss();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				palButton.progressDialog.cancel();
			} catch (Exception e3) {
				e3.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	// values[0] is the message, values[1] the progress
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		
		if(values!=null){
			try {
				palButton.progressDialog.setMessage(values[0]);
				// For example, "40" sets progress to 40. A non-numeric value or a one-element
				// array throws and is caught here, after the message has already been set.
				palButton.progressDialog.setProgress(Integer.parseInt(values[1]));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
