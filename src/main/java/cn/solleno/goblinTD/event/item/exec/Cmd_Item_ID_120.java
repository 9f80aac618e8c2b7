/*
 * Item 120 grants a random amount of money between the configured bounds P1 and P2, but only when
 * a condition on bag items 114 and 116 allows it; otherwise an error toast is shown.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;

import java.net.MalformedURLException;

public class Cmd_Item_ID_120 extends Cmd_ItemBase {
    /** 钱袋
     * @param serviceTransaction
     * @param stWealth
     * @throws MalformedURLException
     */
    public Cmd_Item_ID_120(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(getCmd()) == 120;
    }

    @Override
    public void run() {
        // This starting value is always overwritten inside the try block before it is read.
        boolean noLevel = true;

        int P1 = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),"IYX","1","120","P1");
        int P2 = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),"IYX","1","120","P2");
        int minlevel = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),"IYX","1","120","P3");
        int P4 = P2 - P1;
        // Example: with P1 100 and P2 200, P4 is 100 and the amount is 100 plus a value from 0 up
        // to just under 100, truncated, so 100 to 199.
        P1 = (int) (P1 + Math.random() * P4);
        try {
        	// Blocked only when item 114 is in the bag with a count of at most P3; if 114 is
        	// absent it is not blocked. Holding item 116 lifts the block in every case.
        	noLevel = stWealth.item_getBag(114) != null?stWealth.item_getBag(114).count <= minlevel:false;
        	noLevel = stWealth.item_getBag(116) != null?false:noLevel;
        	if (!noLevel) {
        		int money = stWealth.money_set(P1, false, serviceTransaction.onSavedCB);
                // One item is consumed only when money_set returns a positive value.
                if (money > 0) {
                	stWealth.item_use(120, 1, true, null);
                    String data = serviceTransaction.getContext().getString(R.string.item_120_donetipes);
                    data = String.format(data, P1);
                    US_Toast.makeText(serviceTransaction.getContext(), data, Toast.LENGTH_LONG).show();
                }
        	}else {
        		US_Toast.makeText(serviceTransaction.getContext(), R.string.item_120_errorLevel, Toast.LENGTH_LONG).show();
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
