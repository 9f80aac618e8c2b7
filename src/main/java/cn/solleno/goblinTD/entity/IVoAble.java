package cn.solleno.goblinTD.entity;

/**
 * Reads and replaces the value object held by an entity.
 */
public interface IVoAble<T> {

	/**
	 * getVo
	 * 
	 * @return T
	 */
	T getVo();
	
	
	void setVo(T vo);

}
