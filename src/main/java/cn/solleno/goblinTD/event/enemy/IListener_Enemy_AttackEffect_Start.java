/*
 * Callback that gets an enemy and a buff type and returns the created effect sprite, or null.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;

public interface IListener_Enemy_AttackEffect_Start {

	SpriteFam Effect_Start(Sprite_Enemy sprite_Enemy,int BuffType);

}
