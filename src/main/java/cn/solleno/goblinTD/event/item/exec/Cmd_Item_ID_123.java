/*
 * Handles use of item 123. willRun accepts only command 123. run calls action, which raises the
 * stage's topWave by a configured amount unless the result would pass a configured ceiling. On
 * success one item 123 is spent through stWealth and the done toast shows; otherwise the error
 * toast shows and nothing is spent.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;

import java.net.MalformedURLException;

/**
 * Description:场景道具的使用指令类;
 */
public class Cmd_Item_ID_123 extends Cmd_ItemBase {
    public Cmd_Item_ID_123(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        // Integer.parseInt throws NumberFormatException when the command string is not a number.
        return Integer.parseInt(this.getCmd()) == 123;
    }

    @Override
    public void run() {
        try {
            if (this.action()) {
                // The item is charged only after action has already raised topWave.
                this.stWealth.item_use(123, 1, serviceTransaction.onSavedCB);

                US_Toast.makeText(this.serviceTransaction.getContext(), this.serviceTransaction.getContext().getString(R.string.item_123_donetipes), Toast.LENGTH_LONG).show();
            } else {
                US_Toast.makeText(this.serviceTransaction.getContext(), this.serviceTransaction.getContext().getString(R.string.item_123_errortipes), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception, from item_use or the toast, is printed and swallowed.
            e.printStackTrace();
        }
    }

    private boolean action() {
        boolean ret = false;

        int addWave = (int) serviceTransaction.service_Conf.getParams(this.serviceTransaction.getContext(), "IYX", "1", "123", "P1");
        int topAddWave = (int) serviceTransaction.service_Conf.getParams(this.serviceTransaction.getContext(), "IYX", "1", "123", "P2");
        // The ceiling is inclusive. With topWave 8, addWave 2 and topAddWave 10, the sum is 10, so
        // it passes and topWave becomes 10. With topWave 9 the sum is 11 and nothing changes.
        if (this.serviceTransaction.service_Stage.getVo().topWave + addWave <= topAddWave) {
            this.serviceTransaction.service_Stage.getVo().topWave += addWave;
            ret = true;
        }

        return ret;
    }
}
