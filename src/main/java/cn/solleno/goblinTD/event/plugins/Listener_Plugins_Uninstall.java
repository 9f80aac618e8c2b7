/*
 * Implements the plugin-uninstall callback with an empty action, so the event starts no work here.
 */
package cn.solleno.goblinTD.event.plugins;

import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

public class Listener_Plugins_Uninstall implements IListener_Plugins {
    @Override
    public void action(Vo_T_Plugins tPlugins, Vo_Tower tower) {

    }
}
