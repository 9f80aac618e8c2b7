/*
 * Handles the stage escape event by calling LB_7265XX on a newly built ST_OF and ignores the stage
 * and its parameters. A MalformedURLException is only printed.
 */
package cn.solleno.goblinTD.event.stage;

import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.vo.Vo_Stage;

import java.net.MalformedURLException;

public class Listener_Stage_Esc implements IListener_Stage {

    @Override
    public void action(Vo_Stage vo, Object... param) {
        try {
            new ST_OF().LB_7265XX();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
