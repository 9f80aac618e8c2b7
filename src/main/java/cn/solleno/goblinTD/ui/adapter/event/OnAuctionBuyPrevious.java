/*
 * Moves the auction buy list back one page, never below page 1, then has the dialog reload the
 * current page.
 */
package cn.solleno.goblinTD.ui.adapter.event;

import android.view.View;

import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AuctionDialog;

public class OnAuctionBuyPrevious implements View.OnClickListener {

	private ADL_AuctionDialog adl_Auction;
	public  OnAuctionBuyPrevious(ADL_AuctionDialog adl_Auction){
		this.adl_Auction = adl_Auction;
	}
	
	@Override
	public void onClick(View v) {
		adl_Auction.buy_page = adl_Auction.buy_page-1;
		// From page 1 the decrement gives 0, which is reset to 1, so pages are counted from 1.
		if(adl_Auction.buy_page<=1)
			adl_Auction.buy_page =1;
		adl_Auction.getRefreshCurrentPages(adl_Auction.activity);
	}

}
