/*
 * Player save state: the coin balance, bag, heroes, workers and the period timer are serialized by
 * Simple XML. The two money listeners, the friend list and the user info have no annotation, so
 * they are kept only at runtime and are not written.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.player.IListener_Player_money;
import cn.elromex.common.sns.IHaveSN;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Vo_Player {

	// 玩家钱包
	@Attribute
	public int							silverCoin				= 0;
	
	// 背包列表
	@ElementList
	public List<Vo_Item>				bag						= new ArrayList<Vo_Item>();
	// 英雄列表
	@ElementList
	public List<Vo_Hero>				heros					= new ArrayList<Vo_Hero>();
	// 工人列表
	@ElementList
	public List<Vo_Worker>				workers					= new ArrayList<Vo_Worker>();
	// 计时器
	@Element
	public Vo_Period					tPeriod					= new Vo_Period();

	/**
	 * Both money listeners start null, so a caller must set them before invoking them.
	 */
	public IListener_Player_money		listener_P_onMoneyChange			= null;

	public IListener_Player_money		listener_P_onGetMoneyFromFriend			= null;

	public List<Vo_friend>		friends			= new ArrayList<Vo_friend>();

	// 用户信息
	public IHaveSN		userInfo			= null;
}
