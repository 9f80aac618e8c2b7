/*
 * Abstract base for game-level plugins: each subclass fills computerStreams in init(), keyed by a
 * target name, and other code reads the map through getComputerStreams(). It also carries optional
 * install and uninstall listeners, both null until something assigns them.
 */
package cn.solleno.goblinTD.vo.plugins;

import cn.solleno.goblinTD.event.plugins.IListener_Plugins;
import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.computerStream.IHasComputerStream;

import java.util.HashMap;

public abstract class Vo_G_Plugins implements IHasComputerStream {
	protected HashMap<String, ComputerStream> computerStreams = new HashMap<String, ComputerStream>();

	@Override
	public HashMap<String, ComputerStream> getComputerStreams() {
		// Returns the field itself rather than a copy, so callers see every entry init() added and
		// any change they make affects this plugin.
		return this.computerStreams;
	}

	/******************************************************************
	 * 配置了游戏extra卡的安装卸载监听器
	 *******************************************************************/
	public IListener_Plugins listener_Plugins_Install = null;
	public IListener_Plugins listener_Plugins_Uninstall = null;

	/******************************************************************
	 * 抽象方法
	 * 
	 * @throws Exception
	 *******************************************************************/
	public abstract void init() throws Exception;
}
