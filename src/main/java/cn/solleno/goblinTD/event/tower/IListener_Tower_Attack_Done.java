/*
 * Callback contract that receives a tower sprite and the enemy sprite it attacked.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;

public interface IListener_Tower_Attack_Done {
    public void action(Sprite_Tower towerSprite, Sprite_Enemy enemySprite);
}
