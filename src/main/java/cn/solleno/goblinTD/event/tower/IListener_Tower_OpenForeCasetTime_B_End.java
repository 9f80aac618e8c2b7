/*
 * Callback contract for the OpenForeCasetTime_B end event, given the tower.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.vo.Vo_Tower;

public interface IListener_Tower_OpenForeCasetTime_B_End {
    /**
     * OpenForeCasetTime_B_End
     *
     * @param tower 炮塔
     */
    void action(Vo_Tower tower);
}
