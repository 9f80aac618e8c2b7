/*
 * Serializable goods record built on VoTemplate that holds an id, a name and a price as strings,
 * each null until set. The name field is the plural goods_names, so its accessors carry that name.
 */
package cn.solleno.goblinTD.paypal.vo;

import cn.elromex.common.sqlite.VoTemplate;

import java.io.Serializable;

public class GoodsPriceVo extends VoTemplate implements Serializable {

	private static final long serialVersionUID = -1969719437738580350L;

	private String goods_id;
	
	private String goods_names;

	private String goods_price;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goodsId) {
		goods_id = goodsId;
	}

	public String getGoods_names() {
		return goods_names;
	}

	public void setGoods_names(String goodsNames) {
		goods_names = goodsNames;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goodsPrice) {
		goods_price = goodsPrice;
	}
}
