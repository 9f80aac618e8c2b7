/*
 * SimpleAdapter subclass that adds the view-holder pattern. Each row view is inflated once, and a
 * holder from the subclass is filled with the row's child views by Activity_Util.fillID. The
 * holder is stored as the view's tag, so recycled views reuse it. Subclasses supply a fresh holder
 * and bind one row's map to it in initView.
 */
package cn.elromex.common.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.elromex.common.Activity_Util;

import java.util.List;
import java.util.Map;

public abstract class SimpleAdapterPlus<T> extends SimpleAdapter {

    protected List<Map<String, Object>> data = null;
    protected Context context = null;
    protected LayoutInflater mInflater;
    protected int resource = 0;

    public SimpleAdapterPlus(Context context,
                             List<Map<String, Object>> data, int resource,
                             String[] from, int[] to) {
        super(context, data, resource, from, to);

        mInflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.resource = resource;

    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // Any exception while inflating or binding is printed and swallowed. The row then falls
        // back to whatever convertView holds at that point.
        try {

            T viewHolder = null;

            if (null == convertView) {
                convertView = mInflater.inflate(resource, null);
                viewHolder = getHolder();

                // Casts the stored context to Activity, so the adapter must be built with an
                // Activity context.
                Activity_Util.fillID((Activity) context, convertView, viewHolder, null);
                convertView.setTag(viewHolder);
            } else {
                // Recycled views already carry the holder set above. The unchecked cast assumes
                // every view came from this adapter.
                viewHolder = (T) convertView.getTag();
            }

            Map<String, Object> data = this.data.get(position);

            initView(data, viewHolder, convertView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    protected abstract T getHolder();

    protected abstract void initView(Map<String, Object> data,
                                     T viewHolder, View convertView);
}
