/*
 * Gem synthesis command, where the command text is the item ID. willRun asks the wealth service
 * whether that item can be synthesised, and run repeats the checks before synthesising with a
 * count of 3. Each refusal shows its own toast, and any exception is printed rather than passed
 * on.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Synthesis;

import java.net.MalformedURLException;

public class Cmd_Item_Gem extends Cmd_ItemBase {
    public Cmd_Item_Gem(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    /** 宝石工坊 合成
     */

    @Override
    public boolean willRun() {
        // Throws NumberFormatException if the command text is not a plain integer.
        int id = Integer.parseInt(getCmd());
        return stWealth.sy_canbeSynthesis(id);
    }

    @Override
    public void run() {
        Vo_Synthesis mData = new Vo_Synthesis();
        mData.count = 3;
        mData.id = Integer.parseInt(getCmd());
        try {
            Vo_Item temp = stWealth.item_getBag(mData.id);
            // Top-level gems are rejected first, then items that cannot be synthesised, and only
            // after both checks is synthesis attempted.
            if (!stWealth.sy_isTopLevelSynthesis(temp.id)) {
                if (stWealth.sy_canbeSynthesis(temp.id)) {
                    int result = stWealth.sy_synthesis(mData, serviceTransaction.onSavedCB);
                    // The upgrade sound on the next line plays whatever the result, including a
                    // negative one.
                    if (result < 0) {
                        US_Toast.makeText(serviceTransaction.getContext(), R.string.bag_item_count_not_emough, Toast.LENGTH_SHORT).show();
                    }
                    serviceTransaction.getArchive().mSound.sound_upGemDone.play();
                } else {
                    US_Toast.makeText(serviceTransaction.getContext(), R.string.bag_cant_use, Toast.LENGTH_SHORT).show();
                }
            } else {
                US_Toast.makeText(serviceTransaction.getContext(), R.string.bag_gem_hlevel, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
