/*
 * Carries payment settings between components; with only getters and setters it does no parsing or
 * checking, and every field stays null until set.
 */
package cn.solleno.goblinTD.paypal.vo;

import java.io.Serializable;

/**
 * Serializable holder for the PayPal payment settings (currency, recipient, tax, shipping, merchant,
 * description, custom id, memo and the notification URL), all kept as strings like
 * GoblinTD_GoodsDataVo, so callers must parse the amounts.
 */
public class GoblinTD_PaymentDataVo implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable across builds as long as the
	 * field names and types are unchanged.
	 */
	private static final long serialVersionUID = -4153627396284917632L;

	private String currency_type = null;

	private String recipient = null;

	/**
	 * Tax amount as text; whoever parses it must handle null or a value that is not a number.
	 */
	private String tax = null;

	/**
	 * Shipping amount as text, with the same parsing duty as tax.
	 */
	private String shipping = null;

	private String merchant_name = null;

	private String description = null;

	/**
	 * An id the caller chooses for its own use; no format is enforced.
	 */
	private String custom_id = null;

	private String memo = null;

	/**
	 * Address where payment notifications go, kept as a plain string with no validation.
	 */
	private String service_url = null;

	public String getCurrency_type() {
		return currency_type;
	}

	public void setCurrency_type(String currencyType) {
		currency_type = currencyType;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getShipping() {
		return shipping;
	}

	public void setShipping(String shipping) {
		this.shipping = shipping;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchantName) {
		merchant_name = merchantName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCustom_id() {
		return custom_id;
	}

	public void setCustom_id(String customId) {
		custom_id = customId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getService_url() {
		return service_url;
	}

	public void setService_url(String serviceUrl) {
		service_url = serviceUrl;
	}
}
