/*
 * Callback contract for the OpenForeCasetTime_B start event, given the tower's Vo.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.vo.Vo_Tower;

public interface IListener_Tower_OpenForeCasetTime_B_Start {
    /**
     * OpenForeCasetTime_B_Start
     *
     * @param tower 炮塔
     */
    void action(Vo_Tower tower);
}
