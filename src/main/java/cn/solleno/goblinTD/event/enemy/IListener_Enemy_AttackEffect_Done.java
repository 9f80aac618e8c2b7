/*
 * Callback that is handed an effect sprite when the effect finishes; its implementation removes
 * that buff.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.SpriteFam;

public interface IListener_Enemy_AttackEffect_Done {

	void Effect_Done(SpriteFam sprites);

}
