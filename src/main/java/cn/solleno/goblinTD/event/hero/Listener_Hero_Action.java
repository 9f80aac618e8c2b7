/*
 * Reacts to a hero action by giving that hero's buff to each listed enemy, only for hero IDs 14,
 * 15 and 17; any other ID does nothing, and the tower list is not read.
 */
package cn.solleno.goblinTD.event.hero;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.List;

public class Listener_Hero_Action implements IListener_Hero_Action {

    @Override
    public void onAction(int heroID, List<Vo_Enemy> enemyList, List<Vo_Tower> towerList) {
        // The singleton is cast to UI_Mutual to reach um_Attack, so a different runtime type
        // throws ClassCastException here.
        UI_Mutual uiMutual = (UI_Mutual) UI_Mutual.getInstance();
        if (heroID == 14) {
            for (Vo_Enemy v : enemyList) {
                // Each enemy value object is looked up as its scene sprite, which is what
                // addHeroBuff takes along with the hero ID.
                Sprite_Enemy e = uiMutual.um_Attack.us_Enemy.getEnemy(v);
                uiMutual.um_Attack.us_Buff.addHeroBuff(e, heroID, 0);
            }
        } else if (heroID == 15) {
            for (Vo_Enemy v : enemyList) {
                Sprite_Enemy e = uiMutual.um_Attack.us_Enemy.getEnemy(v);
                uiMutual.um_Attack.us_Buff.addHeroBuff(e, heroID, 0);
            }
        } else if (heroID == 17) {
            for (Vo_Enemy v : enemyList) {
                Sprite_Enemy e = uiMutual.um_Attack.us_Enemy.getEnemy(v);
                uiMutual.um_Attack.us_Buff.addHeroBuff(e, heroID, 0);
            }
        }
    }

}
