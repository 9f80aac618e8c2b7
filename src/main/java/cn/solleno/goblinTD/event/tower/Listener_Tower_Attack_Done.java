/*
 * Implements the attack-done callback with an empty body that ignores both sprites.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;

public class Listener_Tower_Attack_Done implements IListener_Tower_Attack_Done {

    @Override
    public void action(Sprite_Tower towerSprite, Sprite_Enemy enemySprite) {
    }

}
