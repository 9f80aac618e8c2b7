/*
 * On each shot, reads the shared UI_Mutual instance and updates the screen only for towers whose
 * Vo type is 4.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;

public class Listener_Tower_Attack implements IListener_Tower_Attack {

    @Override
    public void ShotBullet(Sprite_Tower towerSprite, Sprite_Enemy enemySprite) {

        UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
        if (ui_Mutual != null) {
            // For type 4, the tower is turned toward the enemy and the enemy's life view is
            // refreshed. Other types, or a null UI instance, leave the screen untouched.
            if (towerSprite.getVo().type == 4) {
                ui_Mutual.um_Build.us_Tower.setDirection(enemySprite, towerSprite.getVo(), false);
                ui_Mutual.um_Attack.us_Enemy.updateLifeView(enemySprite);
            }
        }

    }
}
