/*
 * Turns a list of Vo_Auction records into list rows for an Android SimpleAdapter, each row showing
 * an item picture and a count. getData builds one map per record through getMap, and getFromTo
 * pairs the same string keys with view ids in the row layout. getAdapter then wraps the rows in
 * Adapter_BuyItemList. The Service_Transaction singleton is fetched once in the constructor and
 * handed to every adapter this factory builds.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Auction;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.AdapterFactory;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterFactory_AuctionBuyItemList
        extends AdapterFactory<Vo_Auction> {

    /**
     * Key under which each row map keeps its whole Vo_Auction, so code holding a row can get the
     * record back, not just the shown picture and count.
     */
    public static final String R_VO = "r_vo";
    /**
     * These strings are only map keys, not resource ids; getMap stores values under them and
     * getFromTo links each one to a real view id, so both sides must use the same constant.
     */
    private final static String BuyItemImageView = "@+id/BagImageView";
    private final static String BuyItemTextView = "@+id/BagTextView";
    private final static String ITEM_S = "item_%s";

    /**
     * Adds no binding of its own: getView returns the row exactly as SimpleAdapter builds it from
     * the map.
     */
    public class Adapter_BuyItemList extends SimpleAdapter {
        public Adapter_BuyItemList(Context context,
                                   Service_Transaction serviceTransaction, List<? extends Map<String, ?>> data,
                                   int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = super.getView(position, convertView, parent);
            return view;
        }

    }

    private Service_Transaction serviceTransaction = null;

    public AdapterFactory_AuctionBuyItemList(List<Vo_Auction> voList)
            throws MalformedURLException {
        super(voList);
        serviceTransaction = Service_Transaction.getInstance();
    }

    @Override
    protected SimpleAdapter getAdapter(Context context, int layout,
                                       List<Map<String, Object>> data, String[] from, int[] to) {
        return new Adapter_BuyItemList(context, serviceTransaction, data,
                layout, from, to);
    }

    @Override
    protected List<Map<String, Object>> getData(Context context,
                                                List<Vo_Auction> voList) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Vo_Auction mail : voList) {
            list.add(this.getMap(context, mail));
        }
        return list;
    }

    private Map<String, Object> getMap(Context context, Vo_Auction vo_auction) {
        Map<String, Object> data = new HashMap<String, Object>();

        // The drawable name comes from the record id, so an id of 12 looks up a drawable named
        // "item_12" in this app's package.
        int pic = R_Util.getR_IntValueByClassName(
                String.format(ITEM_S, vo_auction.id), "drawable",
                context.getPackageName());
        // A negative result is taken to mean no drawable of that name exists, and the generic task
        // picture is used instead.
        if (pic < 0) {
            pic = R.drawable.task;
        }
        data.put(BuyItemImageView, pic);

        data.put(BuyItemTextView, vo_auction.count);

        // Stored last and not listed in getFromTo, so it travels with the row without being shown.
        data.put(R_VO, vo_auction);
        return data;
    }

    @Override
    protected HashMap<String, Integer> getFromTo(Context context) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put(BuyItemImageView, R.id.BagImageView);
        map.put(BuyItemTextView, R.id.BagTextView);
        return map;
    }
}
