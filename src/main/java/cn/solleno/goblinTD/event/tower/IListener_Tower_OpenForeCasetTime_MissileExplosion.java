/*
 * Callback contract for a missile explosion at point x, y for the given tower. It hands a list of
 * Sprite_Enemy back to the caller.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.List;

public interface IListener_Tower_OpenForeCasetTime_MissileExplosion {
    /**
     * 导弹爆炸
     *
     * @param towerVo      炮塔
     * @param x,y          子弹爆炸
     */
    List<Sprite_Enemy> action(Vo_Tower towerVo, float x, float y);
}
