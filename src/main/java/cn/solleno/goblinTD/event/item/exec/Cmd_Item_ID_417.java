/*
 * Handles use of item 417 by starting a new thread that runs an ADL_ClearRD_WaitTool. The tool is
 * built from the context, a new ST_RD_Calls and the shared services. Its reflush override is
 * called back with an Activity; it spends one item 417 and then refreshes the bag dialog if one is
 * open. Nothing is spent until reflush is called.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.app.Activity;

import cn.solleno.goblinTD.serivce.trans.ST_RD_Calls;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_BagDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.runnable.ADL_ClearRD_WaitTool;

import java.net.MalformedURLException;

/**
 * Description:战场场景道具的使用指令类;
 */
public class Cmd_Item_ID_417 extends Cmd_ItemBase {
    public Cmd_Item_ID_417(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(this.getCmd()) == 417;
    }

    @Override
    public void run() {
        try {
            // The context is cast to Activity, so this command needs an Activity context. The
            // MalformedURLException caught below can only come from building the tool or
            // ST_RD_Calls.
            new Thread(new ADL_ClearRD_WaitTool((Activity) this.serviceTransaction.getContext(), new ST_RD_Calls(), this.serviceTransaction) {
                @Override
                protected void reflush(Activity t) {
                    try {
                        // The returned flag is not checked, so the bag refresh runs whether or not
                        // the item was spent.
                        boolean ret = Cmd_Item_ID_417.this.stWealth.item_use(417, 1, Cmd_Item_ID_417.this.serviceTransaction.onSavedCB);
                        // 刷新Bag的显示
                        if (US_BagDialog.currDialog != null) US_BagDialog.currDialog.reflushBagDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
