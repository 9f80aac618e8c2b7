/*
 * Advances the auction buy list one page, clamped to buy_pageCount, then has the dialog refresh
 * the current page.
 */
package cn.solleno.goblinTD.ui.adapter.event;

import android.view.View;

import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AuctionDialog;

public class OnAuctionBuyNext implements View.OnClickListener  {

	private ADL_AuctionDialog adl_Auction;
	public  OnAuctionBuyNext(ADL_AuctionDialog adl_Auction){
		this.adl_Auction = adl_Auction;
	}
	
	@Override
	public void onClick(View v) {
		adl_Auction.buy_page = adl_Auction.buy_page+1;
		// For example, with buy_pageCount 3 on page 3, the increment gives 4, which is clamped
		// back to 3.
		if(adl_Auction.buy_page>=adl_Auction.buy_pageCount)
			adl_Auction.buy_page =adl_Auction.buy_pageCount;
		adl_Auction.getRefreshCurrentPages(adl_Auction.activity);
	}

}
