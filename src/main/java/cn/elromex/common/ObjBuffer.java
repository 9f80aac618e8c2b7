/*
 * Lazily builds a value once through getObj and caches it for later calls.
 */
package cn.elromex.common;

public abstract class ObjBuffer<T> {

	private Object tgMapBuffer = null;
	
	public T getBufferData(){
		if(tgMapBuffer == null)tgMapBuffer = getObj();
		
		return (T) tgMapBuffer;
	}
	
	public abstract Object getObj();
}
