/*
 * Remote call contract: invoke a method by name with a key, and read server time.
 */
package cn.elromex.amf;

public interface IAmf {
	public Object amf_call(String methodName, long serialKey,Object... parameters);
	public long amf_getKey();
	
	public long getServerGmtTime();
}
