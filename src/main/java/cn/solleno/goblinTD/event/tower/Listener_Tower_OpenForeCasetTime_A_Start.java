/*
 * Starts phase A by calling OpenForeCasetTime_A on the forecast passive instance of the tower's
 * attackInstance.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Tower_OpenForeCasetTime_A_Start implements IListener_Tower_OpenForeCasetTime_A_Start {
    @Override
    public void action(Vo_Tower tower) {
        tower.attackInstance.getForecastPassiveInstance().OpenForeCasetTime_A();
    }
}
