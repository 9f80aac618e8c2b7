/*
 * Fallback command for items that cannot be used. willRun accepts any command, and run only shows
 * the bag_cant_use2 toast, spending nothing.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;

import java.net.MalformedURLException;

/**
 * Description:不可被使用的道具的类;
 */
public class Cmd_Item_ID_CanntUse extends Cmd_ItemBase {
    public Cmd_Item_ID_CanntUse(Service_Transaction serviceTransaction, ST_Wealth stWealth)
            throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    /**
     * Returning true for every command means this class matches anything it is given, including
     * ids that the specific item commands accept.
     */
    @Override
    public boolean willRun() {
        return true;
    }

    @Override
    public void run() {
        US_Toast.makeText(this.serviceTransaction.getContext(), R.string.bag_cant_use2, Toast.LENGTH_SHORT).show();
    }
}
