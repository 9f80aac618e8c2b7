/*
 * Builds the royal shop list from Vo_Item entries priced in gPrice. getData sorts the given list
 * by gPrice, keeps only entries whose gPrice is not -1 and maps each through getMap. getFromTo
 * pairs the map keys with view ids, and getAdapter wraps the rows in Adapter_RoyalShopList. That
 * adapter is a plain SimpleAdapter, so binding comes from the from/to pairing rather than from a
 * view holder.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.AdapterFactory;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AdapterFactory_RoyalShopList
 */
public class AdapterFactory_RoyalShopList extends AdapterFactory < Vo_Item >{
	// ================================================================================
	// 常量区
	// ================================================================================
	
	private static final String RoyalShopImageView01 = "@+id/RoyalShopImageView01";
	private static final String RoyalShopTextView01 = "@+id/RoyalShopTextView01";
	private static final String RoyalShopTextView02 = "@+id/RoyalShopTextView02";
	private static final String RoyalShopImageView02 = "@+id/RoyalShopImageView02";
	private static final String RoyalShopTextView03 = "@+id/RoyalShopTextView03";
	private static final String RoyalShopTextView05 = "@+id/RoyalShopTextView05";
	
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
	public AdapterFactory_RoyalShopList(List<Vo_Item> voList) throws MalformedURLException{
		super(voList);
		
		serviceTransaction = Service_Transaction.getInstance();
	}
	
	@Override
	protected SimpleAdapter getAdapter(Context context, int R_layoutview,
			List<Map<String, Object>> data, String[] from,
			int[] to) {
        return new Adapter_RoyalShopList(context, serviceTransaction, data, R_layoutview, from, to);
	}
	
	@Override
	protected List<Map<String, Object>> getData(Context context,
			List<Vo_Item> voList) {
		
		//按照金币价格排序
		Collections.sort(voList, new Comparator<Vo_Item>() {
            @Override
            public int compare(Vo_Item object1, Vo_Item object2) {
                // Sorts ascending by gPrice, and the sort changes the order of the caller's own
                // list. Values 30, -1, 10 sort to -1, 10, 30, and after the filter below the rows
                // show 10 then 30.
                return object1.gPrice - object2.gPrice;
            }
        });
		
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		
		// Entries with gPrice -1 are skipped, so every entry passed to getMap has a gPrice. Those
		// skipped entries are the ones AdapterFactory_ShopList can show when their price is above
		// 0.
		for(Vo_Item vo : voList){
			// 只显示gPrice价格不为-1的道具
			if(vo.gPrice != -1){
				list.add(getMap(context, vo));
			}
		}
		
		return list;
	}
	
	private Map<String, Object> getMap(Context context, Vo_Item vo_Item) {
		Map<String, Object> data = new HashMap<String, Object>();
		
		// The icon comes from drawable item_<id>; a negative result means the lookup failed, and
		// the task drawable is used instead.
		int pic = R_Util.getR_IntValueByClassName(String.format(ITEM_S, vo_Item.id), "drawable", context.getPackageName());
		if(pic < 0){
			pic = cn.solleno.goblinTD.R.drawable.task;
		}
		data.put(RoyalShopImageView01, pic);
		data.put(RoyalShopTextView01, vo_Item.name);
		data.put(RoyalShopTextView02, vo_Item.description);
		// getData drops gPrice -1 entries before calling here, so rows in this list always take
		// the else branch: the g_coin icon with gPrice.
		if(vo_Item.gPrice == -1){
			data.put(RoyalShopImageView02, cn.solleno.goblinTD.R.drawable.n_coin);
			data.put(RoyalShopTextView03, vo_Item.price);
		}else{
			data.put(RoyalShopImageView02, cn.solleno.goblinTD.R.drawable.g_coin);
			data.put(RoyalShopTextView03, vo_Item.gPrice);
		}
		// Stored as an Integer; SimpleAdapter turns non-image values into text, so a TextView at
		// this id shows 0.
		data.put(RoyalShopTextView05, 0);
		
		// Not in getFromTo, so SimpleAdapter skips it while binding and it stays on the row map.
		data.put(R_VO, vo_Item);
		
		return data;
	}
	
	@Override
	protected HashMap<String, Integer> getFromTo(Context context){
		HashMap<String, Integer> fromTo = new HashMap<String, Integer>();
		
		// SimpleAdapter binds each key to its paired id. Integer values set an ImageView's
		// resource and other values become TextView text, which is why the drawable ids and prices
		// can stay Integers.
		fromTo.put(RoyalShopImageView01, R.id.RoyalShopImageView01);
		fromTo.put(RoyalShopTextView01, R.id.RoyalShopTextView01);
		fromTo.put(RoyalShopTextView02, R.id.RoyalShopTextView02);
		fromTo.put(RoyalShopImageView02, R.id.RoyalShopImageView02);
		fromTo.put(RoyalShopTextView03, R.id.RoyalShopTextView03);
		fromTo.put(RoyalShopTextView05, R.id.RoyalShopTextView05);
		
		return fromTo;
	}

	// ================================================================================
	// 嵌套类区
	// ================================================================================
	
	/**
	 * Adapter_RoyalShopList
	 */
	public class Adapter_RoyalShopList extends SimpleAdapter {

		@SuppressWarnings("unused")
		private Service_Transaction serviceTransaction = null;
		
        public Adapter_RoyalShopList(Context context, Service_Transaction serviceTransaction,
        		List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        	
            super(context, data, resource, from, to);
            
            this.serviceTransaction = serviceTransaction;
		}
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// Rows are built and bound entirely by SimpleAdapter, and this override returns that
        	// view unchanged.
        	ViewGroup layViewGroup = (ViewGroup) super.getView(position, convertView, parent);
        	
        	return layViewGroup;
        }
	}
}
