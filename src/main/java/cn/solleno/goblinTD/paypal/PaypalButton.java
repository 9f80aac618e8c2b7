/*
 * Full-screen Activity that sells gold through the PayPal MEP library, using purchase and merchant
 * details passed as Intent extras. onCreate stores the extras, builds the views and starts
 * Asy_getGoodsdata_IniLibary behind a cancellable four-step progress dialog. loadFromnet
 * initializes the library and turns the extras into goods and payment value objects, setupButtons
 * adds the checkout button, and failDeal offers a retry. Clicking the button builds a
 * PayPalPayment and starts checkout; ResultDelegate writes the outcome into the static resultInfo,
 * which onActivityResult displays.
 */
package cn.solleno.goblinTD.paypal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.paypal.service.Asy_getGoodsdata_IniLibary;
import cn.solleno.goblinTD.paypal.service.OnClickListener_CanceLoad;
import cn.solleno.goblinTD.paypal.vo.GoblinTD_GoodsDataVo;
import cn.solleno.goblinTD.paypal.vo.GoblinTD_PaymentDataVo;

import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;
import java.util.Observer;

public class PaypalButton extends Activity implements OnClickListener {
	/**
	 * the paypal initialize successfully<br>
	 * 进行paypal初始化成功的标记
	 */
	protected static final int INITIALIZE_SUCCESS = 0;
	/**
	 * the paypal initialize fail<br>
	 * 进行paypal初始化失败时候的标记
	 */
	protected static final int INITIALIZE_FAILURE = 1;

	/**
	 * Passed with server to PayPal.initWithAppID, and only on the first initialization.
	 */
	private static final String appID = "YOUR_PAYPAL_APP_ID";

	// PayPal environment passed to initWithAppID
	private static final int server = 1;

	// request code of the checkout activity
	private static final int request = 1;

	/**
	 * Created in setupButtons; onClick compares the clicked view to it by identity and
	 * onActivityResult refreshes it, so both expect setupButtons to have run.
	 */
	CheckoutButton launchSimplePayment;

	/**
	 * Root view given to setContentView; it stays empty until setupButtons adds the inflated
	 * PayPal layout.
	 */
	LinearLayout content;

	RelativeLayout payPalRelateLayout = null;

	LinearLayout paypal_linearLayout = null;

	/**
	 * Shows the buy tip at first and the checkout outcome message after returning from PayPal.
	 */
	TextView info;
	
	/**
	 * Filled by loadFromnet and read by exampleSimplePayment, so checkout needs loadFromnet to
	 * have completed.
	 */
	public GoblinTD_GoodsDataVo goblinTDGoodsDataVo = null;
	public GoblinTD_PaymentDataVo goblinTDPaymentDataVo = null;
	public static String resultTitle;
	/**
	 * Written by the ResultDelegate callbacks, which reach it by class name, and read in
	 * onActivityResult.
	 */
	public static String resultInfo;
	public static String resultExtra ;
	/**
	 * Extras of the launching Intent; every extra read below goes through it, so an Intent without
	 * extras leaves it null and those reads throw.
	 */
	public Bundle bundle = null;

	/**
	 * Extra keys the launching Intent must supply; getGoodsData and getPaymentData read them, and
	 * an absent key yields null.
	 */
	private static String ITEM_ID = "item_id",
	USERID = "USERID",
	USERNAME = "USERNAME",
	GOLD = "GOLD",
	DOLLAR = "DOLLAR",
	PD_CURRENCY_TYPE = "PD_Currency_type", PD_RECIPIENT = "PD_Recipient", PD_Tax = "PD_Tax",
			PD_SHIPPING = "PD_Shipping", PD_MERCHANT_NAME = "PD_Merchant_name", PD_DESCRIPTION = "PD_Description",
			PD_CUSTOM_ID = "PD_Custom_id", PD_MEMO = "PD_Memo", PD_SERVICE_URL = "PD_Service_url";

