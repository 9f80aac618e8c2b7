/*
 * Stand-in for the Alipay secure-payment service check (MobileSecurePayHelper of the payment SDK):
 * that service can't be had here, so it is never found and nothing is paid.
 */
package cn.solleno.goblinTD.alipay;

import android.app.Activity;

public class MobileSecurePayHelper {

	private Activity context;

	public MobileSecurePayHelper(Activity context) {
		this.context = context;
	}

	/** Tells the player that the secure payment service is missing, and answers false. */
	public boolean detectMobile_sp() {
		BaseHelper.showDialog(context, "Alipay", "The secure payment service is not installed.",
				android.R.drawable.ic_dialog_info);
		return false;
	}
}
