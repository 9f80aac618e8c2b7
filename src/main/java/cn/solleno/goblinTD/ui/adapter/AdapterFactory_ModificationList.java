/*
 * Builds the upgrade list for one tower. Each Vo_RD becomes a row map with a drawable found by
 * name, the name and description, a level text that combines the tower's current level for that
 * upgrade with its uLevel, and a price from ST_Tower_Enemy. getFromTo links those keys to the row
 * views, and Adapter_ModificationList returns SimpleAdapter's views unchanged.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.AdapterFactory;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 升级列表 的适配器工厂方法
 */
public class AdapterFactory_ModificationList extends AdapterFactory<Vo_RD> {
	private static final String ModificationImageView01 = "@+id/ModificationImageView01";
	private static final String ModificationTextView01 = "@+id/ModificationTextView01";

	private static final String ModificationTextView02 = "@+id/ModificationTextView02";
	private static final String ModificationTextView03 = "@+id/ModificationTextView03";
	private static final String ModificationTextView04 = "@+id/ModificationTextView04";

	private static final String R_VO = "r_vo";
	private Service_Transaction serviceTransaction = null;
	/**
	 * Source of the current levels: build.transformation is read with each upgrade's id.
	 */
	private Vo_Tower vo_Tower = null;

	public AdapterFactory_ModificationList(Vo_Tower vo_Tower, List<Vo_RD> voList) throws MalformedURLException {
		super(voList);
		this.vo_Tower = vo_Tower;
		this.serviceTransaction = Service_Transaction.getInstance();
	}

	@Override
	protected SimpleAdapter getAdapter(Context context, int layout, List<Map<String, Object>> data, String[] from, int[] to) {
		return new Adapter_ModificationList(context, serviceTransaction, data, layout, from, to);
	}

	@Override
	protected List<Map<String, Object>> getData(Context context, List<Vo_RD> voList) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;

		for (Vo_RD vo_rd : voList) {
			map = getMap(context, vo_rd);

			list.add(map);
		}
		return list;
	}

	private static final String RD_S = "rd_%s";

	/**
	 * 根据您现有的数据 返回一个map 该map内存有您ADapter所需要的资料
	 */
	private Map<String, Object> getMap(Context context, Vo_RD vo_rd) {
		Map<String, Object> data = new HashMap<String, Object>();

		// The name is built from the id, e.g. id 5 gives rd_5, and the looked-up value is stored
		// without a fallback.
		int pic = R_Util.getR_IntValueByClassName(String.format(RD_S, vo_rd.id), "drawable", context.getPackageName());
		data.put(ModificationImageView01, pic);
		data.put(ModificationTextView01, vo_rd.name);
		data.put(ModificationTextView02, vo_rd.description);

		// rd_level_maxlevel is a format string filled first with the tower's current level for
		// this id, then with uLevel.
		data.put(ModificationTextView04, String.format(context.getString(R.string.rd_level_maxlevel),
				this.vo_Tower.build.transformation.get(vo_rd.id), vo_rd.uLevel));		
		
		// A new ST_Tower_Enemy is made per row. If its construction throws MalformedURLException,
		// the price cell shows -1 and the row is still added.
		try {
			ST_Tower_Enemy stTowerEnemy = new ST_Tower_Enemy();
			data.put(ModificationTextView03, stTowerEnemy.geTransformationPrice(vo_rd.id));
		} catch (MalformedURLException e) {
			data.put(ModificationTextView03, -1);
			e.printStackTrace();
		}

		// Carried for getItem lookups; it is absent from getFromTo, so it is never bound to a
		// view.
		data.put(R_VO, vo_rd);
		return data;
	}

	/**
	 * 返回： key：为要绑到Adapter的名字， value：为layout下的控键id
	 */
	@Override
	protected HashMap<String, Integer> getFromTo(Context context) {
		// Four text keys and one image key, each matched to a view id in the row layout; any key
		// missing here is not displayed.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(ModificationImageView01, R.id.ModificationImageView);
		map.put(ModificationTextView01, R.id.ModificationTextView01);

		map.put(ModificationTextView02, R.id.ModificationTextView02);
		map.put(ModificationTextView03, R.id.ModificationTextView03);
		map.put(ModificationTextView04, R.id.ModificationTextView04);
		return map;
	}

	public class Adapter_ModificationList extends SimpleAdapter {
		private Service_Transaction serviceTransaction = null;

		public Adapter_ModificationList(Context context, Service_Transaction serviceTransaction, List<? extends Map<String, ?>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
			this.serviceTransaction = serviceTransaction;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only the ViewGroup cast is added; binding is left to SimpleAdapter.
			ViewGroup r_view = (ViewGroup) super.getView(position, convertView, parent);
			return r_view;
		}
	}
}
