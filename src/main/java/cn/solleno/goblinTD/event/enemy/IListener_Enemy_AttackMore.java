/*
 * Callback contract that takes one tower's data and a list of enemy sprites, the same shape as the
 * chain attack callback.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.List;

public interface IListener_Enemy_AttackMore {

	void AttackMore(Vo_Tower vo_Tower,List<Sprite_Enemy> sprite_Enemy);

}
