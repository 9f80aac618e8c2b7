/*
 * Serializable id with integer x and y, built directly or from a map.
 */
package cn.elromex.amf.td.vo;

import java.io.Serializable;
import java.util.HashMap;

public class ZB implements Serializable{
    public int id;
	public int x;
	public int y;
	
	public ZB(){}
	
	public  ZB(int id, int x, int y) {
		super();
		this.id = id;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Needs id, x and y keys holding Number values; a missing key throws.
	 */
	public ZB(HashMap<String, Object> o){
	    this.id = ((Number) o.get("id")).intValue();
	    this.x = ((Number) o.get("x")).intValue();
	    this.y = ((Number) o.get("y")).intValue();
	}
	
}
