/*
 * Gives feedback after an item is used, with the work posted to the game activity's handler so
 * that it runs on that handler's thread. It then branches on the item ID: for 115 it
 * re-initialises the SNS panel's HAB module if the current UI is the SNS subtype, and for 411, 412
 * and 415 it shows a green toast with that item's done message. Other IDs do nothing.
 */
package cn.solleno.goblinTD.event.item;

import android.content.Context;
import android.graphics.Color;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_SNS;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.ui.TextStyle;

import java.net.MalformedURLException;

public class Listener_Item_Use implements IListener_Item {

    /**
     * Fetched once in the constructor; if the transaction service throws MalformedURLException it
     * stays null, and action then throws NullPointerException when it reads mHandler.
     */
    private Context context = null;

    public Listener_Item_Use() {
        try {
            context = Service_Transaction.getInstance().getContext();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void action(final Vo_Item vo_Item) {
        ((GameActivity) context).mHandler.post(new Runnable() {

            @Override
            public void run() {
                // vo_Item is declared final so that this anonymous Runnable can capture it.
                doit(vo_Item);
            }

        });
    }

    private void doit(Vo_Item vo_Item) {
        switch (vo_Item.id) {
            case 115:
                UI_Mutual_Base uiMutual = UI_Mutual_Base.getInstance();
                // The instanceof check skips the re-initialisation when the active UI is not the
                // SNS subtype, which avoids a ClassCastException.
                if (uiMutual instanceof UI_Mutual_SNS) {
                    UI_Mutual_SNS uiMutual2 = (UI_Mutual_SNS) uiMutual;
                    uiMutual2.um_SNS.us_HAB.init();
                }
                break;
            case 411:
                // The string resource is styled green through TextStyle before the toast is built
                // with duration argument 0.
                US_Toast.makeText(context, TextStyle.getStyleTextCharSequence(context.getString(R.string.item_411_donetipes), Color.GREEN), 0).show();
                break;
            case 412:
                US_Toast.makeText(context, TextStyle.getStyleTextCharSequence(context.getString(R.string.item_412_donetipes), Color.GREEN), 0).show();
                break;
            case 415:
                US_Toast.makeText(context, TextStyle.getStyleTextCharSequence(context.getString(R.string.item_415_donetipes), Color.GREEN), 0).show();
                break;
        }
    }
}
