/*
 * Map helpers: traversal passes each entry to a callback and counts them; hashMap2List reuses it
 * to collect the values.
 */
package cn.elromex.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Map_Util<K,T> {
	public static interface ITraversal<K,T>{
		public void traversal(Map.Entry<K,T> entry) throws Exception;
	}
	/**
	 * 遍历
	 * @param hashMap
	 * @param traversal  遍历方法  里面可用成员的全局 临时变量
	 * @return
	 */
	public int traversal(HashMap<K,T> hashMap,ITraversal<K,T> traversal) throws Exception{
		int n = 0;
		Set<Map.Entry<K,T>> entrys = hashMap.entrySet();
		for(Map.Entry<K,T>  entry : entrys){
			// An exception from the callback stops the loop and propagates, so no count is
			// returned.
			traversal.traversal(entry);
			n++;
		}
		return n;
	}
	/**
	 * hash 转为List
	 * @param hashMap
	 * @param buffer
	 * @return
	 */
	public List<T> hashMap2List(HashMap<K,T> hashMap,final List<T> buffer) throws Exception{
		// Clearing first means the buffer holds only this map's values, in HashMap iteration
		// order.
		buffer.clear();
		this.traversal(hashMap, new ITraversal<K,T>(){
			public void traversal(java.util.Map.Entry<K, T> entry) throws Exception {
				buffer.add(entry.getValue());
			}
		});
		return buffer;
	}
}
