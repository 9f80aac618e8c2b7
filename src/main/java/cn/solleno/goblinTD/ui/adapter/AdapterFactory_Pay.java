/*
 * Generic base for list adapters. getInstance asks the subclass for row maps and a key-to-view-id
 * map, flattens the latter into matching from/to arrays, and hands all of it to getAdapter, which
 * by default builds a SimpleAdapter.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 适配器工厂抽像类 */
public abstract class AdapterFactory_Pay<T> {

	private List<T> voList;

	public AdapterFactory_Pay(List<T> voList) {
		this.voList = voList;
	}

	/** 获取Adapter */
	public BaseAdapter getInstance(Context context, int layout) {
		List<Map<String, Object>> data = getData(context, voList);
		HashMap<String, Integer> fromto = getFromTo(context);
		Set<Map.Entry<String, Integer>> sets = fromto.entrySet();

		String[] from = new String[sets.size()];
		int[] to = new int[sets.size()];

		int index = 0;

		// HashMap order is unspecified, but from and to are filled in one pass, so index i in both
		// arrays always names the same pair.
		for (Map.Entry<String, Integer> entry : sets) {
			from[index] = entry.getKey();
			to[index] = entry.getValue();
			index++;
		}
		return getAdapter(context, layout, data, from, to);
	}

	protected BaseAdapter getAdapter(Context context, int layout, List<Map<String, Object>> data, String[] from, int[] to) {
		return new SimpleAdapter(context, data, layout, from, to);
	}

	protected abstract List<Map<String, Object>> getData(Context context, List<T> voList);

	/**
	 * 返回： key：为要绑到Adapter的名字， value：为layout下的控键id
	 */
	protected abstract HashMap<String, Integer> getFromTo(Context context);

}
