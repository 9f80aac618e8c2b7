/*
 * Serializable holder for one purchasable item: its id, name and unit price, all kept as strings
 * and null until set. The price stays text, so any arithmetic needs the caller to parse it first.
 */
package cn.solleno.goblinTD.paypal.vo;

import java.io.Serializable;

public class GoblinTD_GoodsDataVo implements Serializable {

	private static final long serialVersionUID = 2376639942499584256L;
	
	private String goods_id = null;
	
	private String goods_unit_price = null;
	
	private String goods_name = null;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goodsId) {
		goods_id = goodsId;
	}

	public String getGoods_unit_price() {
		return goods_unit_price;
	}

	public void setGoods_unit_price(String goodsUnitPrice) {
		goods_unit_price = goodsUnitPrice;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goodsName) {
		goods_name = goodsName;
	}
	
	
}
