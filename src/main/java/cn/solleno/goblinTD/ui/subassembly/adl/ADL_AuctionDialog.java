/*
 * Runs an in-game auction dialog with three panels. The buy panel pages through all listings, or
 * only those matching the ids in R.array.filter_items when the checkbox is ticked; the sell panel
 * posts an item chosen from the bag; the atAuction panel shows the current user's own listings and
 * takes one back. initData loads the filter ids and the first buy page, and initEvent wires the
 * tab, paging, buy and filter controls. Auction queries and changes run in a Waiting_Tool on a new
 * Thread: runProgress does the service call and sets a state flag, then stopProgress reads that
 * flag to update views and show a toast. Shared fields such as buy_page, buy_auctions,
 * vo_Auction_Sell and vo_Auction_getBack carry state between the click listeners and these
 * background tasks.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_AuctionBuyItemList;
import cn.solleno.goblinTD.ui.adapter.GridViewAdapter;
import cn.solleno.goblinTD.ui.adapter.event.OnAuctionBuyItemClickEvent;
import cn.solleno.goblinTD.ui.adapter.event.OnAuctionBuyNext;
import cn.solleno.goblinTD.ui.adapter.event.OnAuctionBuyPrevious;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_AuctionDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_Auction;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_AuctionDialog extends AsynchronousDialogListenerImpl
{
	public Activity activity = null;
	public Service_Transaction serviceTransaction = null;
	/**
	 * Pattern for drawable resource names, filled with an item id: id 7 gives "item_7", which
	 * R_Util then resolves inside this app's package.
	 */
	private final static String ITEM_S = "item_%s";
	
	public Button auction_button_buy = null;
	public Button auction_button_sell = null;
	public Button auction_button_atAuction = null;
	
	public ImageButton button_flist_close_auction = null;
	
	public LinearLayout auction_view_buy = null;
	public LinearLayout auction_view_sell = null;
	public LinearLayout auction_view_atAuction = null;
	
	public GridView auction_view_buy_gridView = null;
	public Button auction_btn_buy_previous = null;
	public TextView auction_txt_buy_page = null;
	public Button auction_btn_buy_next = null;
	
	public ImageView auction_imageView_buy_item = null;
	public TextView auction_txt_buy_sellerer_name = null;
	public TextView auction_txt_buy_item_name = null;
	public TextView auction_txt_buy_item_count = null;
	public TextView auction_txt_buy_item_price = null;
	public TextView auction_txt_buy_item_gold_price = null;
	public TextView auction_txt_buy_item_date = null;
	public TextView auction_txt_buy_item_destion = null;
	public Button auction_btn_buy_item = null;
	
	public CheckBox auction_ck_filter_rare_items = null;
	/**
	 * Mirrors the rare-items checkbox; when true, both the page count and the page contents come
	 * from the rare queries using rate_items.
	 */
	public boolean auction_filter_items = false;
	/**
	 * Item ids loaded from R.array.filter_items in initData and passed unchanged to the
	 * rare-auction count and list queries.
	 */
	public int[] rate_items = null;

	/**
	 * Briefly holds the raw auction count inside getRefreshCurrentPages before it is turned into a
	 * number of pages.
	 */
	public int buy_pageCount = 1;
	/**
	 * One-based page number; getRefreshCurrentPages lowers it to the page count when listings have
	 * shrunk.
	 */
	public int buy_page = 1;
	public int buy_pageSize = 12;
	/**
	 * Replaced as a whole by each page load; FillBuyItemInfo indexes it by grid position, so it
	 * must match the adapter currently set on the grid.
	 */
	public List<Vo_Auction> buy_auctions = new ArrayList<Vo_Auction>();
	
	public ImageView auction_view_sell_iv_auction = null;
	public TextView auction_view_sell_tv_name = null;
	public TextView auction_view_sell_tv_description = null;
	public TextView auction_view_sell_tv_count = null;
	public SeekBar auction_view_sell_seekBar_count = null;
	public EditText auction_view_sell_et_price = null;
	public EditText auction_view_sell_et_price_gold = null;
	public Gallery auction_view_sell_gallery = null;
	public Button auction_view_sell_button = null;
	/**
	 * Bag items offered for sale; gallery click positions index directly into this list.
	 */
	private List<Vo_Item> baglist = null;
	private GridViewAdapter adapter_baglist = null;
	private ST_Wealth sT_Wealth = null;
	/**
	 * Draft listing built when a bag item is clicked; null means nothing is chosen, and it is
	 * reset to null after a successful post.
	 */
	private Vo_Auction vo_Auction_Sell = null;
	
	public GridView auction_view_atAuction_gridView = null;
	public ImageView auction_imageView_atAuction_item = null;
	public TextView auction_txt_atAuction_item_name  = null;
	public TextView auction_txt_atAuction_item_count = null;
	public TextView auction_txt_atAuction_item_price = null;
	public TextView auction_txt_atAuction_item_gold_price = null;
	public TextView auction_txt_atAuction_item_date = null;
	public TextView auction_txt_atAuction_item_destion = null;
	public Button auction_btn_atAuction_item = null;
	
	public int atAuction_pageCount = 8;
	public int atAuction_page = 1;
	public int atAuction_pageSize = 12;
	/**
	 * The current user's listings; null until loaded and again after setViewAtAuctionNull, and
	 * grid click positions index into it.
	 */
	private List<Vo_Auction> atAuction_auctions_list = null;
	/**
	 * Listing picked in the atAuction grid for taking back; null until the user picks one.
	 */
	private Vo_Auction vo_Auction_getBack = null;
	
	@Override
	protected void initData(final Service_Transaction serviceTransaction,
			Activity activity,
			AsynchronousDialog currentDialog) throws Exception
	{
		this.activity = activity;
		// ST_Wealth performs the buy, sell and take-back calls, and refreshViewSell also reads the
		// bag list from it.
		this.sT_Wealth = new ST_Wealth();
		this.serviceTransaction = serviceTransaction;
		// The filter ids are loaded before the first page load, because that load uses them as
		// soon as the filter is switched on.
		this.rate_items = activity.getResources().getIntArray(R.array.filter_items);
		buy_auctions.clear();
		getRefreshCurrentPages(activity);
	}

	@Override
	protected void initEvent(final Service_Transaction serviceTransaction,
			final Activity activity,
			AsynchronousDialog currentDialog) throws Exception
	{
		button_flist_close_auction.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// onDismiss nulls this static reference, so the check avoids dismissing a dialog
				// that is already gone.
				if(US_AuctionDialog.currDialog != null)
					US_AuctionDialog.currDialog.dismiss();
			}
		});
		auction_button_buy.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Arguments are the visibilities of the buy, sell and atAuction panels, in that
				// order; each tab shows its own panel and reloads it.
				InterfaceChange(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
				getRefreshCurrentPages(activity);
			}
		});
		auction_button_sell.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				InterfaceChange(View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
				refreshViewSell();
			}
		});
		auction_button_atAuction.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				InterfaceChange(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
				refreshViewAtAuction();
			}
		});
		auction_btn_buy_previous.setOnClickListener(new OnAuctionBuyPrevious(this));
		auction_btn_buy_next.setOnClickListener(new OnAuctionBuyNext(this));
		auction_view_buy_gridView.setOnItemClickListener(new OnAuctionBuyItemClickEvent(this));
		auction_btn_buy_item.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// The tag is the auction FillBuyItemInfo last showed, and ClearBuyItemInfo
					// sets it to null.
					Vo_Auction auction = (Vo_Auction) auction_btn_buy_item.getTag();
					// Buying one's own listing is refused with a toast; otherwise the purchase
					// runs in the background through buyAuction.
					if(auction.from_userid.equals(serviceTransaction.service_Archive.getUserID()))
						US_Toast.makeText(serviceTransaction.getContext(), R.string.auction_buy_owner_false, Toast.LENGTH_SHORT).show();
					else if(auction != null)
						buyAuction(auction);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		auction_ck_filter_rare_items.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(auction_ck_filter_rare_items.isChecked())
					auction_filter_items = true;
				else
					auction_filter_items = false;
					
				// Changing the filter changes how many pages exist, so paging restarts at page 1
				// before reloading.
				buy_page = 1;
				getRefreshCurrentPages(activity);
			}
		});
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			final Activity activity,
			AsynchronousDialog currentDialog) throws Exception
	{
	}

	/**
	 * Each argument is a View visibility constant such as View.VISIBLE or View.INVISIBLE.
	 */
	public void InterfaceChange(int buy, int sell ,int atAuction)
	{
		auction_view_buy.setVisibility(buy);
		auction_view_sell.setVisibility(sell);
		auction_view_atAuction.setVisibility(atAuction);
	}

	@Override
	public void onDismiss(AsynchronousDialog currentDialog)
	{
		// Clears the shared reference that the close button dismisses.
		US_AuctionDialog.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog currentDialog)
	{
	}

	/**
	 * Shows the details of buy_auctions at the given position and tags the buy button with it;
	 * after each non-empty page load it is called with 0.
	 */
	public void FillBuyItemInfo(int position)
	{
		Vo_Auction buyAuction = buy_auctions.get(position);
		
		int iconValue = R_Util.getR_IntValueByClassName(
				String.format(ITEM_S, buyAuction.id),
				"drawable",
				activity.getPackageName());
		// A negative lookup result is replaced by 0, and a background resource of 0 removes any
		// background image.
		if(iconValue < 0)
			iconValue = 0;
		
		auction_imageView_buy_item.setVisibility(View.VISIBLE);
		auction_imageView_buy_item.setBackgroundResource(iconValue);
		auction_txt_buy_sellerer_name.setText(buyAuction.from_username);
		auction_txt_buy_item_name.setText(buyAuction.name);
		auction_txt_buy_item_count.setText(Integer.toString(buyAuction.count));
		auction_txt_buy_item_price.setText(Integer.toString(buyAuction.price));
		String gold_txt = null;
		// A gold price of zero or below is shown as "0"; for example a gPrice of -1 displays "0".
		if(buyAuction.gPrice > 0)
			gold_txt = Integer.toString(buyAuction.gPrice);
		else
			gold_txt = Integer.toString(0);
		auction_txt_buy_item_gold_price.setText(gold_txt);
		// auction_time is read as milliseconds since the epoch, and java.sql.Date prints it as a
		// year-month-day string.
		auction_txt_buy_item_date.setText(new Date(buyAuction.auction_time).toString());
		try
		{
			// The description comes from the item catalogue by item id; on an encoding error the
			// previous description text stays in place.
			Vo_Item vo_Item = serviceTransaction.service_Item.getItemInfo(buyAuction.id);
			auction_txt_buy_item_destion.setText(vo_Item.description);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		auction_btn_buy_item.setTag(buyAuction);
	}
	
	/**
	 * Blanks the detail panel and drops the tag, so the buy button no longer refers to an auction.
	 */
	public void ClearBuyItemInfo()
	{
		auction_imageView_buy_item.setVisibility(View.INVISIBLE);
		auction_txt_buy_sellerer_name.setText("");
		auction_txt_buy_item_name.setText("");
		auction_txt_buy_item_count.setText("");
		auction_txt_buy_item_price.setText("");
		auction_txt_buy_item_gold_price.setText("");
		auction_txt_buy_item_date.setText("");
		auction_txt_buy_item_destion.setText("");
		auction_btn_buy_item.setTag(null);
	}
	
	public void FilterRateItems()
	{
		
	}
	
	/**
	 * Loads the current buy page in the background, then in stopProgress fills the grid and the
	 * page label "page/pageCount", or shows an empty or error toast.
	 */
	public void getRefreshCurrentPages(final Activity activity)
	{
		new Thread(new Waiting_Tool(serviceTransaction.getContext())
		{
			// Stays false when any service call throws, which makes stopProgress show the network
			// error toast.
			private boolean refresh_view_state = false;

			@Override
			public void runProgress()
			{
				try
				{
					if(auction_filter_items == true)
					{
						buy_pageCount = serviceTransaction.service_Auction.getRareAuctionsCount(rate_items);
					}
					else
					{
						buy_pageCount = serviceTransaction.service_Auction.getAuctionsCount();
					}
					
					// Rounds up to whole pages: 25 auctions with 12 per page gives 25 % 12 = 1, so
					// 25 / 12 + 1 = 3 pages, while 24 auctions gives exactly 2.
					if(buy_pageCount % buy_pageSize == 0)
						buy_pageCount = buy_pageCount / buy_pageSize;
					else
						buy_pageCount = (buy_pageCount / buy_pageSize) + 1;

					// No auctions: an empty list with a success flag makes stopProgress show the
					// empty toast rather than the network error.
					if(buy_pageCount == 0)
					{
						refresh_view_state = true;
						buy_auctions = new ArrayList<Vo_Auction>();
					}
					else
					{
						// If the current page no longer exists it moves to the last one; page 3
						// with only 2 pages left becomes page 2.
						if(buy_page > buy_pageCount)
							buy_page = buy_pageCount;
						
						if(auction_filter_items == true)
						{
							// The offset skips earlier pages: page 2 with 12 per page starts at
							// row 12.
							buy_auctions = serviceTransaction.service_Auction
									.getRareAuctionListLimit(rate_items,
											(buy_page -1) * buy_pageSize,
											buy_pageSize);
						}
						else
						{
							buy_auctions = serviceTransaction.service_Auction
									.getAuctionListLimit((buy_page -1) * buy_pageSize,
											buy_pageSize);
						}
						
						refresh_view_state = true;
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					refresh_view_state = false;
				}
			}

			@Override
			public void stopProgress()
			{
				if(refresh_view_state == true)
				{
					// With results, the grid gets a new adapter, the first listing is shown in
					// detail, and the label reads for example "2/3".
					if(buy_auctions != null && buy_auctions.size() > 0)
					{
						try
						{
							AdapterFactory_AuctionBuyItemList adapterFactoryBuyItemList = 
								new AdapterFactory_AuctionBuyItemList(buy_auctions);

							auction_view_buy_gridView.setAdapter(
									adapterFactoryBuyItemList.getInstance(activity, R.layout.bag_item));
						} catch (MalformedURLException e)
						{
							e.printStackTrace();
						}
						
						FillBuyItemInfo(0);
						auction_txt_buy_page.setText(new StringBuilder(
								String.valueOf(buy_page)
								).append("/").append(buy_pageCount).toString());
						auction_txt_buy_page.setVisibility(View.VISIBLE);
					}
					else
					{
						// An empty but non-null list still gets an adapter, so the grid is reset
						// to the empty page.
						if(buy_auctions != null)
						{
							try
							{
								AdapterFactory_AuctionBuyItemList adapterFactoryBuyItemList = 
									new AdapterFactory_AuctionBuyItemList(buy_auctions);
	
								auction_view_buy_gridView.setAdapter(
										adapterFactoryBuyItemList.getInstance(activity, R.layout.bag_item));
							} catch (MalformedURLException e)
							{
								e.printStackTrace();
							}
						}
						
						US_Toast.makeText(activity,
								R.string.auction_buy_auction_empty,
								Toast.LENGTH_SHORT).show();
						auction_txt_buy_page.setVisibility(View.INVISIBLE);
						ClearBuyItemInfo();
					}
				}
				else
				{
					// Reached only when the load threw in runProgress.
					US_Toast.makeText(serviceTransaction.getContext(),
							R.string.auction_view_atAuction_network_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		}).start();
	}
	
	/**
	 * Buys the given listing in the background; on success it reloads the current buy page, on
	 * failure it only shows a toast.
	 */
	public void buyAuction(final Vo_Auction voAuction)
	{
		new Thread(new Waiting_Tool(serviceTransaction.getContext())
		{
			private boolean buy_state = false;

			@Override
			public void runProgress()
			{
				try
				{
					// The save callback from Service_Transaction is handed to ST_Wealth together
					// with the listing.
					buy_state = sT_Wealth.buyAAuction(voAuction, serviceTransaction.onSavedCB);
				} catch (Exception e)
				{
					e.printStackTrace();
					buy_state = false;
				}
			}

			@Override
			public void stopProgress()
			{
				if(buy_state == true)
				{
					US_Toast.makeText(serviceTransaction.getContext(),
							R.string.Buy_item_success,
							Toast.LENGTH_SHORT).show();
					
					// The same page number is reloaded; if it no longer exists,
					// getRefreshCurrentPages moves it back to the last page.
					getRefreshCurrentPages(activity);
				}
				else
				{
					US_Toast.makeText(serviceTransaction.getContext(),
							R.string.auction_buy_false,
							Toast.LENGTH_SHORT).show();
				}
			}
		}).start();
	}
	
	/**
	 * on sell view
	 */
	private void refreshViewSell()
	{
		// Clears the previous selection's views first; the bag list is read on the calling thread,
		// not in a Waiting_Tool.
		setViewSellNull();
		baglist = sT_Wealth.item_getAuctionFromBag();
		// The gallery and sell-button listeners are installed only when the bag has items to
		// offer.
		if(baglist != null && baglist.size() > 0)
		{
			adapter_baglist = new GridViewAdapter(activity, baglist);
			auction_view_sell_gallery.setAdapter(adapter_baglist);
			
			initEventOnSell();
		}
		else
		{
			auction_view_sell_gallery.setAdapter(null);
			US_Toast.makeText(activity, R.string.auction_view_sell_bag_empty, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initEventOnSell()
	{
		auction_view_sell_gallery.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// setViewSellShow runs first because it sets the count bar to 1, and
				// fillVoAuctionByVoItemOnSell then copies that 1 into the draft count.
				setViewSellShow(baglist.get(arg2));
				fillVoAuctionByVoItemOnSell(baglist.get(arg2));
			}});
		
		auction_view_sell_button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Checks run in order: a selection, a count of at least 1, a non-blank price, a
				// non-negative price, then the same two for the gold price. Text that is not a
				// valid int is treated as a negative price.
				if(vo_Auction_Sell == null){
					US_Toast.makeText(activity, R.string.auction_view_sell_choose_to_sell, Toast.LENGTH_SHORT).show();
				} else if(auction_view_sell_seekBar_count.getProgress() < 1){
					US_Toast.makeText(activity, R.string.auction_view_sell_choose_count, Toast.LENGTH_SHORT).show();
				} else if(auction_view_sell_et_price.getText().toString().trim().length() <= 0){
					US_Toast.makeText(activity, R.string.auction_view_sell_choose_price, Toast.LENGTH_SHORT).show();
				} else if(parsePriceText(auction_view_sell_et_price) < 0){
					US_Toast.makeText(activity, R.string.auction_view_sell_choose_price_above, Toast.LENGTH_SHORT).show();
				} else if(auction_view_sell_et_price_gold.getText().toString().trim().length() <= 0){
					US_Toast.makeText(activity, R.string.auction_view_sell_choose_gold_price, Toast.LENGTH_SHORT).show();
				} else if(parsePriceText(auction_view_sell_et_price_gold) < 0){
					US_Toast.makeText(activity, R.string.auction_view_sell_choose_gold_price_above, Toast.LENGTH_SHORT).show();
				} else {
					// A listing with both prices at 0 is refused with the price-is-zero toast:
					// price "0" with gold "0" is rejected, while price "0" with gold "5" goes
					// ahead.
					if(parsePriceText(auction_view_sell_et_price) <= 0 
							&& parsePriceText(auction_view_sell_et_price_gold) <= 0){
						if(parsePriceText(auction_view_sell_et_price) <= 0){
							US_Toast.makeText(activity, R.string.auction_view_sell_choose_price_eq_0, Toast.LENGTH_SHORT).show();
							return;
						}
						if(parsePriceText(auction_view_sell_et_price_gold) <= 0){
							US_Toast.makeText(activity, R.string.auction_view_sell_choose_gold_price_eq_0, Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
					new Thread(new Waiting_Tool(serviceTransaction.getContext())
					{
						private boolean sell_state = false;
						private boolean count_state_larger = false;

						@Override
						public void runProgress()
						{
							try
							{
								// A seller may hold at most 10 listings; with 10 or more already
								// posted, the new one is not sent.
								int max_count = 10;
								
								if(serviceTransaction.service_Auction.getAllAuctionsOfSeller().size() >= max_count){
									count_state_larger = true;
								}else{
									// Prices and count are copied into the draft only at post
									// time, so edits made after selecting the item are included.
									vo_Auction_Sell.price = parsePriceText(auction_view_sell_et_price);
									vo_Auction_Sell.gPrice = parsePriceText(auction_view_sell_et_price_gold);
									vo_Auction_Sell.count = auction_view_sell_seekBar_count.getProgress();
									
									if(sT_Wealth.addAuction(vo_Auction_Sell, serviceTransaction.onSavedCB)){
										sell_state = true;
									}
								}
							} catch (Exception e){
								e.printStackTrace();
								sell_state = false;
								// Any exception clears both flags, so stopProgress shows the
								// generic put-failed toast rather than the limit message.
								count_state_larger = false;
							}
						}
						
						@Override
						public void stopProgress(){
							if(count_state_larger == true){
								US_Toast.makeText(activity, R.string.auction_view_sell_item_number_max, Toast.LENGTH_SHORT).show();
								
							} else {
								if(sell_state == true){
									// The bag is reloaded because its contents may have changed,
									// and the draft is then cleared so the same selection cannot
									// be posted twice.
									refreshViewSell();
									
									vo_Auction_Sell = null;
									US_Toast.makeText(activity, R.string.auction_view_sell_put_success, Toast.LENGTH_SHORT).show();
								} else {
									US_Toast.makeText(activity, R.string.auction_view_sell_put_false, Toast.LENGTH_SHORT).show();
								}
							}
						}
					}).start();
				}
			}});
	}
	
	/**
	 * Returns -1 when the text is not an int, for example "abc", "12.5" or "99999999999", so the
	 * callers' below-zero checks reject it.
	 */
	private int parsePriceText(EditText editText){
		try {
			return Integer.parseInt(editText.getText().toString().trim());
		} catch (NumberFormatException e){
			return -1;
		}
	}
	
	/**
	 * Resets the sell panel to its no-selection state: no image, name and description hidden,
	 * count bar at max 0 and progress 0, and both prices "0".
	 */
	private void setViewSellNull(){
		auction_view_sell_iv_auction.setImageResource(0);
		auction_view_sell_tv_name.setVisibility(View.GONE);
		auction_view_sell_tv_name.setText( String.format(
				activity.getString(R.string.auction_view_sell_name), ""
				) );
		auction_view_sell_tv_description.setVisibility(View.GONE);
		auction_view_sell_tv_description.setText( String.format(
				activity.getString(R.string.auction_view_sell_description), ""
				) );
		auction_view_sell_seekBar_count.setMax(0);
		auction_view_sell_seekBar_count.setProgress(0);
		auction_view_sell_tv_count.setText( String.format(
				activity.getString(R.string.auction_view_sell_count),
				Integer.toString(auction_view_sell_seekBar_count.getProgress())
				) );
		auction_view_sell_et_price.setText("0");
		auction_view_sell_et_price_gold.setText("0");
		// Installs a listener that does nothing, so moving the bar no longer updates the count
		// label or the draft.
		auction_view_sell_seekBar_count.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1,
					boolean arg2) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}});
	}
	
	/**
	 * Builds the draft listing for the clicked bag item, seller id taken from the current user.
	 * The gold price -1, price 0 and count placeholders are replaced when the listing is posted.
	 */
	private void fillVoAuctionByVoItemOnSell(Vo_Item vo_Item){
		vo_Auction_Sell = new Vo_Auction();
		vo_Auction_Sell.id = vo_Item.id;
		vo_Auction_Sell.from_userid = serviceTransaction.getCurrUserID();
		vo_Auction_Sell.gPrice = -1;
		vo_Auction_Sell.name = vo_Item.name;
		vo_Auction_Sell.count = auction_view_sell_seekBar_count.getProgress();
		vo_Auction_Sell.price = 0;
	}
	
	/**
	 * Shows the clicked bag item and limits the count bar to its quantity: an item with count 5
	 * can be offered as 0 to 5, with 1 preselected.
	 */
	private void setViewSellShow(Vo_Item vo_Item){
		setViewSellNull();
		auction_view_sell_seekBar_count.postInvalidate();
		auction_view_sell_iv_auction.setImageResource(
				R_Util.getR_IntValueByClassName(String.format(
				ITEM_S, vo_Item.id), "drawable", activity.getPackageName()) );
		auction_view_sell_tv_name.setVisibility(View.VISIBLE);
		auction_view_sell_tv_name.setText( String.format(
				activity.getString(R.string.auction_view_sell_name), vo_Item.name
				) );
		auction_view_sell_tv_description.setVisibility(View.VISIBLE);
		auction_view_sell_tv_description.setText( String.format(
				activity.getString(R.string.auction_view_sell_description), vo_Item.description
				) );
		auction_view_sell_seekBar_count.setMax(vo_Item.count);
		auction_view_sell_seekBar_count.setProgress(1);
		auction_view_sell_seekBar_count.postInvalidate();
		auction_view_sell_tv_count.setText( String.format(
				activity.getString(R.string.auction_view_sell_count),
				Integer.toString(auction_view_sell_seekBar_count.getProgress())
				) );
		auction_view_sell_et_price.setText("0");
		auction_view_sell_et_price_gold.setText("0");
		// The label follows the bar while dragging, and the draft count is updated when the drag
		// ends.
		auction_view_sell_seekBar_count.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1,
					boolean arg2) {
				auction_view_sell_tv_count.setText( String.format(
						activity.getString(R.string.auction_view_sell_count),
						Integer.toString(auction_view_sell_seekBar_count.getProgress())
						) );
			}
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				auction_view_sell_tv_count.setText( String.format(
						activity.getString(R.string.auction_view_sell_count),
						Integer.toString(auction_view_sell_seekBar_count.getProgress())
						) );
				// vo_Auction_Sell is set by the gallery click right after this method returns, so
				// it is non-null by the time the user can drag.
				vo_Auction_Sell.count = auction_view_sell_seekBar_count.getProgress();
			}});
	}
	
	/**
	 * on atAuction view
	 */
	private void refreshViewAtAuction(){
		// Clears the previous list and selection first, so a stale listing cannot be taken back
		// while the new list loads.
		setViewAtAuctionNull();
		new Thread(new Waiting_Tool(serviceTransaction.getContext())
		{
			private AdapterFactory_AuctionBuyItemList adapterFactoryBuyItemList = null;
			private boolean refresh_view_state = false;

			@Override
			public void runProgress()
			{
				try
				{
					atAuction_auctions_list = serviceTransaction.service_Auction.getAllAuctionsOfSeller();
					// The adapter factory is built on the background thread, and stopProgress only
					// attaches its instance to the grid.
					adapterFactoryBuyItemList = new AdapterFactory_AuctionBuyItemList(atAuction_auctions_list);
					
					refresh_view_state = true;
				} catch (Exception e)
				{
					e.printStackTrace();
					refresh_view_state = false;
				}
			}

			@Override
			public void stopProgress()
			{
				if(refresh_view_state == true){
					// An empty list shows a toast and installs no click listeners.
					if(atAuction_auctions_list != null && atAuction_auctions_list.size() > 0){
						auction_view_atAuction_gridView.setAdapter(
								adapterFactoryBuyItemList.getInstance(activity, R.layout.bag_item));
						
						initEventAtAuction();
					} else{
						US_Toast.makeText(activity, R.string.auction_view_atAuction_have_not_auction, Toast.LENGTH_SHORT).show();
					}
				} else{
					US_Toast.makeText(serviceTransaction.getContext(),
							R.string.auction_view_atAuction_network_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		}).start();
	}
	
	private void initEventAtAuction(){
		auction_view_atAuction_gridView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The clicked listing is both displayed and kept as the one the take-back button
				// acts on.
				setViewAtAuctionShow(atAuction_auctions_list.get(arg2));
				vo_Auction_getBack = atAuction_auctions_list.get(arg2);
		}});
		
		auction_btn_atAuction_item.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Guards against a list that was cleared or is empty before a selection is
				// checked.
				if(atAuction_auctions_list == null || atAuction_auctions_list.size() < 1){
					US_Toast.makeText(activity, R.string.auction_view_atAuction_have_not_auction, Toast.LENGTH_SHORT).show();
				} else {
					if(vo_Auction_getBack == null){
						US_Toast.makeText(activity, R.string.auction_view_atAuction_choose_vo, Toast.LENGTH_SHORT).show();
					}else{
						new Thread(new Waiting_Tool(serviceTransaction.getContext())
						{
							private boolean getback_state = false;

							@Override
							public void runProgress()
							{
								try
								{
									// Takes the chosen listing back through ST_Wealth with the
									// save callback; true means it succeeded.
									if(sT_Wealth.getSellerAuction(vo_Auction_getBack, serviceTransaction.onSavedCB)){
										getback_state = true;
									}
								} catch (Exception e){
									e.printStackTrace();
									getback_state = false;
								}
							}
							
							@Override
							public void stopProgress(){
								if(getback_state == true){
									US_Toast.makeText(activity, R.string.auction_view_atAuction_getback_success, Toast.LENGTH_SHORT).show();
									
									// Reloading also clears the selection through
									// setViewAtAuctionNull, so the returned listing cannot be
									// picked again.
									refreshViewAtAuction();
								} else{
									US_Toast.makeText(activity, R.string.auction_view_atAuction_getback_false, Toast.LENGTH_SHORT).show();
								}
							}
						}).start();
					}
				}
			}});
	}
	
	/**
	 * Fills the atAuction detail panel from one listing, using the same icon lookup and gold-price
	 * display as the buy panel.
	 */
	private void setViewAtAuctionShow(Vo_Auction vo_auction){
		int iconValue = R_Util.getR_IntValueByClassName(
				String.format(ITEM_S, vo_auction.id),
				"drawable",
				activity.getPackageName());
		
		auction_imageView_atAuction_item.setImageResource(iconValue);
		auction_txt_atAuction_item_name.setText(vo_auction.name);
		auction_txt_atAuction_item_count.setText(Integer.toString(vo_auction.count));
		auction_txt_atAuction_item_price.setText(Integer.toString(vo_auction.price));
		String gold_txt = null;
		// As in the buy panel, a gold price of zero or below is shown as "0".
		if(vo_auction.gPrice > 0)
			gold_txt = Integer.toString(vo_auction.gPrice);
		else
			gold_txt = Integer.toString(0);
		auction_txt_atAuction_item_gold_price.setText(gold_txt);
		auction_txt_atAuction_item_date.setText(new Date(vo_auction.auction_time).toString());
		try
		{
			Vo_Item vo_Item = serviceTransaction.service_Item.getItemInfo(vo_auction.id);
			auction_txt_atAuction_item_destion.setText(vo_Item.description);
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets the atAuction panel: drops the list and selection, clears the grid's child views and
	 * blanks every detail field.
	 */
	private void setViewAtAuctionNull(){
		vo_Auction_getBack = null;
		atAuction_auctions_list = null;
		auction_view_atAuction_gridView.removeAllViewsInLayout();
		auction_imageView_atAuction_item.setImageResource(0);
		auction_txt_atAuction_item_name.setText("");
		auction_txt_atAuction_item_count.setText("");
		auction_txt_atAuction_item_price.setText("");
		auction_txt_atAuction_item_gold_price.setText("");
		auction_txt_atAuction_item_date.setText("");
		auction_txt_atAuction_item_destion.setText("");
		// A do-nothing click listener replaces the real one while the list is null, so grid clicks
		// cannot index into a missing list until initEventAtAuction runs again.
		auction_view_atAuction_gridView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}});
	}
}
