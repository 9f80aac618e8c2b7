package cn.solleno.goblinTD.common;

/**
 * Pairs filling an object from a value of type T with reading one back.
 */
public interface IFillVoAble<T> {

	/**
	 * 填充其属性
	 * 
	 * @param t
	 *            参数
	 * @throws Exception
	 *             异常
	 */
	void fillVo(T t) throws Exception;

	/**
	 * getVo
	 * 
	 * @return T
	 */
	T getVo();

}
