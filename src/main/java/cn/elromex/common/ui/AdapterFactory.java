/*
 * Builds a list adapter from a list of value objects. Subclasses turn the objects into row maps
 * and supply a map from each data key to a view ID. getInstance splits that map into the parallel
 * from/to arrays that SimpleAdapter expects, then hands everything to getAdapter.
 */
package cn.elromex.common.ui;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AdapterFactory<T> {
	private List<T> voList = null;

	public AdapterFactory(List<T> voList) {
		this.voList = voList;
	}

	/**
	 * Walks the mapping's entries once, so from[i] and to[i] always come from the same entry. A
	 * HashMap gives no fixed column order, but each pair stays matched. An empty mapping gives
	 * zero-length arrays.
	 */
	public BaseAdapter getInstance(Context context, int layout) {
		List<Map<String, Object>> data = getData(context, voList);
		HashMap<String, Integer> fromto = getFromTo(context);
		Set<Map.Entry<String, Integer>> entrys = fromto.entrySet();
		String[] from = new String[entrys.size()];
		int[] to = new int[entrys.size()];
		int index = 0;
		for (Map.Entry<String, Integer> entry : entrys) {
			from[index] = entry.getKey();
			to[index] = entry.getValue();
			index++;
		}
		return getAdapter(context, layout, data, from, to);
	}

	/**
	 * Override this to return another adapter type. By default the rows are wrapped in a
	 * SimpleAdapter using the given row layout.
	 */
	protected BaseAdapter getAdapter(Context context, int layout,
			List<Map<String, Object>> data, String[] from, int[] to) {
		return new SimpleAdapter(context, data, layout, from, to);
	}

	protected abstract List<Map<String, Object>> getData(Context context,
			List<T> voList);

	protected abstract HashMap<String, Integer> getFromTo(Context context);


}
