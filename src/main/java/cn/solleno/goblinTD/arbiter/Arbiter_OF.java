/*
 * Each run builds a fresh ST_Wealth and checks three achievement groups against the bag: gem count
 * tiers, holding item 116, and the stock of the item from plugin 501 at
 * Vo_Synthesis.SynthesisLeveMax. Thresholds are read once from configuration in the constructor,
 * and each satisfied check calls ST_OF unlock with its achievement ID. A MalformedURLException
 * from ST_Wealth skips all three checks for that run.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Synthesis;

import java.net.MalformedURLException;

/*********************************************************************************************
 * 成就检测：背包中宝石数量、持有116号物品、最高级合成物品数量
 */
public class Arbiter_OF implements Runnable {
    private Service_Transaction serviceTransaction = null;
    int synthesisItemMin = 0;
    int gemTier1Count = 0;
    int gemTier2Count = 0;
    int gemTier3Count = 0;

    public Arbiter_OF(Service_Transaction serviceTransaction) {
        this.serviceTransaction = serviceTransaction;
        // The four thresholds are the "APT" parameters 6 to 9 under group 1, each cast to int.
        synthesisItemMin = (int) serviceTransaction.service_Conf
                .getParams(serviceTransaction.getContext(), "APT", "1", "6",
                        "P");
        gemTier1Count = (int) serviceTransaction.service_Conf.getParams(
                serviceTransaction.getContext(), "APT", "1", "7", "P");
        gemTier2Count = (int) serviceTransaction.service_Conf.getParams(
                serviceTransaction.getContext(), "APT", "1", "8", "P");
        gemTier3Count = (int) serviceTransaction.service_Conf.getParams(
                serviceTransaction.getContext(), "APT", "1", "9", "P");
    }

    @Override
    public void run() {
        try {
            ST_Wealth stWealth = new ST_Wealth();
            of1(stWealth);
            of2(stWealth);
            of3(stWealth);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void of3(ST_Wealth stWealth) {
        Vo_Item aimItem = stWealth.item_getBag(serviceTransaction.service_Item
                .getItemFromPlugins(501, Vo_Synthesis.SynthesisLeveMax).id);
        if (aimItem != null) {
            // The comparison is strictly greater: with synthesisItemMin = 3, a stack of 3 does not
            // unlock, while a stack of 4 does.
            if (aimItem.count > synthesisItemMin)
                ST_OF.getInstance(serviceTransaction)
                        .unlock(Service_Achievements.AchievementsID_OF.ID_948922);
        }
    }

    private void of2(ST_Wealth stWealth) {
        // Only presence matters; any bag entry for item 116 unlocks, whatever its count.
        if (stWealth.item_getBag(116) != null)
            ST_OF.getInstance(serviceTransaction)
                    .unlock(Service_Achievements.AchievementsID_OF.ID_952042);
    }

    private void of1(ST_Wealth stWealth) {
        // 宝石数量第一档
        if (stWealth.item_getGemFormBag().size() >= gemTier1Count) {
            ST_OF.getInstance(serviceTransaction)
                    .unlock(Service_Achievements.AchievementsID_OF.ID_948942);
        }

        // 宝石数量第二档
        if (stWealth.item_getGemFormBag().size() >= gemTier2Count) {
            ST_OF.getInstance(serviceTransaction)
                    .unlock(Service_Achievements.AchievementsID_OF.ID_948952);
        }

        // 宝石数量第三档
        if (stWealth.item_getGemFormBag().size() >= gemTier3Count) {
            ST_OF.getInstance(serviceTransaction)
                    .unlock(Service_Achievements.AchievementsID_OF.ID_948962);
        }
    }
}
