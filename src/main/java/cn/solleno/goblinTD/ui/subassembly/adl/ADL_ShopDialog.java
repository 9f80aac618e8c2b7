/*
 * Runs the shop dialog, where the player picks items into a cart and then buys them all with
 * silver. initData builds the item list and shows the player's silver. The click handlers in
 * initEvent use the state initData sets up, so initData must run first. Each click on a buyable
 * row checks the item's limits against bagBuffer, a copy of the player's bag. It then adds one
 * unit to that copy, to the cart in vo_item_list and to the running total. Confirm passes the cart
 * to a background purchase, and both confirm and cancel then rebuild the list and clear the cart.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_ShopList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_ShopDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.Generic;
import cn.elromex.common.ui.TextStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_ShopDialog extends AsynchronousDialogListenerImpl {
	/**
	 * The cart holds one entry per item id, and its count goes up on repeat clicks; confirm and
	 * cancel clear it.
	 */
	private List<Vo_Item> vo_item_list = null;
	/**
	 * The working copy of the player's bag is built on the first buyable click and set back to
	 * null after confirm or cancel, so the next click rebuilds it from the current bag. Picks
	 * added here count toward the max-count and can-buy checks.
	 */
	private List<Vo_Item> bagBuffer = null;
	private ST_Wealth st_wealth = null;

	public ADL_ShopDialog() {
		super();
	}

	/**
	 * initData and initEvent use these widgets, so they must be assigned before those methods run.
	 */
	public ListView ShopListView021 = null;
	public ImageButton button_flist_close = null;
	public TextView ShopTextView0114 = null;
	public Button ShopImageButton031 = null;
	public Button ShopImageButton032 = null;
	public TextView ShopTextView0102 = null;


	/**
	 * price is the unit price of the last clicked item, getPrice is the silver read when the
	 * dialog opened, and costPrice is the cart's running total.
	 */
	private int price = 0;
	private int getPrice = 0;
	private int costPrice = 0;

	/**
	 * This is the key in each row's HashMap for the row's picked count; R_VO is the key for the
	 * row's Vo_Item.
	 */
	private static final String ShopTextView05 = "@+id/ShopTextView05";
	private static final String R_VO = "r_vo";

	private AdapterFactory_ShopList adapterFactoryList = null;


	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Clears the static handle on US_ShopDialog when the dialog closes.
		US_ShopDialog.currDialog = null;
	}

	public void onShow(AsynchronousDialog asynchronousDialog) {
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Service_Transaction serviceTransaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws Exception {

		Service_Transaction serviceTransaction2 = Service_Transaction.getInstance();
		// The adapter covers every item; confirm and cancel call getInstance again to rebuild the
		// rows.
		adapterFactoryList = new AdapterFactory_ShopList(serviceTransaction2.service_Item.getAllItemList());
		ShopListView021.setAdapter(adapterFactoryList.getInstance(activity, R.layout.dialog_shop_item));

		//购买逻辑相关
		st_wealth = new ST_Wealth();
		vo_item_list = new ArrayList<Vo_Item>();
		price = 0;
		getPrice = st_wealth.money_get(false); //获取银币

		// From here on, the text of ShopTextView0114 acts as the remaining balance: each pick
		// subtracts from it and each pick is checked against it.
		ShopTextView0114.setText(Integer.toString(getPrice));
	}

	@Override
	protected void initEvent(final Service_Transaction serviceTransaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws Exception {

		button_flist_close.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						asynchronousDialog.dismiss();
					}
				});

		ShopListView021.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							@SuppressWarnings("rawtypes")
							HashMap map = (HashMap)((Adapter) parent.getAdapter()).getItem(position);
							Vo_Item vo = (Vo_Item)map.get(R_VO);
							vo.count = 1; //每次点击只加入一件
							if(vo != null && vo.gPrice == -1) { //只有购入道具gPrice为-1， items的表中gPrice为配方的id
								// The bag copy is built lazily, so opening the dialog never copies
								// the bag.
								if(bagBuffer == null) {
									bagBuffer = initMBag(serviceTransaction);
								}
								// The max-count limit is checked before affordability, and each
								// failed check shows its own toast; rows with any other gPrice get
								// no response.
								if(st_wealth.item_canbuy_maxCount(vo, bagBuffer)) {//检测是否已到达最大个数
									if(st_wealth.item_canbuy(vo, bagBuffer)) { //是否可买
										setListView(activity, view, vo, map);
									} else {
										CharSequence charSequence = TextStyle.getStyleTextCharSequence(
												activity.getString(R.string.can_not_buy),
												Color.YELLOW);
										US_Toast.makeText(activity,charSequence, Toast.LENGTH_SHORT).show();
									}
								} else {
									US_Toast.makeText(activity,R.string.can_not_buy_maxCount, Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							// An exception only gets logged, and the click is dropped.
							e.printStackTrace();
						}
					}

					/**
					 * 设置listview数据，把购物车中的信息显示到_textView里
					 * @param activity
					 * @param view
					 * @param vo
					 * @param map
					 * @throws Exception
					 */
					@SuppressLint("UseValueOf")
					private void setListView(Activity activity, View view, Vo_Item vo, @SuppressWarnings("rawtypes") HashMap map) throws Exception {
						int i;
						price = vo.price;
						// The displayed balance is parsed back to an int. For example, with 100
						// shown and a price of 30, the item is added, the balance becomes 70 and
						// costPrice goes up by 30.
						if(Integer.parseInt((String) ShopTextView0114.getText()) >= price) {
							// Adds one unit to bagBuffer so the next limit checks see this pick.
							Service_Player.catchItem(vo.id, 1, bagBuffer, serviceTransaction.service_Item);
							//道具计数显示
							map.put(ShopTextView05, Integer.parseInt(map.get(ShopTextView05).toString()) + 1);
							ShopTextView0114.setText(Integer.toString(Integer.parseInt((String) ShopTextView0114.getText()) - vo.price));
							//总价逻辑处理
							costPrice += vo.price;
							ShopTextView0102.setText(Integer.toString(costPrice));
							// Increments the count TextView of the visible row directly, while the
							// map.put above updates the row's data for when it is bound again.
							setTextVoew_Count(view);
							//购物车逻辑处理
							boolean have_item = false;
							// Checks whether the cart already has an entry with this item id.
							for(i=0; i<vo_item_list.size(); i++) {
								if(vo_item_list.get(i).id == vo.id) {
									have_item = true;
								}
							}
							if(have_item) { //购物车已经存在，只修改数量
								for(i=0; i<vo_item_list.size(); i++) {
									if(vo_item_list.get(i).id == vo.id) {
										// The entry is replaced with a copy whose count is one
										// higher. This keeps the cart count separate from the
										// row's Vo_Item, whose count is reset to 1 on every click.
										Vo_Item vovo = new Vo_Item();
										vovo =(Vo_Item) Generic.copyVo(vo_item_list.get(i), vovo);
										vovo.count += 1;
										vo_item_list.remove(i);
										vo_item_list.add(i, vovo);
									}
								}
							} else { //保存到购物车
								// The first pick stores the row's own Vo_Item, with its count set
								// to 1.
								vo_item_list.add(vo);
							}
						} else {
							// If the balance is below the price, nothing changes apart from the
							// toast.
							US_Toast.makeText(activity, R.string.HaveNotEnoughPrice, Toast.LENGTH_SHORT).show();
						}
					}

					private void setTextVoew_Count(View view) {
						// The clicked row must be a ViewGroup that contains the ShopTextView05
						// label.
						ViewGroup views = (ViewGroup) view;
						TextView tv = (TextView)views.findViewById(R.id.ShopTextView05);
						tv.setText(Integer.toString(Integer.parseInt((String) tv.getText()) + 1));
					}

					/**
					 * 准备购物车中的数据
					 * @param serviceTransaction
					 * @return
					 * @throws IllegalAccessException
					 */
					private List<Vo_Item> initMBag(Service_Transaction serviceTransaction)
							throws IllegalAccessException {
						// Each bag entry is copied with Generic.copyVo into a new list, so picks
						// are added to that list and not to the player's bag list.
						bagBuffer = new ArrayList<Vo_Item>();
						for (Vo_Item sVo : serviceTransaction.service_Player
								.getVo().bag) {
							Vo_Item tmp = new Vo_Item();
							tmp = (Vo_Item) Generic.copyVo(sVo, tmp);
							bagBuffer.add(tmp);
						}
						return bagBuffer;
					}
				});

		ShopImageButton031.setOnClickListener(
				new View.OnClickListener() {
					@SuppressLint("UseValueOf")
					public void onClick(View v) {
						// Confirming with an empty cart does nothing.
						if(vo_item_list.size() > 0) { buyingBG(); } //确定购买

					}

					private void buyingBG() {
						// runProgress runs the purchase and records the outcome in buy_state, and
						// stopProgress uses that flag to choose the result toast.
						new Thread(
								new Waiting_Tool(activity) {
									private boolean buy_state = false;

									@Override
									public void runProgress() {
										try {
											/******************友盟事件*******************/
											for (int i = 0; i < vo_item_list.size(); i++) {
												// Sends two analytics events per cart entry, not per
												// unit in that entry.
												serviceTransaction.service_Umeng.umeng_event(R.string.uevent_buy, R.string.uevent_buy_shop);
												serviceTransaction.service_Umeng.umeng_event(R.string.uevent_buy_shop, vo_item_list.get(i).name);
											}
											/******************友盟事件*******************/
											if(st_wealth.item_buy_silver(vo_item_list, serviceTransaction.onSavedCB)) {
												buy_state = true;
											}
										} catch (Exception e) {
											e.printStackTrace();
											// Any exception during the purchase counts as a failed
											// purchase.
											buy_state = false;
										}
									}

									@Override
									public void stopProgress() {
										// Success and failure reset the same state: rows, total,
										// balance, cart and bag copy. Only the toast differs, and
										// on failure it shows before the reset.
										if(buy_state) {
											try {
												ShopListView021.removeAllViewsInLayout();
												ShopListView021.setAdapter(adapterFactoryList.getInstance(activity, R.layout.dialog_shop_item));
												costPrice = 0;
												ShopTextView0102.setText(Integer.toString(costPrice));
												// The balance is read again from st_wealth so it
												// shows what remains after the purchase.
												ShopTextView0114.setText(Integer.toString(st_wealth.money_get(false)));
												vo_item_list.clear();
												bagBuffer = null;
												US_Toast.makeText(activity, R.string.Buy_item_success, Toast.LENGTH_SHORT).show();
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											US_Toast.makeText(activity, R.string.Buy_item_false, Toast.LENGTH_SHORT).show();
											try {
												ShopListView021.removeAllViewsInLayout();
												ShopListView021.setAdapter(adapterFactoryList.getInstance(activity, R.layout.dialog_shop_item));
												costPrice = 0;
												ShopTextView0102.setText(Integer.toString(costPrice));
												ShopTextView0114.setText(Integer.toString(st_wealth.money_get(false)));
												vo_item_list.clear();
												bagBuffer = null;
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}).start();
					}
				});

		ShopImageButton032.setOnClickListener(
				new View.OnClickListener() {
					@SuppressLint("UseValueOf")
					public void onClick(View v) {
						try {
							//取消购买，重置列表与计数
							ShopListView021.removeAllViewsInLayout();
							ShopListView021.setAdapter(adapterFactoryList.getInstance(activity, R.layout.dialog_shop_item));
							costPrice = 0;
							ShopTextView0102.setText(Integer.toString(costPrice));
							ShopTextView0114.setText(Integer.toString(st_wealth.money_get(false)));
							vo_item_list.clear();
							bagBuffer = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		});

		// Swaps the background on press and release, and returns false so the click listener still
		// runs.
		ShopImageButton031.setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(R.drawable.login_btn2);
						} else if(event.getAction() == MotionEvent.ACTION_UP) {
							v.setBackgroundResource(R.drawable.login_btn1);
						}
						return false;
					}
				});

		ShopImageButton032.setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(R.drawable.login_btn2);
						} else if(event.getAction() == MotionEvent.ACTION_UP) {
							v.setBackgroundResource(R.drawable.login_btn1);
						}
						return false;
					}
				});
	}
}
