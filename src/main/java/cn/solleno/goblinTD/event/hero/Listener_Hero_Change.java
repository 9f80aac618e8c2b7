/*
 * On a hero change, refreshes in order the castle hero view, the overall buff display and every
 * tower's state; the list argument itself is never read.
 */
package cn.solleno.goblinTD.event.hero;

import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Hero;

import java.util.List;

public class Listener_Hero_Change implements IListener_Hero_Change {

    @Override
    public void onChange(List<Vo_Hero> list) {
        try {
            ((UI_Mutual) UI_Mutual_Base.getInstance()).um_Attack.usHeroForCastle.updateHeroView();
            UI_Mutual_Base.getInstance().um_UserInterface.us_OverallBuff.updateOverallBuff();
            ((UI_Mutual) UI_Mutual_Base.getInstance()).um_Build.us_Tower.updateAllTowerState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
