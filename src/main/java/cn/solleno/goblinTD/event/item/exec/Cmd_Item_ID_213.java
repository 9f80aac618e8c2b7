/*
 * Handles use of item 213 by opening an item dialog. run fetches the help-book text list for id
 * 213 from service_Help and copies it into an array. It passes that array, with the image name
 * img_item_213, to US_dialog_item. No item is spent, and the dialog is given no click listener.
 */
package cn.solleno.goblinTD.event.item.exec;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_dialog_item;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog_Item;

import java.net.MalformedURLException;
import java.util.List;

/**
 * Description:场景道具的使用指令类;
 */
public class Cmd_Item_ID_213 extends Cmd_ItemBase {
    public Cmd_Item_ID_213(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(this.getCmd()) == 213;
    }

    @Override
    public void run() {
        List<String> list = this.serviceTransaction.service_Help.getBookByItemId(Integer.toString(213));
        // createFromList takes an array, so the list is copied in its returned order.
        String[] data = list.toArray(new String[list.size()]);
        String image = String.format("img_item_%s", Integer.toString(213));

        US_dialog_item.createFromList(new ADL_Dialog_Item(), null, image, data);
    }
}
