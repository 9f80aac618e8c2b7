/*
 * Unlocks achievement ID_948822 through the ST_OF singleton on every call, with no conditions.
 */
package cn.solleno.goblinTD.event.synthesis;

import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;

public class Listener_Synthesis_Done implements IListener_Synthesis_Done {

    @Override
    public void action() {
        ST_OF.getInstance().unlock(Service_Achievements.AchievementsID_OF.ID_948822);
    }

}
