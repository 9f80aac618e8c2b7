/*
 * Builds SimpleAdapter rows for a bag of Vo_Item records, one row per item with a picture and its
 * count. getData maps each item through getMap, getFromTo names which layout view each map key
 * fills, and getAdapter hands the rows to Adapter_BagList. The Service_Transaction singleton is
 * read once in the constructor and passed to each adapter built.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterFactory_BagList extends AdapterFactory<Vo_Item> {

    /**
     * Row-map key that holds the full Vo_Item, letting a click handler or caller recover the item
     * behind a row.
     */
    public static final String R_VO = "r_vo";
    /**
     * Plain map keys rather than resource ids; getFromTo turns each into R.id.BagImageView or
     * R.id.BagTextView.
     */
    private final static String BagImageView = "@+id/BagImageView";
    private final static String BagTextView = "@+id/BagTextView";
    private final static String ITEM_S = "item_%s";

    /**
     * Keeps the transaction service handed over by the factory; getView itself just returns
     * SimpleAdapter's default row.
     */
    public class Adapter_BagList extends SimpleAdapter {
        private Service_Transaction serviceTransaction = null;

        public Adapter_BagList(Context context,
                               Service_Transaction serviceTransaction, List<? extends Map<String, ?>> data,
                               int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            this.serviceTransaction = serviceTransaction;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = super.getView(position, convertView, parent);
            return view;
        }

    }

    private Service_Transaction serviceTransaction = null;

    public AdapterFactory_BagList(List<Vo_Item> voList)
            throws MalformedURLException {
        super(voList);
        serviceTransaction = Service_Transaction.getInstance();
    }

    @Override
    protected SimpleAdapter getAdapter(Context context, int layout,
                                       List<Map<String, Object>> data, String[] from, int[] to) {
        return new Adapter_BagList(context, serviceTransaction, data, layout,
                from, to);
    }

    @Override
    protected List<Map<String, Object>> getData(Context context,
                                                List<Vo_Item> voList) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // One map per item, in the input order; an empty list gives an empty row list.
        for (Vo_Item mail : voList) {
            list.add(this.getMap(context, mail));
        }
        return list;
    }

    private Map<String, Object> getMap(Context context, Vo_Item vo_Item) {
        Map<String, Object> data = new HashMap<String, Object>();

        // Forms a drawable name from the item id, e.g. id 7 becomes "item_7", and asks R_Util for
        // its resource value.
        int pic = R_Util.getR_IntValueByClassName(
                String.format(ITEM_S, vo_Item.id), "drawable",
                context.getPackageName());
        // A negative value means the lookup found nothing, so the row falls back to the task
        // drawable.
        if (pic < 0) {
            pic = R.drawable.task;
        }
        data.put(BagImageView, pic);

        // The count is put in unformatted; the bound text view shows it as SimpleAdapter renders
        // the value.
        data.put(BagTextView, vo_Item.count);

        data.put(R_VO, vo_Item);
        return data;
    }

    @Override
    protected HashMap<String, Integer> getFromTo(Context context) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put(BagImageView, R.id.BagImageView);
        map.put(BagTextView, R.id.BagTextView);
        return map;
    }
}
