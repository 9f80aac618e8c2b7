/*
 * Builds the shop list from Vo_Item entries priced in price rather than gPrice. getData keeps
 * entries whose gPrice is -1 and whose price is above 0, in input order, and maps each through
 * getMap. getFromTo pairs the map keys with view ids, and getAdapter wraps the rows in
 * Adapter_ShopList, whose initView writes each value into the holder's views. Its gPrice test is
 * the opposite of AdapterFactory_RoyalShopList's, so an item appears in at most one of the two
 * lists.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.AdapterFactory;
import cn.elromex.common.ui.SimpleAdapterPlus;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AdapterFactory_ShopList
 */
public class AdapterFactory_ShopList extends AdapterFactory < Vo_Item >{
	// ================================================================================
	// 常量区
	// ================================================================================
	
	private static final String ShopImageView01 = "@+id/ShopImageView01";
	private static final String ShopTextView01 = "@+id/ShopTextView01";
	private static final String ShopTextView02 = "@+id/ShopTextView02";
	private static final String ShopImageView02 = "@+id/ShopImageView02";
	private static final String ShopTextView03 = "@+id/ShopTextView03";
	private static final String ShopTextView05 = "@+id/ShopTextView05";
	
	private static final String ITEM_S = "item_%s";
	
	private static final String R_VO = "r_vo";
	
	// ================================================================================
	// 成员变量区
	// ================================================================================
	
	/**
	 * 支付用的 Service_Transaction
	 */
	private Service_Transaction serviceTransaction = null;
	
	// ================================================================================
	// 公共方法区
	// ================================================================================

	/**
	 * @param voList
	 * @throws MalformedURLException 
	 */
	public AdapterFactory_ShopList(List<Vo_Item> voList) throws MalformedURLException{
		super(voList);
		
		serviceTransaction = Service_Transaction.getInstance();
	}
	
	@Override
	protected SimpleAdapter getAdapter(Context context, int R_layoutview,
			List<Map<String, Object>> data, String[] from,
			int[] to) {
        return new Adapter_ShopList(context, data, R_layoutview, from, to);
	}
	
	@Override
	protected List<Map<String, Object>> getData(Context context,
			List<Vo_Item> voList) {
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		
		// For example, (gPrice -1, price 50) is kept, (gPrice -1, price 0) appears in neither shop
		// list, and (gPrice 20, price 50) is left to the royal shop. No sorting is done here.
		for(Vo_Item vo : voList){
			// 只显示gPrice为-1且price大于0的道具
			if((vo.gPrice == -1) && (vo.price > 0)){
				list.add(getMap(context, vo));
			}
		}
		
		return list;
	}
	
	private Map<String, Object> getMap(Context context, Vo_Item vo_Item) {
		Map<String, Object> data = new HashMap<String, Object>();
		
		// The icon comes from drawable item_<id>; a negative lookup result falls back to the task
		// drawable.
		int pic = R_Util.getR_IntValueByClassName(String.format(ITEM_S, vo_Item.id), "drawable", context.getPackageName());
		if(pic < 0){
			pic = cn.solleno.goblinTD.R.drawable.task;
		}
		data.put(ShopImageView01, pic);
		data.put(ShopTextView01, vo_Item.name);
		data.put(ShopTextView02, vo_Item.description);
		// getData passes only entries with gPrice -1, so rows in this list always take the first
		// branch: the n_coin icon with price.
		if(vo_Item.gPrice == -1){
			data.put(ShopImageView02, cn.solleno.goblinTD.R.drawable.n_coin);
			data.put(ShopTextView03, vo_Item.price);
		}else{
			data.put(ShopImageView02, cn.solleno.goblinTD.R.drawable.g_coin);
			data.put(ShopTextView03, vo_Item.gPrice);
		}
		// Kept on the row but not in getFromTo, so initView never reads it.
		data.put(R_VO, vo_Item);
		// Every row stores 0, which initView shows through toString.
		data.put(ShopTextView05, 0);
		
		return data;
	}
	
	@Override
	protected HashMap<String, Integer> getFromTo(Context context){
		HashMap<String, Integer> fromTo = new HashMap<String, Integer>();
		
		// Each key must be the same string getMap stores under for the value to reach its paired
		// view id.
		fromTo.put(ShopImageView01, R.id.ShopImageView01);
		fromTo.put(ShopTextView01, R.id.ShopTextView01);
		fromTo.put(ShopTextView02, R.id.ShopTextView02);
		fromTo.put(ShopImageView02, R.id.ShopImageView02);
		fromTo.put(ShopTextView03, R.id.ShopTextView03);
		fromTo.put(ShopTextView05, R.id.ShopTextView05);
		
		return fromTo;
	}

	// ================================================================================
	// 嵌套类区
	// ================================================================================
	
	/**
	 * Adapter_ShopList
	 */
	public class Adapter_ShopList extends SimpleAdapterPlus <ViewHolder>{
		
        public Adapter_ShopList(Context context,
        		List<Map<String, Object>> data, int resource, String[] from, int[] to) {
        	
            super(context, data, resource, from, to);
		}

		@Override
		protected ViewHolder getHolder() {
			return new ViewHolder();
		}

		@Override
		protected void initView(Map<String, Object> _data, ViewHolder holder,
				View currentView) {
            // Both icon values were stored as ints and come back through toString and parseInt.
            // The text values also use toString, so a null name or description throws
            // NullPointerException here.
            holder.ShopImageView01.setImageResource(Integer.parseInt((_data.get(ShopImageView01)).toString()));
            holder.ShopTextView01.setText(_data.get(ShopTextView01).toString());
            holder.ShopTextView02.setText(_data.get(ShopTextView02).toString());
            holder.ShopImageView02.setImageResource(Integer.parseInt((_data.get(ShopImageView02)).toString()));
            holder.ShopTextView03.setText(_data.get(ShopTextView03).toString());
            holder.ShopTextView05.setText(_data.get(ShopTextView05).toString());
		}
	}
	
	/**
	 * ViewHolder
	 */
	public class ViewHolder{
		public ImageView ShopImageView01 = null;
		public TextView ShopTextView01 = null;
		public TextView ShopTextView02 = null;
		public ImageView ShopImageView02 = null;
		public TextView ShopTextView03 = null;
		public TextView ShopTextView05 = null;
	}
}
