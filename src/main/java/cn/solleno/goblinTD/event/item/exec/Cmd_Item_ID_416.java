/*
 * Handles use of item 416 as a paid offer. run reads a price and a time from config and shows a
 * dialog with the formatted offer text. The dialog's click listener calls buy, which deducts the
 * price and, on success, creates an NPC worker at a configured level for that time. The listener
 * then toasts success or not-enough-price and dismisses the current dialog. No item is spent by
 * this command.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.view.View;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Worker;

import java.net.MalformedURLException;

/**
 * Description:战场场景道具的使用指令类;
 */
public class Cmd_Item_ID_416 extends Cmd_ItemBase {
    public Cmd_Item_ID_416(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(this.getCmd()) == 416;
    }

    @Override
    public void run() {
        final int money = (int) this.serviceTransaction.service_Conf.getParams(this.serviceTransaction.getContext(), "IYX", "1", "416", "P2");
        final int time = (int) this.serviceTransaction.service_Conf.getParams(this.serviceTransaction.getContext(), "IYX", "1", "416", "P3");

        String tipes = this.serviceTransaction.getContext().getString(R.string.item_416_useDescription);
        // The time is shown in whole hours by integer division by 3600000: 7200000 gives 2, and
        // 5400000 gives 1.
        tipes = String.format(tipes, money, time / 3600000);

        US_dialog.create(new ADL_Dialog(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done tip only when the silver was paid.
                boolean bought = Cmd_Item_ID_416.this.buy(money, time);

                US_Toast.makeText(Cmd_Item_ID_416.this.serviceTransaction.getContext(), bought ? R.string.item_416_donetipes : R.string.HaveNotEnoughPrice, Toast.LENGTH_SHORT).show();
                // Dismisses whatever US_dialog.currDialog holds when the click runs, whether or
                // not buy succeeded.
                US_dialog.currDialog.dismiss();
            }
        }, new CharSequence[]{tipes});
    }

    private boolean buy(int money, int time) {
        try {
            // The price is passed negated. A negative return is treated as a failed payment, and
            // then no worker is created.
            int ret = this.stWealth.money_set(money * -1, false, this.serviceTransaction.onSavedCB);
            if (ret >= 0) {
                int level = (int) this.serviceTransaction.service_Conf.getParams(this.serviceTransaction.getContext(), "IYX", "1", "416", "P1");

                // The worker level is read only after the payment has gone through.
                this.serviceTransaction.service_Player.creatWorker(level, time, Vo_Worker.Type_NPC);
            }
            return ret >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from either call yields false, which the listener shows as the
            // not-enough-price toast.
            return false;
        }
    }
}
