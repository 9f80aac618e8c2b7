/*
 * Callbacks that receive a player and an amount; each implementer chooses which of the two it
 * handles.
 */
package cn.solleno.goblinTD.event.player;

import cn.solleno.goblinTD.vo.Vo_Player;

public interface IListener_Player_money {

	public void action(Vo_Player vo_Player, int money);
	
	public void  actionG(Vo_Player vo_Player, int money);
}
