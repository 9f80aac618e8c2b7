package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.vo.Vo_Tower;

/**
 * Forecast phase B progress, with the interval in ms.
 */
public interface IListener_Tower_OpenForeCasetTime_B_Process {
    /**
     * OpenForeCasetTime_B_Process
     *
     * @param tower 炮塔
     * @param ms      间隔
     */
    void action(Vo_Tower tower, int ms);
}
