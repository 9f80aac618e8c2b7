package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;

/**
 * Called when a tower fires at an enemy.
 */
public interface IListener_Tower_Attack {

    /**
     * 射击子弹
     *
     * @param towerSprite 炮台精灵
     * @param enemySprite 敌人精灵
     */
    void ShotBullet(Sprite_Tower towerSprite, Sprite_Enemy enemySprite);

}
