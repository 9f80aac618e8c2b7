/*
 * Stand-in for the Tapjoy offers SDK (com.tapjoy.TapjoyConnect): there is no ad service here,
 * so it connects to nothing and shows no offers.
 */
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {

	private static TapjoyConnect instance = null;

	public static void requestTapjoyConnect(Context context, String appID, String secretKey) {
		instance = new TapjoyConnect();
	}

	/** Null until requestTapjoyConnect. */
	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userID) {
	}

	/**
	 * This only logs, while the SDK opens its offers screen.
	 */
	public void showOffersWithCurrencyID(String currencyID, boolean enableCurrencySelector) {
		TapjoyLog.i("TapjoyConnect", "No offers here for currency " + currencyID);
	}
}