	public ProgressDialog progressDialog = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen and no-title are set before setContentView, since Android requires
		// requestWindowFeature to come before content is added.
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		bundle = this.getIntent().getExtras();
		initUi();
		// Order matters: initUi creates content and the views setupButtons later fills, and
		// content is shown even while still empty.
		loadDataInitLibary();
		this.setContentView(content);
	}

	private void initUi() {
		try {
			// Any inflation or lookup failure is only printed, leaving these fields null for later
			// callers.
			payPalRelateLayout = (RelativeLayout) ((LayoutInflater)this.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.paypal,null);
			paypal_linearLayout = (LinearLayout) payPalRelateLayout.findViewById(R.id.paypal_linearLayout);
			info = (TextView) payPalRelateLayout.findViewById(R.id.info_textView);
			info.setText(this.getResources().getString(R.string.buy_gold_tip));
			
			content = new LinearLayout(this);
			content.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * loadDataInitLibary
	 */
	public void loadDataInitLibary() {
		try {
			// A fresh task and dialog are made on every call, so Retry in failDeal restarts
			// loading from scratch.
			Asy_getGoodsdata_IniLibary asy = new Asy_getGoodsdata_IniLibary(this);
			progressDialog = new ProgressDialog(this);

			progressDialog.setTitle(this.getResources().getString(R.string.app_name));
			progressDialog.setMessage("Loading...");
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setCancelable(true);
			// Max 4 matches the four step reports in loadFromnet, whose second array element
			// carries the step number "1" to "4".
			progressDialog.setMax(4);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Cancel hands both the task and this activity to OnClickListener_CanceLoad.
			progressDialog.setButton("Cancel", new OnClickListener_CanceLoad(asy, this));

			progressDialog.show();
			asy.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * loadFromnet<br>
	 * parameter meaning:
	 * <ol>
	 * <li>Observer observe, the Observer when report message no matter fail or success</li>
	 * </ol>
	 * 
	 * @param observe
	 * @return true if the library is initialized and both data objects were loaded
	 */
	public boolean loadFromnet(Observer observe) {
		// All three steps run in order even if an earlier one fails, each reported before the next
		// begins; the result is decided only at the end.
		boolean success = true;
		try {
			this.report2Observer(observe, new String[] { "The first part completed.", "1" });
			boolean initSucess = initLibrary();// 1
			this.report2Observer(observe, new String[] { "The second part completed", "2" });
			goblinTDGoodsDataVo = getGoodsData();// 2
			this.report2Observer(observe, new String[] { "The third part completed", "3" });
			goblinTDPaymentDataVo = getPaymentData();// 3
			this.report2Observer(observe, new String[] { "The forth part completed", "4" });

			// False when the library did not initialize or either value object is null; an
			// exception in any step also yields false.
			if (!initSucess || goblinTDGoodsDataVo == null || goblinTDPaymentDataVo == null) {
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		return success;
	}


	public void setupButtons() {
		try {
			// Relies on the PayPal instance set up by initLibrary; any failure is printed and the
			// button is not added.
			launchSimplePayment = PayPal.getInstance().getCheckoutButton(this, 1, 0);
			launchSimplePayment.setLayoutParams(new FrameLayout.LayoutParams(250,40));
			launchSimplePayment.setOnClickListener(this);
			paypal_linearLayout.addView(launchSimplePayment);
			paypal_linearLayout.setGravity(Gravity.CENTER);
			// Attaching the inflated layout to content is what makes the shop view visible.
			content.addView(payPalRelateLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean initLibrary() {
		boolean success = true;
		try {
			PayPal pp;

			pp = PayPal.getInstance();
			// Only the first call creates and configures the library; later calls reuse the
			// existing instance, so language, fee and shipping settings here apply once.
			if (pp == null) {
				pp = PayPal.initWithAppID(this, appID, server);
				pp.setLanguage("en_US"); // Sets the language for the library.
				pp.setFeesPayer(0);
				pp.setShippingEnabled(true);
				pp.setDynamicAmountCalculationEnabled(false);
			}

			// Checked even when an instance already existed, so an earlier failed initialization
			// still reports false.
			if (!PayPal.getInstance().isLibraryInitialized()) {
				// This is for libary can't initialize successfully
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		return success;
	}

	/*
	 * Simple Payment
	 */
	private PayPalPayment exampleSimplePayment() {
		PayPalPayment payment;
		// Any exception while building, such as a null field or a price string BigDecimal can't
		// parse, is printed and makes this return null.
		try {
			payment = new PayPalPayment();

			payment.setCurrencyType(goblinTDPaymentDataVo.getCurrency_type().toString());
			payment.setRecipient(goblinTDPaymentDataVo.getRecipient().toString());
			// The DOLLAR extra is the price: "4.99" gives subtotal, unit price and total price of
			// 4.99 with quantity 1, plus tax and shipping from the payment extras.
			payment.setSubtotal(new BigDecimal(goblinTDGoodsDataVo.getGoods_unit_price().toString()));
			payment.setPaymentType(0);
			PayPalInvoiceData invoice = new PayPalInvoiceData();
			// the following are the optional field in the PayPalInvoiceData object
			invoice.setTax(new BigDecimal(goblinTDPaymentDataVo.getTax().toString()));
			invoice.setShipping(new BigDecimal(goblinTDPaymentDataVo.getShipping().toString()));

			PayPalInvoiceItem item1 = new PayPalInvoiceItem();
			item1.setName(goblinTDGoodsDataVo.getGoods_name().toString()); // Required
			item1.setTotalPrice(new BigDecimal(goblinTDGoodsDataVo.getGoods_unit_price().toString())); // Required
			item1.setUnitPrice(new BigDecimal(goblinTDGoodsDataVo.getGoods_unit_price().toString())); // Required
			item1.setQuantity(1); // Required

			invoice.getInvoiceItems().add(item1);
			payment.setInvoiceData(invoice);
			payment.setMerchantName(goblinTDPaymentDataVo.getMerchant_name().toString());

			// After the description, the custom ID joins five values with '#', e.g. USERID "7",
			// USERNAME "u1", custom id "c9", GOLD "500", DOLLAR "4.99" gives "7#u1#c9#500#4.99"; a
			// missing extra appears as the text "null".
			payment.setDescription(goblinTDPaymentDataVo.getDescription().toString());
			// USERID#USERNAME#custom id#GOLD#DOLLAR
			payment.setCustomID(new StringBuilder(String.valueOf(bundle.getString(USERID))).append("#")
			.append(bundle.getString(USERNAME)).append("#")
			.append(goblinTDPaymentDataVo.getCustom_id()).append("#")
			.append(bundle.getString(GOLD)).append("#")
			.append(bundle.getString(DOLLAR))
			.toString().toString());
			payment.setMemo(goblinTDPaymentDataVo.getMemo().toString());
			// The service URL becomes the IPN URL, where PayPal posts payment notifications.
			payment.setIpnUrl(goblinTDPaymentDataVo.getService_url().toString());
		} catch (Exception e) {
			e.printStackTrace();
			payment = null;
		}
		return payment;
	}

	public void onClick(View v) {
		try {
			// Only the checkout button is handled; any exception while building or launching
			// checkout is printed and no checkout starts.
			if (v == launchSimplePayment) {
				PayPalPayment payment = exampleSimplePayment();
				// The ResultDelegate receives the outcome and stores the message that
				// onActivityResult shows.
				Intent checkoutIntent = PayPal.getInstance().checkout(payment, this, new ResultDelegate());
				this.startActivityForResult(checkoutIntent, request);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for the checkout request code are handled; info shows whatever resultInfo
		// holds, which stays the previous message if no callback ran this time.
		if (requestCode == request) {
			try {
				launchSimplePayment.updateButton();
				info.setText(resultInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private GoblinTD_GoodsDataVo getGoodsData() {
		// Built from extras alone, so never null; e.g. DOLLAR "4.99" and GOLD "500" give name
		// "4.99DOLLAR=500GOLD" and unit price "4.99".
		GoblinTD_GoodsDataVo vo = new GoblinTD_GoodsDataVo();
		vo.setGoods_id(bundle.getString(ITEM_ID));
		vo.setGoods_name(new StringBuilder(String.valueOf(bundle.getString(DOLLAR)))
								.append("DOLLAR=")
								.append(bundle.getString(GOLD))
								.append("GOLD").toString());
		vo.setGoods_unit_price(bundle.getString(DOLLAR));
		vo = vo == null ? null : vo;
		return vo;
	}

	private GoblinTD_PaymentDataVo getPaymentData() {
		// Copies each payment extra unchanged, so absent keys become null fields.
		GoblinTD_PaymentDataVo vo = new GoblinTD_PaymentDataVo();
		vo.setCurrency_type(bundle.getString(PD_CURRENCY_TYPE));
		vo.setRecipient(bundle.getString(PD_RECIPIENT));
		vo.setTax(bundle.getString(PD_Tax));
		vo.setShipping(bundle.getString(PD_SHIPPING));
		vo.setMerchant_name(bundle.getString(PD_MERCHANT_NAME));
		vo.setDescription(bundle.getString(PD_DESCRIPTION));
		vo.setCustom_id(bundle.getString(PD_CUSTOM_ID));
		vo.setMemo(bundle.getString(PD_MEMO));
		vo.setService_url(bundle.getString(PD_SERVICE_URL));
		return vo;
	}

	/**
	 * The Observable argument is always null, so observers must use only the data array of message
	 * and step number.
	 */
	protected void report2Observer(Observer observable, String[] data) {
		if (observable != null) {
			observable.update(null, data);
		}
	}

	/**
	 * Retry reruns loadDataInitLibary with a new task and dialog; Cancel closes the dialog and
	 * this activity.
	 */
	public void failDeal() {
		try {
			new AlertDialog.Builder(this).setIcon(this.getResources().getDrawable(R.drawable.icon)).setTitle(
					this.getResources().getString(R.string.app_name)).setMessage("Could not initialize the PayPal library.")
					.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							loadDataInitLibary();
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
							PaypalButton.this.finish();
						}
					}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean success = true;
		// Back closes the activity and reports the key as handled; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else {
			success = super.onKeyDown(keyCode, event);
		}
		return success;
	}
}
