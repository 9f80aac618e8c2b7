/*
 * Shows the gold purchase list inside an AndEngine asynchronous dialog and sends a tapped entry
 * down one of three payment paths. initData keeps the transaction service and activity, then loads
 * the pay plans and PayPal settings on a worker thread. Only when both arrive does the grid get
 * its adapter and click listener. The last grid entry opens Tapjoy offers; other entries go to
 * Alipay when the locale is zh-CN, and otherwise to a PayPal screen through an activity result.
 * Alipay orders are built and signed here, and the reply comes back through mHandler, which parses
 * it and shows a dialog.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.IndexActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.alipay.BaseHelper;
import cn.solleno.goblinTD.alipay.MobileSecurePayHelper;
import cn.solleno.goblinTD.alipay.MobileSecurePayer;
import cn.solleno.goblinTD.alipay.ResultChecker;
import cn.solleno.goblinTD.alipay.Rsa;
import cn.solleno.goblinTD.paypal.PaypalButton;
import cn.solleno.goblinTD.paypal.vo.GoblinTD_PaymentDataVo;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_PayList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_PayDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_PayInfo;

import com.openfeint.api.ui.Dashboard;
import com.tapjoy.TapjoyConnect;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_Pay extends AsynchronousDialogListenerImpl {

	/**
	 * Bundle keys under which fillBun stores the user and the chosen item; getOutTradeNo reads
	 * USERID and GOLD back from the same Bundle.
	 */
	private static String ITEM_ID = "item_id";
	private static String USERID = "USERID";
	private static String USERNAME = "USERNAME";
	private static String GOLD = "GOLD";
	private static String DOLLAR = "DOLLAR";

	/**
	 * Bundle keys for the PayPal settings copied from goblinTD_PaymentDataVo, so the PaypalButton
	 * screen gets them with the item data.
	 */
	private static String PD_CURRENCY_TYPE = "PD_Currency_type";
	private static String PD_RECIPIENT = "PD_Recipient";
	private static String PD_Tax = "PD_Tax";
	private static String PD_SHIPPING = "PD_Shipping";
	private static String PD_MERCHANT_NAME = "PD_Merchant_name";
	private static String PD_DESCRIPTION = "PD_Description";
	private static String PD_CUSTOM_ID = "PD_Custom_id";
	private static String PD_MEMO = "PD_Memo";
	private static String PD_SERVICE_URL = "PD_Service_url";

	private static String TAG = "GoblinTD_Alipay";

	/**
	 * Tapjoy currency IDs; freeGet passes the BeiJing one for zh-CN devices and the Amazon one for
	 * all other locales.
	 */
	private static String currencyID_Amazon = "YOUR_TAPJOY_CURRENCY_ID_AMAZON";
	private static String currencyID_BeiJing = "YOUR_TAPJOY_CURRENCY_ID_BEIJING";

	public ImageButton button_paylist_close = null;
	public GridView PayListView01 = null;

	/**
	 * Pay plans loaded on the worker thread; grid position N maps to list entry N, and the last
	 * entry is treated as the free Tapjoy offer.
	 */
	private List<Vo_PayInfo> list = null;

	private ProgressDialog mProgress = null;
	/**
	 * Rebuilt by fillBun on every grid tap before any payment path runs, so getOutTradeNo and
	 * click_list_item always see the tapped item.
	 */
	private Bundle bun = null;
	private AdapterFactory_PayList adapterFactoryList = null;
	/**
	 * Assigned from IndexActivity.indexActivityContext in alipay_listener; the handler's dialogs
	 * are shown on it, so it is null until an Alipay payment has started.
	 */
	private Activity i_context = null;

	private GoblinTD_PaymentDataVo goblinTD_PaymentDataVo = null;

	/**
	 * Receives the Alipay result that MobileSecurePayer posts with what == 1 (the code passed to
	 * msp.pay). A no-argument Handler is bound to the looper of the thread that builds this
	 * listener.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// 接受服务器返回的数据
				String strRet = (String) msg.obj;

				switch (msg.what) {
				case 1: {
					closeProgress();
					BaseHelper.log(TAG, strRet);

					// 解析服务器的返回对象
					try {
						// Takes the text between "memo=" and ";result=" as the status shown to the
						// user; for a reply of resultStatus={9000};memo={ok};result={...} this
						// yields "{ok}".
						String tradeStatus = "memo=";
						int imemoStart = strRet.indexOf("memo=");
						imemoStart += tradeStatus.length();
						int imemoEnd = strRet.indexOf(";result=");
						tradeStatus = strRet.substring(imemoStart, imemoEnd);
						ResultChecker resultChecker = new ResultChecker(strRet);
						// When checkSign returns anything other than 1, the memo text is shown;
						// when it returns 1, the check-sign-failed string is shown instead.
						int retVal = resultChecker.checkSign();

						// 如果验证签名通过
						if (retVal != 1) {
							// 获取交易额数,通知用户已经付款成功.

							BaseHelper.showDialog(
									i_context,
									"提示",
									tradeStatus,
									R.drawable.alipay_infoicon);
						} else {
							BaseHelper
									.showDialog(
											i_context,
											"提示",
											context.getResources()
													.getString(
															R.string.alipay_check_sign_failed),
											android.R.drawable.ic_dialog_alert);
						}

					} catch (Exception e) {
						// A reply without the expected markers makes substring or the checker
						// throw, and then the raw reply string is shown unchanged.
						e.printStackTrace();
						BaseHelper.showDialog(i_context, "提示", strRet,
								R.drawable.alipay_infoicon);
					}
				}
					break;
				}
				super.handleMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private Activity context = null;
	private Service_Transaction mservice_Transaction = null;

	@Override
	protected void initData(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
		// These two fields must be set before initDataBG, whose worker thread and callbacks read
		// them.
		this.mservice_Transaction = serviceTransaction;
		this.context = activity;
		this.PayListView01 = (GridView) activity.findViewById(R.id.PayListView01);
		initDataBG();
	}

	private void initDataBG() {
		// runProgress does the blocking service calls; stopProgress reads the flag and fields that
		// runProgress set, so it relies on being called after it.
		new Thread(new Waiting_Tool(context) {

			private boolean getData_state = false;

			@Override
			public void runProgress() {
				try {
					list = mservice_Transaction.serivce_pay.getAllPayPlan();
					adapterFactoryList = new AdapterFactory_PayList(list);

					goblinTD_PaymentDataVo = mservice_Transaction.service_PaypalProperties.getPaypalProperties();
					// Set only after both loads succeed; any exception leaves it false, and
					// stopProgress then shows a toast and wires nothing.
					getData_state = true;
				} catch (Exception e) {
					e.printStackTrace();
					getData_state = false;
				}
			}

			@Override
			public void stopProgress() {
				// An empty plan list counts as a failure too, so the grid never gets a listener
				// whose last position would point at nothing.
				if (!getData_state || list == null || list.size() <= 0
						|| goblinTD_PaymentDataVo == null) {

					US_Toast.makeText(context, R.string.get_data_false,
							Toast.LENGTH_SHORT).show();

					return;
				}

				PayListView01.setAdapter(adapterFactoryList.getInstance(
						context, R.layout.dialog_pay_for_gold_item));

				PayListView01
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// fillBun runs before either path, because getOutTradeNo and
								// click_list_item both depend on bun matching this position.
								bun = fillBun(position);
								if (position == list.size() - 1) {
									freeGet();
								} else {
									payGet(parent, view, position, id);
								}
							}

							/**
							 * tapjoy 免费获取金币
							 */
							public void freeGet() {
								mservice_Transaction.service_Umeng
										.umeng_event(
												R.string.uevent_Pay,
												R.string.uevent_Pay_Tapjoy);
								// Only the zh-CN pairing selects the BeiJing currency; zh-TW or
								// en-CN fall through to the Amazon ID.
								if (Locale.getDefault().getLanguage()
										.equals("zh")
										&& Locale.getDefault().getCountry()
												.equals("CN")) {
									click_tapjoy(currencyID_BeiJing);
								} else {
									click_tapjoy(currencyID_Amazon);
								}
							}

							/**
							 * 付款获取金币
							 * 
							 * @param parent
							 * @param view
							 * @param position
							 * @param id
							 */
							public void payGet(AdapterView<?> parent,
									View view, int position, long id) {

								mservice_Transaction.service_Umeng
										.umeng_event(R.string.uevent_Pay,
												R.string.uevent_Pay_ListClick);
								// Logs the tapped plan's gold amount as the event value, cast to
								// int, so 500.0 gold is reported as "500".
								mservice_Transaction.service_Umeng
										.umeng_event(
												R.string.uevent_Pay_ListClick,
												Integer.toString((int) list
														.get(position).data.gold));

								if (Locale.getDefault().getLanguage()
										.equals("zh")
										&& Locale.getDefault().getCountry()
												.equals("CN")) {
									// The transaction context is finished right after the call,
									// even when alipay_listener returned early because the
									// secure-pay component was absent.
									alipay_listener(parent, view, position, id);
									((Activity) mservice_Transaction
											.getContext()).finish();
								} else if (Locale.getDefault().getLanguage()
										.equals("en")) {
									// English and every other non-zh-CN locale take the same
									// PayPal path.
									click_list_item(position);
								} else {
									click_list_item(position);
								}
							}
						});

			}
		}).start();
	}

	/**
	 * tapjoy 免费获取金币
	 */
	private void click_tapjoy(String currencyID) {
		// Offers open only for a known user ID, because Tapjoy credits the currency to that ID;
		// without one, nothing happens and the activity stays open.
		if (mservice_Transaction.getCurrUserID() != null) {
			TapjoyConnect.getTapjoyConnectInstance().setUserID(
					mservice_Transaction.getCurrUserID());
			TapjoyConnect.getTapjoyConnectInstance().showOffersWithCurrencyID(
					currencyID, false);
			((Activity) mservice_Transaction.getContext()).finish();
		}
	}

	/**
	 * Builds the order, signs it, and hands it to MobileSecurePayer; the result arrives later in
	 * mHandler.
	 */
	private void alipay_listener(AdapterView<?> parent, View view,
			int position, long id) {

		i_context = IndexActivity.indexActivityContext;
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(i_context);
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (!isMobile_spExist) {
			return;
		}

		// check the configure info
		if (!checkInfo()) {
			BaseHelper.showDialog(
					i_context,
					"提示",
					"缺少partner或者seller，请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。",
					R.drawable.alipay_infoicon);
		} else {
			try {
				/*
				 * 进入Alixpay开始支付
				 * orderInfo内的参数列表 { partner=,// 签约的合作者身份ID
				 * seller=,// 签约的卖家支付宝账号 out_trade_no=,// 唯一的订单号 subject=,//
				 * 商品名称 body=,// 该笔商品的详细描述 total_fee=,// 该笔订单的总金额 notify_url=//
				 * 服务端的异步通知URL }
				 */

				// Default URL
				String url = mservice_Transaction.getContext().getString(R.string.Alipay_Service_Url);
				// The resource string is a format pattern whose placeholder is filled with the
				// current server URL, giving the notify_url sent with the order.
				url = String.format(url, mservice_Transaction.ipSteering.getServerURL());
				String orderInfo = getOrderInfo(position, url);
				String signType = getSignType();
				String strsign = sign(signType, orderInfo);
				// The signature is URL-encoded before being quoted into the info string, because
				// the payer parses info as &-separated key="value" pairs.
				strsign = URLEncoder.encode(strsign);
				// Order of fields: order info, then sign, then sign_type; sign is computed over
				// orderInfo alone.
				String info = orderInfo + "&sign=" + "\"" + strsign + "\"" + "&"
						+ getSignType();

				// start the pay.
				MobileSecurePayer msp = new MobileSecurePayer();
				boolean bRet = msp.pay(info, mHandler,
						1, i_context);
				if (bRet) {
					// 显示”处理中“
					closeProgress();
					mProgress = BaseHelper.showProgress(i_context, null, "正在支付",
							false, true);
				}

			} catch (Exception e) {
				// 由于支付宝服务无法调起，非常可能未安装，故提示用户
				Toast.makeText(i_context, R.string.alipay_remote_call_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 构建订单信息
	 */
	private String getOrderInfo(int position, String Alipay_Service_Url) throws Exception{

		// Each field is written as key="value" and joined with &; subject is gold amount plus the
		// localized gold word, and total_fee is the plan's dollar value as Float.toString gives
		// it, for example "4.99".
		String strOrderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" + "YOUR_PARTNER_ID" + "\"";
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + getOutTradeNo() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "subject="
				+ "\""
				+ Integer.toString((int) list
						.get(position).data.gold)
				+ i_context.getString(R.string.alipay_gold) + "\"";
		strOrderInfo += "&";
		strOrderInfo += "body="+ "\"" + list.get(position).description + "\"";
		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\"" + Float.toString(list
				.get(position).data.dollar) + "\"";
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + Alipay_Service_Url + "\"";
		return strOrderInfo;
	}

	/**
	 * check whether partner and seller are configured.
	 */
	private boolean checkInfo() {
		String partner = "YOUR_PARTNER_ID";
		String seller = "YOUR_PARTNER_ID";
		// Returns false only when either value is null or empty.
		if (partner == null || partner.length() <= 0 || seller == null
				|| seller.length() <= 0)
			return false;

		return true;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	String getSignType() {
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	/**
	 * get the characset we use.
	 */
	String getCharset() {
		return "charset=" + "\"" + "utf-8" + "\"";
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            签名方式
	 * @param content
	 *            待签名订单信息
	 */
	String sign(String signType, String content) {
		return Rsa.sign(content, "YOUR_RSA_PRIVATE_KEY");
	}

	/**
	 * create the trade number. 创建订单号
	 */
	String getOutTradeNo() {
		// Ten date digits plus the random int, cut to 15 characters; for 0315142530 and -123456789
		// the key becomes 0315142530-1234, then _userId_gold is appended.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		// The date comes from the service clock's GMT time rather than the device clock.
		Date date = new Date(mservice_Transaction.service_Clock.getClockGmtTime());
		String strKey = format.format(date);
		Random r = new Random();
		strKey = strKey + r.nextInt();
		strKey = strKey.substring(0, 15);
		return strKey + "_" + bun.getString(USERID) + "_"
				+ bun.getString(GOLD);
	}

	/**
	 * close the progress bar
	 */
	void closeProgress() {
		try {
			// Clearing the field after dismissing makes repeated calls harmless.
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
	}

	@Override
	protected void initEvent(Service_Transaction service_Transaction,
			Activity activity, final AsynchronousDialog asynchronousDialog) {
		// Dismissing the dialog also runs onDismiss, which clears US_PayDialog.currDialog.
		button_paylist_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});
	}

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		US_PayDialog.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
	}

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public Service_Transaction getMservice_Transaction() {
		return mservice_Transaction;
	}

	public void setMservice_Transaction(
			Service_Transaction mservice_Transaction) {
		this.mservice_Transaction = mservice_Transaction;
	}

	/**
	 * Needs list and goblinTD_PaymentDataVo loaded; this holds because the click listener is
	 * attached only after stopProgress has checked both. The gold is stored as an int string and
	 * the dollar amount as a Float string, for example 500 and 4.99.
	 */
	private Bundle fillBun(int id) {
		Bundle bun = new Bundle();
		bun.putString(USERID, this.mservice_Transaction.getCurrUserID());
		bun.putString(USERNAME, this.mservice_Transaction.getCurrUserName());
		bun.putString(ITEM_ID, Integer.toString(id));
		bun.putString(GOLD, Integer.toString((int) this.list.get(id).data.gold));
		bun.putString(DOLLAR, Float.toString(this.list.get(id).data.dollar));

		bun.putString(PD_CURRENCY_TYPE, this.goblinTD_PaymentDataVo.getCurrency_type());
		bun.putString(PD_RECIPIENT, this.goblinTD_PaymentDataVo.getRecipient());
		bun.putString(PD_Tax, this.goblinTD_PaymentDataVo.getTax());
		bun.putString(PD_SHIPPING, this.goblinTD_PaymentDataVo.getShipping());
		bun.putString(PD_MERCHANT_NAME, this.goblinTD_PaymentDataVo.getMerchant_name());
		bun.putString(PD_DESCRIPTION, this.goblinTD_PaymentDataVo.getDescription());
		bun.putString(PD_CUSTOM_ID, this.goblinTD_PaymentDataVo.getCustom_id());
		bun.putString(PD_MEMO, this.goblinTD_PaymentDataVo.getMemo());
		bun.putString(PD_SERVICE_URL, this.goblinTD_PaymentDataVo.getService_url());

		return bun;
	}

	private void click_list_item(int id) {
		if (this.list.size() > 0) {
			// A login prompt appears only when both ID and name are missing; its Login button
			// opens the OpenFeint Dashboard, and Cancel does nothing.
			if (this.mservice_Transaction.getCurrUserID() == null
					&& this.mservice_Transaction.getCurrUserName() == null) {
				new AlertDialog.Builder(context)
						.setIcon(
								context.getResources().getDrawable(
										R.drawable.tipicon))
						.setTitle("Tip")
						.setMessage("No login.")
						.setPositiveButton("Login",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Dashboard.open();
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();
				return;
			}
			Intent intent = new Intent(this.context, PaypalButton.class);
			intent.putExtras(bun);
			// The item data goes back to the caller as the result Intent, with
			// R.string.requestCode_pay as the result code; context must be a GameActivity for the
			// cast below to succeed.
			context.setResult(R.string.requestCode_pay, intent);
			((GameActivity) this.context).finish(false);
		}
	}

	/**
	 * On cancel, forwards a back key press with a null KeyEvent to the activity's onKeyDown, so
	 * cancelling acts like pressing back.
	 */
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

}
