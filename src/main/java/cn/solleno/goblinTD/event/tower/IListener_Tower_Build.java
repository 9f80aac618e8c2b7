/*
 * Callback contract given a tower's Vo, implemented by both the build start listener and the build
 * done listener.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.vo.Vo_Tower;

public interface IListener_Tower_Build {

    /**
     * 事件
     *
     * @param tower 炮台
     */
    public void action(Vo_Tower tower);

}
