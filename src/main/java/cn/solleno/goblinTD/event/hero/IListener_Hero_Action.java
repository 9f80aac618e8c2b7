/*
 * Callback run when a hero acts, given its ID and the enemies and towers involved.
 */
package cn.solleno.goblinTD.event.hero;

import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.List;

public interface IListener_Hero_Action {

    void onAction(int hero, List<Vo_Enemy> enemyList, List<Vo_Tower> towerList);
}
