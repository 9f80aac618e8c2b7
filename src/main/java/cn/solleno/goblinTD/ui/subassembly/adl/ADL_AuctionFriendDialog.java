/*
 * Shows the auctions that one friend has listed, in a dialog built from a grid and a detail panel.
 * initUI looks up the widgets on the activity. refreshViewAtAuction fetches the friend's auctions
 * on a Waiting_Tool thread, and both initData and every onShow call it; on success it fills the
 * grid and installs the click listener. A grid click copies the auction at that position into the
 * detail widgets: picture, name, count, prices, listing date and item description. The fetched
 * list lives in a field shared by the worker, the grid listener and the detail view, so a click
 * always reads the list from the latest successful refresh.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.AdapterFactory_AuctionBuyItemList;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_AuctionFriendDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_Auction;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;

import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_AuctionFriendDialog extends AsynchronousDialogListenerImpl {

	public ImageButton button_flist_close_friend_auction = null;
	

	

	public GridView friend_auction_view_atAuction_gridView = null;
	public ImageView friend_auction_imageView_atAuction_item = null;

	public TextView friend_auction_txt_atAuction_item_name = null;
	public TextView friend_auction_txt_atAuction_item_count = null;
	public TextView friend_auction_txt_atAuction_item_price = null;
	public TextView friend_auction_txt_atAuction_item_gold_price = null;
	public TextView friend_auction_txt_atAuction_item_date = null;

	public TextView friend_auction_txt_atAuction_item_destion = null;

	/**
	 * Written by runProgress and read by stopProgress and the grid click listener; grid positions
	 * index straight into it, because the adapter is built from this same list.
	 */
	private List<Vo_Auction> atAuction_auctions_list = null;
	/**
	 * Drawable name pattern for an auction's picture; an auction id of 12 gives "item_12".
	 */
	private final static String ITEM_S = "item_%s";
	private String friend_id = null;
	public Activity activity;
	public Service_Transaction serviceTransaction;
	
	/**
	 * refreshViewAtAuction uses these stored fields, not the service and activity passed to the
	 * init methods.
	 */
	public ADL_AuctionFriendDialog(String frind_id,Service_Transaction serviceTransaction,Activity activity){
		
		this.friend_id =frind_id;
		this.activity = activity;
		this.serviceTransaction = serviceTransaction;
	}

	@Override
	protected void initData(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

		// First load of the friend's auctions, the same call that onShow makes.
		refreshViewAtAuction();

	}

	@Override
	protected void initEvent(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
		
		

		//==========================close dialog=====================================
		button_flist_close_friend_auction
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// dismiss the dialog
						if (US_AuctionFriendDialog.currDialog != null) {
							// The dialog is reached through a static reference, so it is checked
							// for null before dismissing.
							US_AuctionFriendDialog.currDialog.dismiss();
						}
					}

				});
	}

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
		
		// Each widget is looked up on the activity; the grid must be found here before any refresh
		// reaches stopProgress, which uses it without a null check.
		friend_auction_view_atAuction_gridView = (GridView) activity
				.findViewById(R.id.friend_auction_view_atAuction_gridView);
		friend_auction_imageView_atAuction_item = (ImageView) activity
				.findViewById(R.id.friend_auction_imageView_atAuction_item);
		friend_auction_txt_atAuction_item_name = (TextView) activity
				.findViewById(R.id.friend_auction_txt_atAuction_item_name);
		friend_auction_txt_atAuction_item_count = (TextView) activity
				.findViewById(R.id.friend_auction_txt_atAuction_item_count);
		friend_auction_txt_atAuction_item_price = (TextView) activity
				.findViewById(R.id.friend_auction_txt_atAuction_item_price);
		friend_auction_txt_atAuction_item_gold_price = (TextView) activity
				.findViewById(R.id.friend_auction_txt_atAuction_item_gold_price);
		friend_auction_txt_atAuction_item_date = (TextView) activity
				.findViewById(R.id.friend_auction_txt_atAuction_item_date);

		friend_auction_txt_atAuction_item_destion = (TextView) activity
				.findViewById(R.id.friend_auction_txt_atAuction_item_destion);
		
	}

	@Override
	public void onShow(AsynchronousDialog asynchronousDialog){
		super.onShow(asynchronousDialog);
		// Reloads on each show, so auctions added or sold since the last display appear.
		refreshViewAtAuction();
	}

	private void refreshViewAtAuction() {
		// runProgress fetches the list and builds the adapter factory, and stopProgress applies
		// the result to the widgets according to refresh_view_state.
		new Thread(new Waiting_Tool(
				this.serviceTransaction.getContext()) {

			private AdapterFactory_AuctionBuyItemList adapterFactoryBuyItemList = null;

			// Stays false unless both the fetch and the adapter build finish; any exception leaves
			// it false, so stopProgress shows the network error toast instead.
			private boolean refresh_view_state = false;

			@Override
			public void runProgress() {
				try {
					// Replaces the outer list that the click listener and the detail view read.
					atAuction_auctions_list = serviceTransaction.service_Auction.getAllAuctionsOfFriend(friend_id);
					adapterFactoryBuyItemList = new AdapterFactory_AuctionBuyItemList(
							atAuction_auctions_list);
					refresh_view_state = true;
				} catch (Exception e) {
					e.printStackTrace();
					refresh_view_state = false;
				} 
			}

			@Override
			public void stopProgress() {
				if (refresh_view_state) {

					// A successful fetch that returns null or no auctions shows the no-auction
					// hint and empties the grid.
					if (atAuction_auctions_list != null
							&& atAuction_auctions_list.size() > 0) {

						friend_auction_view_atAuction_gridView
								.setAdapter(adapterFactoryBuyItemList
										.getInstance(
												activity,
												R.layout.bag_item));
						// The click listener is installed only when there is at least one auction
						// to index.
						initEventAtAuction();
					} else {
						friend_auction_view_atAuction_gridView.setAdapter(null);
						US_Toast
								.makeText(
										activity,
										R.string.sns_atAuction_have_not_auction,
										Toast.LENGTH_SHORT).show();
					}
				} else {
					// On failure the grid keeps whatever adapter it had before.
					US_Toast
							.makeText(
									serviceTransaction.getContext(),
									R.string.auction_view_atAuction_network_error,
									Toast.LENGTH_SHORT).show();
				}
			}

		}).start();
	}

	private void initEventAtAuction() {
		//==========================gridview item click----show========================================
		friend_auction_view_atAuction_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position is used directly as the list index, which holds only while the adapter
				// order matches the list order.
				setViewAtAuctionShow(atAuction_auctions_list.get(position));
			}
		});
	}

	private void setViewAtAuctionShow(Vo_Auction vo_Auction) {
		// Looks the drawable up by name built from the auction's item id.
		int pic = R_Util.getR_IntValueByClassName(String
				.format(ITEM_S, vo_Auction.id), "drawable",
				activity.getPackageName());
		
		friend_auction_imageView_atAuction_item.setImageResource(pic);

		friend_auction_txt_atAuction_item_name
				.setText(vo_Auction.name);

		friend_auction_txt_atAuction_item_count
				.setText(Integer.toString(vo_Auction.count));
		friend_auction_txt_atAuction_item_price
				.setText(Integer.toString(vo_Auction.price));
		String txt_gold ;
		// Zero or negative gold prices both display as "0"; for example, -5 shows "0" and 30 shows
		// "30".
		if (vo_Auction.gPrice>0) {
			txt_gold = Integer.toString(vo_Auction.gPrice);
		}else{
			txt_gold = "0";
		}
		
		friend_auction_txt_atAuction_item_gold_price
				.setText(txt_gold);
		friend_auction_txt_atAuction_item_date
				.setText(new Date(vo_Auction.auction_time).toString());
		try {
			// If the encoding exception is thrown, it is only logged and the description field
			// keeps its previous text.
			Vo_Item item = serviceTransaction.service_Item.getItemInfo(vo_Auction.id);
			friend_auction_txt_atAuction_item_destion
					.setText(item.description);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
