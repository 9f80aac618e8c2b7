/*
 * Builds the friend list: each Vo_friend becomes a row with name, level and buttons for mail,
 * hiring, visiting the friend's town and auction. The constructor sorts the friends by wLevel,
 * highest first, and creates the ST_Wealth used for worker and HAB lookups. getData and getMap
 * turn each friend into a map of display text plus the friend itself under R_VO. Adapter_FList
 * then builds per-friend click listeners and worker info up front, keyed by the friend's SN, and
 * initView binds them to a row each time one is drawn.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.event.OCL_OnClickMail;
import cn.solleno.goblinTD.ui.adapter.event.OCL_OnClickTown;
import cn.solleno.goblinTD.ui.adapter.event.OCL_OnClickemploy;
import cn.solleno.goblinTD.ui.subassembly.US_AuctionFriendDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AuctionFriendDialog;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.elromex.common.ui.AdapterFactory;
import cn.elromex.common.ui.SimpleAdapterPlus;

import com.openfeint.api.resource.User;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterFactory_FList extends AdapterFactory<Vo_friend> {

    /**
     * Holds the views of one row so a bind can reach them without looking them up again.
     */
    public class ViewHolder {
        public Button button_flist_item_mail = null;
        public Button button_flist_item_employ = null;
        public Button button_flist_item_histown = null;
        public Button button_flist_item_auction = null;//拍卖

        public ImageView iv_flist_item_face = null;
        public TextView iv_flist_item_name = null;
        public TextView iv_flist_item_level = null;
        public ImageView iv_flist_hab = null;

    }

    /**
     * Binds friend rows with click listeners and a worker cache, all keyed by the SN of each
     * friend's ofUser.
     */
    public class Adapter_FList extends SimpleAdapterPlus<ViewHolder> {

        private Service_Transaction serviceTransaction = null;
        /**
         * Worker info per friend, read in initBuffer; it decides whether the hire button is shown.
         */
        private HashMap<String, Vo_Worker> onClickWorkerBuffer = null;
        private HashMap<String, OCL_OnClickMail> onClickMailBuffer = null;
        private HashMap<String, OnClickemploy> onClickemployBuffer = null;

        public Adapter_FList(Context context,
                             Service_Transaction serviceTransaction,
                             List<Map<String, Object>> data, int resource, String[] from,
                             int[] to) {
            // The buffers must exist before initBuffer runs, since it fills all three; initBuffer
            // also uses the factory's stWealth, so that field has to be set before an adapter is
            // built.
            super(context, data, resource, from, to);
            this.serviceTransaction = serviceTransaction;
            onClickMailBuffer = new HashMap<String, OCL_OnClickMail>();
            onClickemployBuffer = new HashMap<String, OnClickemploy>();
            onClickWorkerBuffer = new HashMap<String, Vo_Worker>();
            // init buffer
            this.initBuffer();
        }

        /**
         * Walks every row, reads the friend stored under R_VO and puts a hire listener, a mail
         * listener and, if ST_Wealth can supply it, the worker info under that friend's SN.
         * Entries are only added or overwritten, never removed, so two rows with the same SN share
         * the later entries.
         */
        private void initBuffer() {
            for (Map<String, Object> map : data) {
                Vo_friend friend = (Vo_friend) map.get(R_VO);
                String uid = friend.ofUser.getSN();
                this.onClickemployBuffer
                        .put(uid, new OnClickemploy(uid, this.serviceTransaction,stWealth));
                this.onClickMailBuffer.put(uid, new OCL_OnClickMail(uid));

                // A failed worker lookup is printed and skipped, leaving that SN without a worker
                // entry; initView then keeps the hire button visible.
                try {
                    onClickWorkerBuffer.put(uid,
                        stWealth.worker_getInfo(uid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Branches on the user type: 1 casts ofUser to com.openfeint User and 2 to cn.obvorix
         * User. Any other type does nothing. A cast throws if ofUser does not match its type.
         */
        public class OnClickAuction implements View.OnClickListener {
            private Service_Transaction serviceTransaction = null;
            private Vo_friend friend = null;

            public OnClickAuction(Service_Transaction serviceTransaction,
                                  Vo_friend friend) {
                this.serviceTransaction = serviceTransaction;
                this.friend = friend;
            }

            /**
             * Closes the dialog currDialog points to, if any, before creating one for this
             * friend's userID.
             */
            @Override
            public void onClick(View v) {
                if (serviceTransaction.getCurrUserType() == 1) {
                    User user = (User) friend.ofUser;
                    if (US_AuctionFriendDialog.currDialog != null) {
                        US_AuctionFriendDialog.currDialog.dismiss();
                    }
                    US_AuctionFriendDialog.create(new ADL_AuctionFriendDialog(
                            user.userID(), serviceTransaction,
                            (GameActivity) serviceTransaction.getContext()));
                } else if (serviceTransaction.getCurrUserType() == 2) {
                    cn.obvorix.api.resource.User user = (cn.obvorix.api.resource.User) friend.ofUser;
                    if (US_AuctionFriendDialog.currDialog != null) {
                        US_AuctionFriendDialog.currDialog.dismiss();
                    }
                    US_AuctionFriendDialog.create(new ADL_AuctionFriendDialog(
                            user.userID(), serviceTransaction,
                            (GameActivity) serviceTransaction.getContext()));
                }

            }
        }

        /**
         * Ties the shared hire handler to this adapter: when the handler asks for its buffer to be
         * rebuilt, the whole adapter's buffers are refilled from the current rows.
         */
        public class OnClickemploy extends OCL_OnClickemploy {
            public OnClickemploy(String uid,
                                 Service_Transaction serviceTransaction, ST_Wealth stWealth) {
                super(uid, serviceTransaction,stWealth);
            }

            @Override
            protected void initBuffer() {
                Adapter_FList.this.initBuffer();
            }
        }

        @Override
        protected ViewHolder getHolder() {
            return new ViewHolder();
        }

        @Override
        protected void initView(Map<String, Object> data, ViewHolder viewHolder,
                                View convertView) {
            try {

                // Every row map carries its Vo_friend under R_VO; its SN selects the buffered
                // listeners and worker.
                Vo_friend friend = (Vo_friend) data.get(R_VO);
                String uid = friend.ofUser.getSN();
                viewHolder.iv_flist_item_name
                        .setText(data.get(ID_IV_FLIST_ITEM_NAME).toString());
                viewHolder.iv_flist_item_level
                        .setText(data.get(ID_IV_FLIST_ITEM_LEVEL).toString());

                viewHolder.button_flist_item_mail
                        .setOnClickListener(onClickMailBuffer
                                .get(uid));
                viewHolder.button_flist_item_employ
                        .setOnClickListener(onClickemployBuffer
                                .get(uid));

                // Visibility is set on every bind so a row view bound again does not keep GONE
                // from an earlier friend.
                viewHolder.button_flist_item_employ.setVisibility(View.VISIBLE);

                Vo_Worker worker = onClickWorkerBuffer.get(uid);
                // The hire button is hidden only when worker info exists and its employ period has
                // begun; no info means it stays visible.
                if (worker != null && worker.employpPeriod.isBegin()) {
                    viewHolder.button_flist_item_employ.setVisibility(View.GONE);
                }

                // Town and auction listeners are made fresh on each bind, unlike mail and hire,
                // which come from the buffers.
                viewHolder.button_flist_item_histown
                        .setOnClickListener(new OCL_OnClickTown(uid, friend.ofUser.toString(),
                                serviceTransaction));

                viewHolder.button_flist_item_auction
                        .setOnClickListener(new OnClickAuction(
                                this.serviceTransaction, friend));

                /**
                 * 玩家头像小红帽处理
                 */
                if (AdapterFactory_FList.this.stWealth.HAB_isHas(uid) != null) {
                    viewHolder.iv_flist_hab.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_flist_hab.setVisibility(View.GONE);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

    /**
     * Keys of the row maps; getFromTo pairs each one with the matching view id in the row layout.
     */
    private final static String ID_IV_FLIST_ITEM_FACE = "@+id/iv_flist_item_face";
    private final static String ID_IV_FLIST_ITEM_NAME = "@+id/iv_flist_item_name";
    private final static String ID_IV_FLIST_ITEM_LEVEL = "@+id/iv_flist_item_level";

    private Service_Transaction serviceTransaction = null;
    private ST_Wealth stWealth = null;

    /**
     * Key for the whole Vo_friend inside each row map, read back by initBuffer and initView.
     */
    private static final String R_VO = "r_vo";

    public AdapterFactory_FList(List<Vo_friend> voList)
            throws MalformedURLException {
        super(voList);
        // Sorts the caller's list in place, highest wLevel first: for levels 3 and 7, compare
        // gives 7 - 3 = 4, so the level-7 friend comes first.
        Collections.sort(voList, new Comparator<Vo_friend>() {

            @Override
            public int compare(Vo_friend object1, Vo_friend object2) {
                return object2.wLevel - object1.wLevel;
            }
        });
        this.serviceTransaction = Service_Transaction.getInstance();
        // A new ST_Wealth per factory; it serves worker lookups and the HAB check for every row.
        this.stWealth = new ST_Wealth();
    }

    @Override
    protected SimpleAdapter getAdapter(Context context, int layout,
                                       List<Map<String, Object>> data, String[] from, int[] to) {
        return new Adapter_FList(context, this.serviceTransaction, data,
                layout, from, to);
    }

    @Override
    protected List<Map<String, Object>> getData(Context context,
                                                List<Vo_friend> voList) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Vo_friend mail : voList) {
            // One map per friend in sorted order; the passed context is not used here.
            list.add(this.getMap(mail));
        }
        return list;
    }

    private Map<String, Object> getMap(Vo_friend voFriend) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(ID_IV_FLIST_ITEM_FACE, R.drawable.item_friends);
        // The name shown is simply ofUser's toString.
        data.put(ID_IV_FLIST_ITEM_NAME,
                String.format("%s", voFriend.ofUser.toString()));
        // The level text fills the gaming_w_levelStr string resource with wLevel, using the
        // transaction service's context rather than the one passed to getData.
        data.put(ID_IV_FLIST_ITEM_LEVEL, String.format(serviceTransaction
                .getContext().getString(R.string.gaming_w_levelStr),voFriend.wLevel));
        data.put(R_VO, voFriend);
        return data;
    }

    @Override
    protected HashMap<String, Integer> getFromTo(Context context) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put(ID_IV_FLIST_ITEM_FACE, R.id.iv_flist_item_face);
        map.put(ID_IV_FLIST_ITEM_NAME, R.id.iv_flist_item_name);
        map.put(ID_IV_FLIST_ITEM_LEVEL, R.id.iv_flist_item_level);
        return map;
    }

}
