/*
 * On an item purchase, unlocks one fixed achievement whichever item was bought, since the item
 * argument is not read.
 */
package cn.solleno.goblinTD.event.item;

import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.vo.Vo_Item;

public class Listener_Item_Buy implements IListener_Item {

    @Override
    public void action(Vo_Item vo_Item) {
        ST_OF.getInstance().unlock(Service_Achievements.AchievementsID_OF.ID_948812);
    }
}
