/*
 * Stage-entry callback with an empty action that ignores the stage and its parameters.
 */
package cn.solleno.goblinTD.event.stage;

import cn.solleno.goblinTD.vo.Vo_Stage;

public class Listener_Stage_Enter implements IListener_Stage {

    @Override
    public void action(Vo_Stage vo, Object... param) {

    }
}
