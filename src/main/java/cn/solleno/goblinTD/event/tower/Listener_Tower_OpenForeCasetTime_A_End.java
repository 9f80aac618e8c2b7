/*
 * Implements the OpenForeCasetTime_A end callback with an empty body.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Tower_OpenForeCasetTime_A_End implements IListener_Tower_OpenForeCasetTime_A_End {

    @Override
    public void action(final Vo_Tower tower) {
    }
}
