/*
 * Ends OpenForeCasetTime_B by resetting the gunsight for the tower and returning the tower's
 * sprite to the "_wait" state.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Tower_OpenForeCasetTime_B_End implements IListener_Tower_OpenForeCasetTime_B_End {

    @Override
    public void action(final Vo_Tower tower) {

        UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
        // setCd(false) runs before show, so the gunsight is shown for this tower with its cooldown
        // flag already cleared.
        ui_Mutual.um_Attack.us_Gunsight.setCd(false);
        ui_Mutual.um_Attack.us_Gunsight.show(tower, false);

        // A tower without a sprite, such as one sold meanwhile, is skipped.
        Sprite_Tower sprite = ui_Mutual.um_Build.us_Tower.getTower(tower);
        if (sprite != null) {
            sprite.setTowerState(null, null, "_wait", null);
        }
    }

}
