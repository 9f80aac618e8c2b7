/*
 * Callback that takes one tower's data and a list of enemy sprites; Listener_Enemy_AttackChain
 * passes both on to a bullet effect.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.List;

public interface IListener_Enemy_AttackChain {

	/** 攻击 */
	void action(Vo_Tower vo_Tower,List<Sprite_Enemy> sprite_Enemy);
	
}
