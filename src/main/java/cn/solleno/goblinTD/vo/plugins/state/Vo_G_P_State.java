/*
 * A state plugin whose constructor ignores the transaction service it is given and whose init does
 * nothing.
 */
package cn.solleno.goblinTD.vo.plugins.state;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.plugins.Vo_G_Plugins;

/**
 * 主角特殊状态插件。The player's special states are kept in Vo_Archive.globalStates; no
 * computer stream of the game reads them, so this plugin plugs none in.
 */
public class Vo_G_P_State extends Vo_G_Plugins {

	public Vo_G_P_State(Service_Transaction service_Transaction) {
	}

	@Override
	public void init() throws Exception {
	}
}
