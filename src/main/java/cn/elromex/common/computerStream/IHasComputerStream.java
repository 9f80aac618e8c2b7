package cn.elromex.common.computerStream;

import java.util.HashMap;

/**
 * 计算流接口
 */
public interface IHasComputerStream {
	/**
	 * 获取计算流
	 */
	public HashMap<String, ComputerStream> getComputerStreams();
}
