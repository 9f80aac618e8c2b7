/*
 * A serializable record of one auction listing: the item id and count, the price and gPrice
 * values, the seller and buyer ids, the seller's name and the auction time.
 */
package cn.solleno.goblinTD.vo;

import java.io.Serializable;

public class Vo_Auction implements Serializable {

	private static final long serialVersionUID = -5839173321485962172L;
	

	public String uuid = null; 
	public int id = 0;                  //道具ＩＤ
	public int count = 0;               //道具出售数量 默认为０　不是组合道具
	public int price = 0;               //出售价格
	public int gPrice = 0;              //元宝出售价格
	public String from_userid = null;   //出售ＩＤ
	public String to_userid = null;     //购买ＩＤ
	public String name = null;          //名字
	public long auction_time = 0;       //拍卖时间
	public String from_username = null; //出售姓名
	
	
}
