/*
 * Stand-in for the Alipay secure-payment client (MobileSecurePayer of the payment SDK): with no
 * secure payment service to bind, no payment starts.
 */
package cn.solleno.goblinTD.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	/** Answers false: the payment didn't start, and the handler hears nothing. */
	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		return false;
	}
}
