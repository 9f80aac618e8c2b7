/*
 * Turns a list of payment options into rows for a pay list. getData walks the list with a 1-based
 * index and getMap builds one key-to-value map per entry. getFromTo pairs those keys with layout
 * view ids, and getAdapter wraps the rows in Adapter_PayList, whose initView writes each value
 * into the holder's views. The constructor records the list size, and getMap compares each index
 * against it, so the entry at the last position becomes a gift row built mostly from fixed
 * strings. Every string and the package name are read through the shared Service_Transaction
 * instance's context.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.tool.PaySimpleAdapterPlus;
import cn.solleno.goblinTD.vo.Vo_PayInfo;
import cn.elromex.common.R_Util;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * AdapterFactory_PayList
 */
public class AdapterFactory_PayList extends AdapterFactory_Pay < Vo_PayInfo >{
	// ================================================================================
	// 常量区
	// ================================================================================
	
	/**
	 * 取钻石描述
	 */
	private static final String PAY_TEXT_VIEW_02 = "@+id/PayTextView02";
	/**
	 * 金币描述1
	 */
	private static final String PAY_TEXT_VIEW_03 = "@+id/PayTextView03";
	/**
	 * 金币描述2
	 */
	private static final String PAY_TEXT_VIEW_04 = "@+id/PayTextView04";
	/**
	 * 取钻石描述
	 */
	private static final String PAY_TEXT_VIEW_05 = "@+id/PayTextView05";
	/**
	 * 图片ID
	 */
	private static final String ID_IV_PAY_ICON = "@+id/iv_pay_icon";
	/**
	 * R_Vo
	 */
	private static final String R_VO = "r_vo";
	
	// ================================================================================
	// 成员变量区
	// ================================================================================
	
	/**
	 * 支付用的 Service_Transaction
	 */
	private Service_Transaction serviceTransaction = null;
	/**
	 * 支付表的大小
	 */
	private int list_size = 0;
	
	// ================================================================================
	// 公共方法区
	// ================================================================================
	
	/**
	 * @param voList
	 * @throws MalformedURLException 
	 */
	public AdapterFactory_PayList(List<Vo_PayInfo> voList) throws MalformedURLException{
		super(voList);
		
		// getMap reads every string resource and the package name through this instance's context.
		serviceTransaction = Service_Transaction.getInstance();
		
		// 设定大小
		list_size = voList.size();
	}
	
	@Override
	protected SimpleAdapter getAdapter(Context context, int R_layoutview,
			List<Map<String, Object>> data, String[] from,
			int[] to) {
        return new Adapter_PayList(context, serviceTransaction, data, R_layoutview, from, to);
	}
	
	@Override
	protected List<Map<String, Object>> getData(Context context,
			List<Vo_PayInfo> voList) {
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();

		// index is incremented before use, so entries are numbered from 1; with three entries they
		// get 1, 2 and 3, and 3 equals list_size, which selects the gift row. An empty list yields
		// no rows.
		int index = 0;
		for(Vo_PayInfo vo : voList){
			index++;
			
			list.add(getMap(vo, index));
		}
		
		return list;
	}
	
