/*
 * Builds a list adapter for Vo_RD records. getData turns each record, with no filtering, into a
 * row map that holds the image looked up by the name rd_<id>, the name, a level line, the
 * description, and the record itself under R_VO. getFromTo pairs the same keys with layout view
 * ids. getAdapter returns a SimpleAdapter_RD whose initView writes the map values into the
 * ViewHolder views.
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

public class AdapterFactory_ViewRDList extends AdapterFactory<Vo_RD>{
	
	
	
	/**
	 * 数据键名与资源名
	 */
	
	public static final String DRAWABLE = "drawable";
	public static final String RDImageView01 = "@+id/RDImageView01";
	public static final String RDTextView01 = "@+id/RDTextView01";
	public static final String RDTextView04 = "@+id/RDTextView04";
	public static final String RDTextView02 = "@+id/RDTextView02";
	public static final String RD_S = "rd_%s";
	public static final String R_VO = "r_vo";
	
	private Service_Transaction serviceTransaction = null;
	
	/**
	 * 构造函数
	 * @throws MalformedURLException 
	 */
	public AdapterFactory_ViewRDList(List<Vo_RD> voList) throws MalformedURLException{
		super(voList);
		serviceTransaction = Service_Transaction.getInstance();
	}


	@Override
	protected SimpleAdapter getAdapter(Context context,int item,List<Map<String, Object>> data,String[] from, int[] to) {
		SimpleAdapter_RD gAdapter_list = new SimpleAdapter_RD(context,data,item,from,to);
		return gAdapter_list;
	}

	@Override
	protected List<Map<String, Object>> getData(Context context,List<Vo_RD> voList) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(Vo_RD i :voList){
			list.add(getMap(context,i));
		}
		return list;
	}

	private Map<String, Object> getMap(Context context,Vo_RD vo_rd) {
		Map<String, Object> data = new HashMap<String, Object>();
		// The lookup result is stored as returned, with no fallback, and initView later parses it
		// back into a resource id.
		data.put(RDImageView01, R_Util.getR_IntValueByClassName(String.format(RD_S,vo_rd.id), DRAWABLE, context.getPackageName()));
		data.put(RDTextView01, vo_rd.name);
		// The resource string is formatted with uLevel as its first argument and maxLevel as its
		// second.
		data.put(RDTextView04, String.format(context.getString(R.string.rd_level_levelStr),vo_rd.uLevel,vo_rd.maxLevel));
		data.put(RDTextView02, vo_rd.description);
		// Keeps the source record in the row under R_VO, alongside the display values.
		data.put(R_VO, vo_rd);
		return data;
	}

	/**
	 * Only the four display keys are mapped, so R_VO and the record are never bound to a view.
	 */
	@Override
	protected HashMap<String, Integer> getFromTo(Context context) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(RDImageView01, R.id.RDImageView01);
		map.put(RDTextView01, R.id.RDTextView01);
		map.put(RDTextView02, R.id.RDTextView02);
		map.put(RDTextView04, R.id.RDTextView04);
		return map;
		
	}
	
	
	
	/**
	 * Static, so holders can be created without a factory instance; the field names match the
	 * layout ids.
	 */
	static public class ViewHolder{
		public ImageView RDImageView01 = null;
		public TextView RDTextView01 = null;
		public TextView RDTextView02 = null;
		public TextView RDTextView04 = null;
	}
	
	
	public class SimpleAdapter_RD extends SimpleAdapterPlus<ViewHolder>{

		/**
		 * 构造函数
		 * @param context
		 * @param data
		 * @param resource
		 * @param from
		 * @param to
		 */
		public SimpleAdapter_RD(Context context,List<Map<String, Object>> data, int resource, String[] from,
				int[] to) {
			super(context,data,resource, from, to);
			// Assigns the inherited inflater and data fields from the constructor arguments.
			this.mInflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		protected AdapterFactory_ViewRDList.ViewHolder getHolder() {
			return new ViewHolder();
		}

		@Override
		protected void initView(Map<String, Object> data, ViewHolder viewHolder,
				View convertView) {
			// Each stored value must be non-null, since toString is called on it and nothing here
			// catches the exception.
			viewHolder.RDImageView01.setImageResource(Integer.parseInt(data.get(RDImageView01).toString()));
			viewHolder.RDTextView01.setText(data.get(RDTextView01).toString());
			viewHolder.RDTextView02.setText(data.get(RDTextView02).toString());
			viewHolder.RDTextView04.setText(data.get(RDTextView04).toString());
		}

	}
	
}
