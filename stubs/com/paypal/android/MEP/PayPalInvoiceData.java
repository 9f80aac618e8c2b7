/*
 * Stand-in for the PayPal library's invoice (com.paypal.android.MEP.PayPalInvoiceData).
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayPalInvoiceData {

	private ArrayList<PayPalInvoiceItem> invoiceItems = new ArrayList<PayPalInvoiceItem>();

	/**
	 * Tax and shipping are dropped in this stub, unlike PayPal's invoice, which keeps them.
	 */
	public void setTax(BigDecimal tax) {
	}

	public void setShipping(BigDecimal shipping) {
	}

	public ArrayList<PayPalInvoiceItem> getInvoiceItems() {
		return invoiceItems;
	}
}
