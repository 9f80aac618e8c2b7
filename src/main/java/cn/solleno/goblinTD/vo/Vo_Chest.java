/*
 * Pairs a chest's Vo_ItemFlop drop entry with its open listener; both start as null.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.Chest.IListener_ChestOpen;

public class Vo_Chest {
	// 关联的物品(以概率形式给出)
	public Vo_ItemFlop Item = null;
	// 宝箱打开后的回调事件
	public IListener_ChestOpen listener_ChestOpen = null;
}
