/*
 * Builds list rows for Vo_RD entries, one row per entry in input order. getData maps each entry
 * through getMap, getFromTo pairs the map keys with view ids, and getAdapter hands the rows to
 * SimpleAdapter_RD, whose initView writes them into the holder's views. The price text comes from
 * the shared Service_Transaction's service_RD, which decides whether an entry can level up and
 * what that costs.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.AdapterFactory;
import cn.elromex.common.ui.SimpleAdapterPlus;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AdapterFactory_RDList
 */
public class AdapterFactory_RDList extends AdapterFactory < Vo_RD >{
	// ================================================================================
	// 常量区
	// ================================================================================
	
	public static final String RDImageView01 = "@+id/RDImageView01";
	public static final String RDTextView01 = "@+id/RDTextView01";
	public static final String RDTextView02 = "@+id/RDTextView02";
	public static final String RDTextView03 = "@+id/RDTextView03";
	public static final String RDTextView04 = "@+id/RDTextView04";
	
	/**
	 * Format for an entry's image drawable name, so an id of 3 becomes rd_3.
	 */
	public static final String RD_S = "rd_%s";
	public static final String R_VO = "r_vo";
	public static final String DRAWABLE = "drawable";
	
	// ================================================================================
	// 成员变量区
	// ================================================================================
	
	/**
	 * Service_Transaction
	 */
	private Service_Transaction serviceTransaction = null;
	
	// ================================================================================
	// 公共方法区
	// ================================================================================

	/**
	 * @param voList
	 * @throws MalformedURLException 
	 */
	public AdapterFactory_RDList(List<Vo_RD> voList) throws MalformedURLException{
		super(voList);
		
		serviceTransaction = Service_Transaction.getInstance();
	}
	
	@Override
	protected SimpleAdapter getAdapter(Context context, int R_layoutview,
			List<Map<String, Object>> data, String[] from,
			int[] to) {
        return new SimpleAdapter_RD(context, data, R_layoutview, from, to);
	}
	
	@Override
	protected List<Map<String, Object>> getData(Context context,
			List<Vo_RD> voList) {
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		
		for(Vo_RD vo : voList){
			list.add(getMap(context, vo));
		}
		
		return list;
	}
	
	private Map<String, Object> getMap(Context context, Vo_RD vo) {
		Map<String, Object> data = new HashMap<String, Object>();
		
		// The looked-up id is stored as returned, with no fallback drawable, and initView later
		// parses it back to an int.
		data.put(RDImageView01, 
				R_Util.getR_IntValueByClassName(String.format(RD_S, vo.id), DRAWABLE, context.getPackageName()));
		data.put(RDTextView01, vo.name);
		// uLevel is stored without conversion; initView turns it into text through toString.
		data.put(RDTextView04, vo.uLevel);
		data.put(RDTextView02, vo.description);
		// The price is computed once, when the rows are built, so its text only changes when the
		// list is rebuilt. Entries that cannot level up show a dash instead of a number.
		if(serviceTransaction.service_RD.canLevelUp(vo.id)){
			data.put(RDTextView03, Integer.toString(serviceTransaction.service_RD.getLevelupPrice(vo)));
		}else{
			data.put(RDTextView03, "-");
		}
		// Carried on the row but absent from getFromTo, so no view shows it.
		data.put(R_VO, vo);
		
		return data;
	}
	
	@Override
	protected HashMap<String, Integer> getFromTo(Context context){
		HashMap<String, Integer> fromTo = new HashMap<String, Integer>();

		fromTo.put(RDImageView01, R.id.RDImageView01);
		fromTo.put(RDTextView01, R.id.RDTextView01);
		fromTo.put(RDTextView02, R.id.RDTextView02);
		fromTo.put(RDTextView03, R.id.RDTextView03);
		fromTo.put(RDTextView04, R.id.RDTextView04);
		
		return fromTo;
	}

	// ================================================================================
	// 嵌套类区
	// ================================================================================
	
	/**
	 * SimpleAdapter_RD
	 */
	public class SimpleAdapter_RD extends SimpleAdapterPlus <ViewHolder>{
		
        public SimpleAdapter_RD(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
    		super(context, data, resource, from, to);
    		
            // Sets the base adapter's mInflater from the same context the adapter was built with.
            mInflater = LayoutInflater.from(context);
            
        	this.data = data;
		}

		@Override
		protected ViewHolder getHolder() {
			return new ViewHolder();
		}

		@Override
		protected void initView(Map<String, Object> _data, ViewHolder holder,
				View currentView) {
            // Every value goes through toString, so a null name, description or level throws
            // NullPointerException here. The image value must also parse as an int.
            holder.RDImageView01.setImageResource(Integer.parseInt((_data.get(RDImageView01)).toString()));
            holder.RDTextView01.setText(_data.get(RDTextView01).toString());
            holder.RDTextView02.setText(_data.get(RDTextView02).toString());
            holder.RDTextView03.setText(_data.get(RDTextView03).toString());
            holder.RDTextView04.setText(_data.get(RDTextView04).toString());
		}
	}
	
	/**
	 * ViewHolder
	 */
	public static class ViewHolder{
		public ImageView RDImageView01 = null;
		public TextView RDTextView01 = null;
		public TextView RDTextView02 = null;
		public TextView RDTextView03 = null;
		public TextView RDTextView04 = null;
	}
}
