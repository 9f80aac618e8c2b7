/*
 * Handles use of item 414. It closes any open bag dialog, then tries to build entry 5 of the build
 * menu through the shared UI_Mutual instance. When getbuildError(5) returns null it builds;
 * otherwise it shows that error text for entry 5. No item is spent by this command itself.
 */
package cn.solleno.goblinTD.event.item.exec;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_BagDialog;

import java.net.MalformedURLException;

/**
 * Description:战场场景道具的使用指令类;
 */
public class Cmd_Item_ID_414 extends Cmd_ItemBase {
    public Cmd_Item_ID_414(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(this.getCmd()) == 414;
    }

    @Override
    public void run() {
        // The bag dialog is closed first, on both the build path and the error path.
        if(US_BagDialog.currDialog != null) US_BagDialog.currDialog.dismiss();

        // The cast requires the shared ui_Mutual to be a UI_Mutual; any other type throws
        // ClassCastException here.
        UI_Mutual uiMutual = (UI_Mutual) UI_Mutual_Base.ui_Mutual;
        String errinfo = uiMutual.um_Build.us_BuildMenu.getbuildError(5);
        if (errinfo == null) {
            uiMutual.um_Build.us_BuildMenu.build(5);
        } else {
            uiMutual.um_Build.us_BuildMenu.showError(5, errinfo);
        }
    }
}
