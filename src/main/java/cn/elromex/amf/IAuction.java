/*
 * Auction service contract: list, count and page auctions, optionally filtered by an array of
 * rarity levels, plus adding an auction, buying one for a buyer id, and looking up auctions by
 * seller.
 */
package cn.elromex.amf;

import cn.solleno.goblinTD.vo.Vo_Auction;

import java.util.List;

public interface IAuction {
  public List<Vo_Auction> getAuctionList();

  public boolean buyAAuction(Vo_Auction v, String buyerUserId);

  public List<Vo_Auction> getAllAuctionsOfSeller(String userid);

  public Vo_Auction getSellerAuction(Vo_Auction auction);

  public boolean addAuction(Vo_Auction v);

  public int getAuctionCount();

  public List<Vo_Auction> getAuctionListLimit(int start, int count);

  public int getRareAuctionCount(int[] rarelevel);

  public List<Vo_Auction> getRareAuctionListLimit(int[] rarelevel, int start,
      int count);
}