	private Map<String, Object> getMap(Vo_PayInfo vo, int index) {
		Map<String, Object> data = null;
		
		// Only the entry whose 1-based index equals list_size takes this branch. Its own dollar
		// and gold are not shown, only its rate, and its icon is fixed to pay_6; with a single
		// entry, that entry is the gift row.
		if(index == list_size){
			// 赠送
			data = new HashMap<String, Object>();
			data.put(PAY_TEXT_VIEW_02, String.format(serviceTransaction.getContext().getString(R.string.pay_dollar),
									   serviceTransaction.getContext().getString(R.string.pay_get_gold_free)));
			data.put(PAY_TEXT_VIEW_03, "");
			data.put(PAY_TEXT_VIEW_04, serviceTransaction.getContext().getString(R.string.pay_free_gold_name));
			data.put(PAY_TEXT_VIEW_05, String.format(serviceTransaction.getContext().getString(R.string.shop_payinfo),
									   Float.toString(vo.data.getRate())));
			data.put(ID_IV_PAY_ICON, 
					R_Util.getR_IntValueByClassName(String.format("pay_%s", 6), "drawable", serviceTransaction.getContext().getPackageName()));
		}else{
			// 不是赠送
			data = new HashMap<String, Object>();
			// If dollar holds a fraction, the (int) cast drops it, so 4.99 is shown as 4; gold on
			// the following line is cast the same way.
			data.put(PAY_TEXT_VIEW_02, String.format(serviceTransaction.getContext().getString(R.string.pay_dollar), Integer.toString((int)vo.data.dollar)));
			data.put(PAY_TEXT_VIEW_03, serviceTransaction.getContext().getString(R.string.pay_equal_to_the_number));
			data.put(PAY_TEXT_VIEW_04, String.format(serviceTransaction.getContext().getString(R.string.pay_gold), Integer.toString((int)vo.data.gold)));
			data.put(PAY_TEXT_VIEW_05, String.format(serviceTransaction.getContext().getString(R.string.shop_payinfo), Float.toString(vo.data.getRate())));
			// Icons follow the row number, so row 2 looks up drawable pay_2. A negative result is
			// treated as a failed lookup and falls back to pay_6, the same icon the gift row uses.
			int payIconID = R_Util.getR_IntValueByClassName(String.format("pay_%s", index), "drawable", serviceTransaction.getContext().getPackageName());
			if(payIconID < 0){
				payIconID = R_Util.getR_IntValueByClassName(String.format("pay_%s", 6), "drawable", serviceTransaction.getContext().getPackageName());
			}
			data.put(ID_IV_PAY_ICON, payIconID);
		}
		
		// The source object is stored under a key that getFromTo does not map, so no view is bound
		// to it and it stays available on the row map.
		data.put(R_VO, vo);
		
		return data;
	}
	
	@Override
	protected HashMap<String, Integer> getFromTo(Context context){
		HashMap<String, Integer> fromTo = new HashMap<String, Integer>();
		
		// Each key is the same string getMap stores under, and that match is what routes a value
		// to its view id. A key added in one method needs the same key in the other.
		fromTo.put(PAY_TEXT_VIEW_02, R.id.PayTextView02);
		fromTo.put(PAY_TEXT_VIEW_03, R.id.PayTextView03);
		fromTo.put(PAY_TEXT_VIEW_04, R.id.PayTextView04);
		fromTo.put(PAY_TEXT_VIEW_05, R.id.PayTextView05);
		fromTo.put(ID_IV_PAY_ICON, R.id.iv_pay_icon);
		
		return fromTo;
	}

	// ================================================================================
	// 嵌套类区
	// ================================================================================
	
	/**
	 * Adapter_PayList
	 */
	public class Adapter_PayList extends PaySimpleAdapterPlus <ViewHolder>{
		
        public Adapter_PayList(Context context, Service_Transaction serviceTransaction
        					 , List<Map<String, Object>> data, int resource, String[] from, int[] to) {
        	super(context, data, resource, from, to);
        	
        	this.data = data;
		}

		@Override
		protected ViewHolder getHolder() {
			return new ViewHolder();
		}

		@Override
		protected void setBackGroudn(ViewHolder holder, View currentView) {
			
		}
		
		@Override
		protected void setBackGroud1(ViewHolder holder, View currentView) {
			
		}
		
		@Override
		protected void initView(Map<String, Object> _data, ViewHolder holder, View currentView) {
            // Every text value is cast to String, so getMap must store Strings under these keys;
            // any other type throws ClassCastException here.
            holder.PayTextView02.setText((String)_data.get(PAY_TEXT_VIEW_02));
            holder.PayTextView03.setText((String)_data.get(PAY_TEXT_VIEW_03));
            holder.PayTextView04.setText((String)_data.get(PAY_TEXT_VIEW_04));
            holder.PayTextView05.setText((String)_data.get(PAY_TEXT_VIEW_05));
            // The icon id is stored as an Integer and read back through toString and parseInt, so
            // a missing key throws NullPointerException before parsing.
            holder.iv_pay_icon.setImageResource(Integer.parseInt(_data.get(ID_IV_PAY_ICON).toString()));
		}
	}
	
	/**
	 * ViewHolder
	 */
	public class ViewHolder{
		public TextView PayTextView01 = null;
		public TextView PayTextView02 = null;
		public TextView PayTextView03 = null;
		public TextView PayTextView04 = null;
		public TextView PayTextView05 = null;
		public ImageView iv_pay_icon = null;
	}
}
