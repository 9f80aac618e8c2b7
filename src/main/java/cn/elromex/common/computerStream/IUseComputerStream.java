package cn.elromex.common.computerStream;

import java.util.HashMap;
import java.util.List;

/**
 * 计算流使用者接口
 */
public interface IUseComputerStream {
	/**刷新所有计算流
	 * @param csList
	 * @param args
	 */
	public void refresh_CSP(List<IHasComputerStream> csList, Object ... args); 
	/**刷新所有计算流
	 * @param csMap
	 * @param args
	 */
	public void refresh_CSP(HashMap<String,IHasComputerStream> csMap, Object ... args);

}
