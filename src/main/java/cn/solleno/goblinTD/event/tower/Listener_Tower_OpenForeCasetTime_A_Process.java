/*
 * Implements the OpenForeCasetTime_A process callback with an empty body that ignores ms.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Tower_OpenForeCasetTime_A_Process implements IListener_Tower_OpenForeCasetTime_A_Process {

    @Override
    public void action(Vo_Tower tower, int ms) {
    }

}
