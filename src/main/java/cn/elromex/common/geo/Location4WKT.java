/*
 * Location that reads and writes a WKT POINT. parse takes 'lon lat' text, and toString writes
 * 'POINT(lon lat)', which the wkt constructor can read back.
 */
package cn.elromex.common.geo;

import android.location.Location;

public class Location4WKT extends Location{

	public Location4WKT(String provider) {
		super(provider);
	}
	
	public Location4WKT(Location l) {
		super(l);
	}
	
	public Location4WKT(double longitude,double latitude,String provider) {
		super(provider);
		setLongitude(longitude);
		setLatitude(latitude);
	}
	
	
	
	/**
	 * POINT(123 2)格式起始位置的判断
	 */
	protected static final String FLAG = "point(";
	
	/**
	 * Matching is case-insensitive. The srid argument is ignored. Text without "(" makes
	 * indexOf return -1, so the cut starts at index 0.
	 */
	public Location4WKT(String wkt,int srid,String provider) {
		super(provider);
		// 转换为小写是为了统一
		String s = wkt.toLowerCase();
		// If 'point' is absent its index is -1, and indexOf from a negative start searches from 0.
		int indexS = s.indexOf("(", s.indexOf("point"));
		int indexE = s.indexOf(")");
		parse(s.substring(indexS + 1, indexE));
	}
	
	public Location4WKT(String coor,String provider) {
		super(provider);
		parse(coor);
	}

	private void parse(String coor) {
		// The text is split on single spaces: the first token is longitude and the second
		// latitude. Extra tokens are ignored, and fewer than two throw.
		String[] xy = coor.split(" ");
		setLongitude(Double.parseDouble(xy[0]));
		setLatitude(Double.parseDouble(xy[1]));
	}
	
	@Override
	public String toString() {
		return "POINT(" + this.getLongitude() + " " + this.getLatitude() + ")";
	}

}
