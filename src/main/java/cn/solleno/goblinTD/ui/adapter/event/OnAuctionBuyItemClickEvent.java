/*
 * Forwards a tapped row in the auction buy list to the dialog, which fills in the item details for
 * that list position.
 */
package cn.solleno.goblinTD.ui.adapter.event;

import android.view.View;
import android.widget.AdapterView;

import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AuctionDialog;

public class OnAuctionBuyItemClickEvent implements AdapterView.OnItemClickListener {

	private ADL_AuctionDialog auctionDialog;
	public  OnAuctionBuyItemClickEvent(ADL_AuctionDialog auctionDialog){
		this.auctionDialog =auctionDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		auctionDialog.FillBuyItemInfo(position);
	}

}
