/*
 * Runs a shop dialog where the player fills a cart from the full item list and then buys the whole
 * cart at once. initData loads the list adapter and the current gold on a background Waiting_Tool
 * thread, and initEvent wires the buttons and list. Each item click checks buy limits against a
 * copied bag buffer, takes the price off the gold shown in RoyalShopTextView0114, adds it to
 * costGPrice and merges the item into vo_item_list. Buying, a failed buy and the reset button all
 * rebuild the list, zero the cost, reread gold, clear the cart and drop the bag buffer.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_RoyalShopList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_PayDialog;
import cn.solleno.goblinTD.ui.subassembly.US_RoyalShopDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.Generic;
import cn.elromex.common.ui.TextStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_RoyalShopDialog extends AsynchronousDialogListenerImpl {

	public ListView RoyalShopListView021 = null;

	public ImageButton button_flist_close = null;

	/**
	 * Shows the gold still available; its text is parsed back as the budget for each pick, so it
	 * must always hold a plain integer.
	 */
	public TextView RoyalShopTextView0114 = null;

	public Button RoyalShopImageButton031 = null;

	public Button RoyalShopImageButton032 = null;

	/**
	 * Shows costGPrice, the running total of the cart.
	 */
	public TextView RoyalShopTextView0102 = null;

	public Button button_royalShop_addGold = null;

	/**
	 * Price of the most recently picked item; the budget check in setListView compares against it.
	 */
	private int gPrice = 0;

	/**
	 * Gold balance read when the dialog loads, used only to fill the balance text the first time.
	 */
	private int getGPrice = 0;

	/**
	 * Running cart total, increased by each accepted pick and reset to 0 after a buy, a failed buy
	 * or a reset.
	 */
	private int costGPrice = 0;

	private AdapterFactory_RoyalShopList adapterFactoryList = null;

	private Service_Transaction mservice_Transaction = null;

	private Activity mactivity = null;

	/**
	 * Created during the background load, so item clicks and buying depend on that load having
	 * succeeded.
	 */
	private ST_Wealth st_wealth = null;

	/**
	 * Temp vo_item_list
	 */
	private List<Vo_Item> vo_item_list = null;

	/*
	 * HashMap Key
	 */
	/**
	 * R_VO
	 */
	private final String R_VO = "r_vo";

	/**
	 * Key of the item count shown in the list row.
	 */
	private final String RoyalShopTextView05 = "@+id/RoyalShopTextView05";

	// ------------------------------------------------------------
	@Override
	public void onDismiss(AsynchronousDialog pAsynchronousDialog) {
		// US_RoyalShopDialog current dialog.
		US_RoyalShopDialog.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog pAsynchronousDialog) {
	}

	/**
	 * Bag buffer.
	 */
	private List<Vo_Item> bagBuffer = null;

	/**
	 * Confirmation dialog for buying the cart; onBuyClickListener dismisses it after starting the
	 * purchase.
	 */
	private US_dialog us_Dialog = null;

	// 金币不足状态下提示对话框
	private US_dialog us_Dialog_Gold = null;

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog pAsynchronousDialog)
			throws Exception {
	}

	@Override
	protected void initData(final Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog pAsynchronousDialog)
			throws Exception {
		// Stored for the background loader and for the listeners, which read these fields rather
		// than the parameters.
		mservice_Transaction = serviceTransaction;
		mactivity = activity;
		getDataBG();
	}

	/**
	 * Get Data,background.
	 */
	private void getDataBG() {
		// runProgress does the loading, and stopProgress then reports the outcome through
		// getData_state, which is true only if every load step finished.
		new Thread(new Waiting_Tool(mactivity) {

			private boolean getData_state = false;

			@Override
			public void runProgress() {
				try {
					adapterFactoryList = new AdapterFactory_RoyalShopList(
							mservice_Transaction.service_Item.getAllItemList());
					st_wealth = new ST_Wealth();
					vo_item_list = new ArrayList<Vo_Item>();
					gPrice = 0;
					// The balance is fetched once here; later refreshes call money_get(true) again
					// after a buy or reset.
					getGPrice = st_wealth.money_get(true);
					getData_state = true;
				} catch (Exception e) {
					e.printStackTrace();
					getData_state = false;
				}
			}

			@Override
			public void stopProgress() {
				if (getData_state) {
					RoyalShopListView021.setAdapter(adapterFactoryList
							.getInstance(mactivity,
									R.layout.dialog_royal_shop_item));
					// A negative balance is shown as 0, so the budget parse in setListView never
					// starts from a negative value.
					RoyalShopTextView0114
							.setText(getGPrice >= 0 ? Integer.toString(getGPrice)
									: "0");
				} else {
					// On a failed load the adapter is never set, and the list stays empty apart
					// from the toast.
					US_Toast.makeText(mactivity, R.string.get_data_false,
							Toast.LENGTH_SHORT).show();
				}
			}

		}).start();
	}

	@Override
	protected void initEvent(
			final Service_Transaction serviceTransaction,
			final Activity activity,final	AsynchronousDialog asynchronousDialog) throws Exception {
		//Dialog list close event.
		button_flist_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});
		//Royal shop, open recharge.
		button_royalShop_addGold.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开充值对话框
				// 充值对话框
				if (US_PayDialog.currDialog != null)
					US_PayDialog.currDialog.dismiss();
				// Any open pay dialog is dismissed before a new one is created, so only one is
				// tracked in US_PayDialog.currDialog.
				US_PayDialog.create(new ADL_Pay());
				// 关闭皇家商店对话框。
				if (US_RoyalShopDialog.currDialog != null) {
					// The static reference is cleared here as well as in onDismiss, so other code
					// sees the shop as closed right away.
					US_RoyalShopDialog.currDialog.dismiss();
					US_RoyalShopDialog.currDialog = null;
				}

			}
		});
		//Shop list item event.
		RoyalShopListView021.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Each adapter row is a map; the item object sits under R_VO and the row's
					// shown count under RoyalShopTextView05.
					HashMap<String, Object> map = (HashMap<String, Object>) parent
							.getAdapter().getItem(position);
					Vo_Item vo = (Vo_Item) map.get(R_VO);
					vo.count = 1;
					// An item whose gPrice is -1 is never added to the cart.
					if (vo != null && vo.gPrice != -1) {
						// The player's bag is copied once per cart and reused for every pick, so
						// the limit checks see the items already picked.
						if (bagBuffer == null)
							bagBuffer = initMBag(serviceTransaction);
						// 可否买最大数量
						if (st_wealth.item_canbuy_maxCount(vo, bagBuffer)) {
							// 可否买。
							if (st_wealth.item_canbuy(vo, bagBuffer)) {
								// 设置数据。
								setListView(activity, view, vo, map);
							} else {
								CharSequence data = TextStyle
										.getStyleTextCharSequence(
												serviceTransaction.getContext()
														.getString(
																R.string.can_not_buy),
												Color.GREEN);
								US_Toast.makeText(activity, data,
										Toast.LENGTH_SHORT).show();
							}
						} else {
							CharSequence data = TextStyle
									.getStyleTextCharSequence(serviceTransaction
											.getContext()
											.getString(
													R.string.can_not_buy_maxCount),
											Color.GREEN);
							US_Toast.makeText(activity, data,
									Toast.LENGTH_SHORT).show();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * 设置ListView信息。
			 * 
			 * @param activity
			 * @param view
			 * @param vo
			 * @param mmap
			 */
			private void setListView(final Activity activity, View view,
					Vo_Item vo, Map<String, Object> mmap) throws Exception {
				// Example: with 500 shown and a price of 120, the pick is accepted; the balance
				// text becomes 380 and costGPrice grows by 120.
				gPrice = vo.gPrice;
				if (Integer
						.parseInt(RoyalShopTextView0114.getText().toString()) >= gPrice) {
					// Adds the pick to the copied bag only, so the next limit check counts it
					// without touching the player's real bag.
					Service_Player.catchItem(vo.id, 1, bagBuffer,
							serviceTransaction.service_Item);
					// ----------------------------------------
					mmap.put(
							RoyalShopTextView05,
							Integer.parseInt(mmap.get(RoyalShopTextView05)
									.toString()) + 1);
					// ----------------------------------------
					RoyalShopTextView0114.setText(Integer
							.toString(Integer.parseInt(RoyalShopTextView0114
									.getText().toString())
									- vo.gPrice));
					costGPrice += vo.gPrice;
					RoyalShopTextView0102.setText(Integer.toString(costGPrice));
					// Keeps the visible row count in step with the count stored in the row map
					// just above.
					setTextVoew_Count(view);
					// 查看vo_item_list里是否已经存在此Vo_ITem,不存在时加入List，存在时，count++。
					boolean have_item = false;
					// Marks whether an item with the same id is already in the cart, so a repeat
					// pick raises its count instead of adding a second entry.
					for (int i = 0; i < vo_item_list.size(); i++) {
						if (vo_item_list.get(i).id == vo.id) {
							have_item = true;
						}
					}
					// A repeat pick replaces the cart entry with a copy whose count is one higher;
					// picking id 7 three times leaves one entry with count 3.
					if (have_item) {
						for (int i = 0; i < vo_item_list.size(); i++) {
							if (vo_item_list.get(i).id == vo.id) {
								Vo_Item vovo = new Vo_Item();
								vovo = (Vo_Item) Generic.copyVo(
										vo_item_list.get(i), vovo);
								vovo.count++;
								vo_item_list.remove(i);
								vo_item_list.add(i, vovo);
							}
						}
					} else {
						// A first pick enters the cart with count 1, set at the start of
						// onItemClick.
						vo_item_list.add(vo);
					}

				} else {
					// When the shown balance is below the price, nothing changes; the player is
					// offered the pay dialog instead.
					us_Dialog_Gold = US_dialog.create(new ADL_Dialog(),
							openPayClickListener, new CharSequence[] { mactivity
									.getString(R.string.HaveNotEnoughGPrice) });
				}
			}

			private OnClickListener openPayClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开充值对话框。
					if (US_PayDialog.currDialog != null)
						US_PayDialog.currDialog.dismiss();
						// Runs whether or not an old pay dialog existed; only the dismiss depends
						// on the check above.
						US_PayDialog.create(new ADL_Pay());
					
					// Closes the low-gold prompt and then the shop, leaving only the pay dialog
					// open.
					if (us_Dialog_Gold != null) {
						us_Dialog_Gold.dismiss();
						us_Dialog_Gold = null;
					}
					// 关闭皇家商店对话框。
					if (US_RoyalShopDialog.currDialog != null) {
						US_RoyalShopDialog.currDialog.dismiss();
						US_RoyalShopDialog.currDialog = null;
					}
				}
			};

			/**
			 * Increments the count text shown in the clicked list row.
			 * 
			 * @param view
			 */
			private void setTextVoew_Count(View view) {
				// Expects the row's second child to be a ViewGroup holding the count TextView with
				// id RoyalShopTextView05; any other layout would fail the cast or skip the update.
				ViewGroup aimView = (ViewGroup) ((ViewGroup) view)
						.getChildAt(1);
				int count = aimView.getChildCount();
				for (int i = 0; i < count; i++) {
					View child = aimView.getChildAt(i);
					if (child instanceof TextView) {
						if (child.getId() != R.id.RoyalShopTextView05)
							continue;
						TextView tv = (TextView) child;
						tv.setText(Integer.toString(Integer.parseInt(tv
								.getText().toString()) + 1));
					}
				}

			}

			/**
			 * @param serviceTransaction
			 * @throws IllegalAccessException
			 */
			private List<Vo_Item> initMBag(Service_Transaction serviceTransaction)
					throws IllegalAccessException {
				// Each bag item is copied with Generic.copyVo into a fresh list, so changes made
				// while shopping stay out of the player's own bag list.
				bagBuffer = new ArrayList<Vo_Item>();
				for (Vo_Item sVo : serviceTransaction.service_Player.getVo().bag) {
					Vo_Item tmp = new Vo_Item();
					tmp = (Vo_Item) Generic.copyVo(sVo, tmp);
					bagBuffer.add(tmp);
				}
				return bagBuffer;
			}

		});
		//Dialog,click button.listener.
		RoyalShopImageButton031.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty cart the button does nothing and no confirmation is shown.
				if (vo_item_list != null && vo_item_list.size() > 0) {
					us_Dialog = US_dialog
							.create(
									new ADL_Dialog(),
									onBuyClickListener,
									new CharSequence[] { mactivity
											.getString(R.string.buy_sure_or_not) });
				}
			}

			private OnClickListener onBuyClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					buyingBG();
					// The purchase runs on its own thread, so the confirmation closes without
					// waiting for it.
					us_Dialog.dismiss();

				}
			};

			/**
			 * Buying item back-ground.
			 */
			private void buyingBG() {
				new Thread(new Waiting_Tool(activity) {

					private boolean buy_state = false;

					@Override
					public void runProgress() {
						try {
							// Sends two analytics events per cart entry: a generic buy event and
							// one that carries the item name.
							for (int i = 0; i < vo_item_list.size(); i++) {
								// 友盟统计：购买道具行为 
								serviceTransaction.service_Umeng.umeng_event(
										R.string.uevent_buy,
										R.string.uevent_buy_rshop);
								serviceTransaction.service_Umeng.umeng_event(
										R.string.uevent_buy_rshop,
										vo_item_list.get(i).name);
							}
							// buy_state becomes true only if item_buy reports success; an
							// exception or a false result leaves it false.
							if (st_wealth.item_buy(vo_item_list, serviceTransaction.onSavedCB))
								buy_state = true;

						} catch (Exception e) {
							e.printStackTrace();
							buy_state = false;
						}
					}

					@Override
					public void stopProgress() {
						if (buy_state) {
							try {
								// Rebuilding the adapter puts the row counts back to the factory's
								// data after the cart is settled.
								RoyalShopListView021.removeAllViewsInLayout();
								RoyalShopListView021.setAdapter(adapterFactoryList
										.getInstance(
												activity,
												R.layout.dialog_royal_shop_item));
								costGPrice = 0;
								RoyalShopTextView0102.setText(Integer
										.toString(costGPrice));
								RoyalShopTextView0114.setText(Integer
										.toString(st_wealth.money_get(true)));
								vo_item_list.clear();
								// Dropping the buffer makes the next pick copy the bag again, so
								// the copy includes what was just bought.
								bagBuffer = null;
								US_Toast.makeText(activity,
										R.string.Buy_item_success,
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
								buy_state = false;
							}
						} else {
							US_Toast.makeText(activity, R.string.Buy_item_false,
									Toast.LENGTH_SHORT).show();
							try {
								RoyalShopListView021.removeAllViewsInLayout();
								RoyalShopListView021.setAdapter(adapterFactoryList
										.getInstance(
												activity,
												R.layout.dialog_royal_shop_item));
								costGPrice = 0;
								RoyalShopTextView0102.setText(Integer
										.toString(costGPrice));
								RoyalShopTextView0114.setText(Integer
										.toString(st_wealth.money_get(true)));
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
		//Dialog,reset button.listener.
		RoyalShopImageButton032.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Throws the cart away with no purchase, using the same reset steps as after a
					// buy.
					RoyalShopListView021.removeAllViewsInLayout();
					RoyalShopListView021.setAdapter(adapterFactoryList
							.getInstance(activity,
									R.layout.dialog_royal_shop_item));
					costGPrice = 0;
					RoyalShopTextView0102.setText(Integer.toString(costGPrice));
					RoyalShopTextView0114.setText(Integer.toString(st_wealth
							.money_get(true)));
					vo_item_list.clear();
					bagBuffer = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 控件背景切换
		RoyalShopImageButton031.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.login_btn2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.login_btn1);
				}
				// Returning false lets the click listener still receive the tap after the
				// background swap.
				return false;
			}
		});
		// 控件背景切换
		RoyalShopImageButton032.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.login_btn2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.login_btn1);
				}
				return false;
			}
		});

	}

}
