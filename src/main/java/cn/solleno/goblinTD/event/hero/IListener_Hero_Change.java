/*
 * Callback that receives a list of heroes when the hero set changes.
 */
package cn.solleno.goblinTD.event.hero;

import cn.solleno.goblinTD.vo.Vo_Hero;

import java.util.List;

public interface IListener_Hero_Change {

    void onChange(List<Vo_Hero> list);
}
