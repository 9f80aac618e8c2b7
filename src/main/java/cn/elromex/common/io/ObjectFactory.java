/*
 * Provides a factory method whose result is always null.
 */
package cn.elromex.common.io;

public class ObjectFactory {
	public static Object creatObj(){
		Object obj = null;
		return obj;
	}
}
