/*
 * Builds the friend search list: rows with a name and level for each Vo_friend, plus a mark on
 * friends whose SN is in a given map. The constructor sorts the friends by wLevel, highest first,
 * and keeps the map, and getData and getMap turn each friend into a row map holding its texts and
 * the friend itself under R_VO. getAdapter passes that same map to Adapter_FList, whose initView
 * shows or hides the mark for each row as it is bound.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.elromex.common.sns.IHaveSN;
import cn.elromex.common.ui.AdapterFactory;
import cn.elromex.common.ui.SimpleAdapterPlus;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterFactory_FindFList extends AdapterFactory<Vo_friend> {

    /**
     * Views of one search row, kept so that binding does not look them up again.
     */
    public class ViewHolder {

        public ImageView iv_flist_item_face = null;
        public TextView iv_flist_item_name = null;
        public TextView iv_flist_item_level = null;
        public ImageView iv_flist_item_use = null;
    }

    public class Adapter_FList extends SimpleAdapterPlus<ViewHolder> {

        /**
         * Holds the same map object the factory received, so entries a caller adds or removes
         * later affect the next bind.
         */
        private Map<String, IHaveSN> add_map = null;

        public Adapter_FList(Map<String, IHaveSN> add_map, Context context,
                             Service_Transaction serviceTransaction,
                             List<Map<String, Object>> data, int resource, String[] from,
                             int[] to) {
            super(context, data, resource, from, to);
            this.add_map = add_map;
        }

        @Override
        protected ViewHolder getHolder() {
            return new ViewHolder();
        }

        @Override
        protected void initView(Map<String, Object> data, ViewHolder viewHolder,
                                View convertView) {
            // Name and level come from the row map, while the mark depends on the friend stored
            // under R_VO.
            try {

                viewHolder.iv_flist_item_name
                        .setText(data.get(ID_IV_FLIST_ITEM_NAME).toString());
                viewHolder.iv_flist_item_level
                        .setText(data.get(ID_IV_FLIST_ITEM_LEVEL).toString());

                Vo_friend friend = (Vo_friend) data.get(R_VO);
                // The mark is set on each bind, shown only when the friend's SN is a key in
                // add_map, so a row view bound again never keeps the previous friend's state.
                if (add_map.containsKey(friend.ofUser.getSN())) {
                    viewHolder.iv_flist_item_use.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_flist_item_use.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private final static String ID_IV_FLIST_ITEM_FACE = "@+id/iv_flist_item_face";
    private final static String ID_IV_FLIST_ITEM_NAME = "@+id/iv_flist_item_name";
    private final static String ID_IV_FLIST_ITEM_LEVEL = "@+id/iv_flist_item_level";
    private final static String ID_IV_FLIST_ITEM_USE = "@+id/iv_flist_item_use";

    private Service_Transaction serviceTransaction = null;
    /**
     * Map keyed by friend SN; its keys decide which rows show the use mark.
     */
    private Map<String, IHaveSN> add_map = null;

    public static final String R_VO = "r_vo";

    public AdapterFactory_FindFList(List<Vo_friend> voList,
                                    Map<String, IHaveSN> add_map) throws MalformedURLException {
        super(voList);
        // Orders the caller's list in place by wLevel, highest first; friends at levels 2 and 9
        // compare as 9 - 2 = 7, so level 9 is listed first.
        Collections.sort(voList, new Comparator<Vo_friend>() {

            @Override
            public int compare(Vo_friend object1, Vo_friend object2) {
                return object2.wLevel - object1.wLevel;
            }
        });
        this.serviceTransaction = Service_Transaction.getInstance();
        this.add_map = add_map;
    }

    @Override
    protected SimpleAdapter getAdapter(Context context, int layout,
                                       List<Map<String, Object>> data, String[] from, int[] to) {
        return new Adapter_FList(this.add_map, context,
                this.serviceTransaction, data, layout, from, to);
    }

    @Override
    protected List<Map<String, Object>> getData(Context context,
                                                List<Vo_friend> voList) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // One row map per friend, in sorted order; an empty list yields no rows.
        for (Vo_friend mail : voList) {
            list.add(this.getMap(mail));
        }
        return list;
    }

    private Map<String, Object> getMap(Vo_friend voFriend) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(ID_IV_FLIST_ITEM_FACE, R.drawable.item_friends);
        data.put(ID_IV_FLIST_ITEM_NAME,
                String.format("%s", voFriend.ofUser.toString()));
        // Level text comes from the gaming_w_levelStr resource filled with wLevel, resolved
        // through the transaction service's context.
        data.put(ID_IV_FLIST_ITEM_LEVEL, String.format(serviceTransaction
                .getContext().getString(R.string.gaming_w_levelStr),voFriend.wLevel));
        data.put(R_VO, voFriend);
        return data;
    }

    @Override
    protected HashMap<String, Integer> getFromTo(Context context) {
        // Pairs each row-map key with a layout view id; the use key gets no value in getMap,
        // because initView sets that view's visibility directly.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put(ID_IV_FLIST_ITEM_FACE, R.id.iv_flist_item_face);
        map.put(ID_IV_FLIST_ITEM_NAME, R.id.iv_flist_item_name);
        map.put(ID_IV_FLIST_ITEM_LEVEL, R.id.iv_flist_item_level);
        map.put(ID_IV_FLIST_ITEM_USE, R.id.iv_flist_item_use);
        return map;
    }

}
