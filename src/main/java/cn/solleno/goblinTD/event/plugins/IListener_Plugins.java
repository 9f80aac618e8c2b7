/*
 * Callback contract that receives a plugin and the tower it concerns.
 */
package cn.solleno.goblinTD.event.plugins;

import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

public interface IListener_Plugins {
    void action(Vo_T_Plugins tPlugins, Vo_Tower tower);
}
