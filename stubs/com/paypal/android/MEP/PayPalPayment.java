/*
 * Stand-in for the PayPal library's payment (com.paypal.android.MEP.PayPalPayment): the stand-in
 * never sends one, so it keeps nothing.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {

	public void setCurrencyType(String currencyType) {
	}

	public void setRecipient(String recipient) {
	}

	public void setSubtotal(BigDecimal subtotal) {
	}

	public void setPaymentType(int paymentType) {
	}

	public void setInvoiceData(PayPalInvoiceData invoiceData) {
	}

	public void setMerchantName(String merchantName) {
	}

	public void setDescription(String description) {
	}

	public void setCustomID(String customID) {
	}

	public void setMemo(String memo) {
	}

	public void setIpnUrl(String ipnUrl) {
	}
}
