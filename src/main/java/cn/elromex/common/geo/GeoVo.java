/*
 * Holds coordinates plus a centroid that is simply the first point, filled from a list or by
 * parsing WKT into Location4WKT points. toString writes the points back as a parenthesized list.
 */
package cn.elromex.common.geo;

import android.location.Location;

import java.util.LinkedList;
import java.util.List;

/**
 * 其点的坐标参考WKT（Well Known Text）。中心点是由其获取第一个坐标点得到，如：POINT(122.37723288,31.79775989)
 */
public class GeoVo {
	// 经纬度坐标点集合
	private List<Location> coordinates = null;
	// 中心经纬度坐标点
	private Location centroid = null;

	public GeoVo(List<Location> coordinates) {
		this.coordinates = coordinates;
		if (coordinates != null && coordinates.size() > 0) {
			centroid = this.coordinates.get(0);
		}
	}
	
	public GeoVo(String wkt) {
		fromWkt(wkt);
	}

	@Override
	public String toString() {
		return new StringBuilder(getClass().getSimpleName()).append(getWkt())
				.toString();
	}

	// POINT(122.37723288 31.79775989)
	// POINT(122.37723288,31.79775989)
	// LINESTRING(......)
	// POLYGON(........)
	// COLLECTION(..,..)
	private void fromWkt(String wkt) {
		int startIndex = wkt.indexOf('(');
		int endIndex = wkt.indexOf(')');
		// The cut keeps the opening '(' and stops at the first ')'.
		String coorString = wkt.substring(startIndex, endIndex);
		coordinates = new LinkedList<Location>();
		// Level one;
		if (wkt.trim().regionMatches(true, 0, "POINT", 0, 5)) {
			// substring(1) drops the '(' and commas become spaces, so 'POINT(1 2)' and
			// 'POINT(1,2)' both reach the parser as '1 2'.
			centroid = new Location4WKT(coorString.substring(1).replace(",", " ").trim(), "wkt");
			coordinates.add(centroid);
		} else {
			// Level two;
			getCoordinates(coorString);
		}
	}

	private void getCoordinates(String coorString) {
		// Level Two LINESTRING(....)
		String[] coorStrs = coorString.split(",");
		for (String coor : coorStrs) {
			// Each comma-separated pair, such as ' 3 4', loses any '(' and outer blanks before it
			// is parsed as longitude then latitude.
			coordinates.add(new Location4WKT(coor.replace("(", "").trim(), "wkt"));
		}
		if (coordinates.size() > 0) {
			centroid = coordinates.get(0);
		}
	}

	private String getWkt() {
		StringBuffer wktBuffer = new StringBuffer();
		wktBuffer.append("(");
		for (Location coordinate : coordinates) {
			wktBuffer.append(coordinate.getLongitude()).append(" ")
					.append(coordinate.getLatitude()).append(",");
		}
		// 去掉末尾多余的逗号
		if (wktBuffer.length() > 1) {
			// With no points the buffer is just '(' and nothing is removed, so an empty list
			// prints '()'.
			wktBuffer.deleteCharAt(wktBuffer.length() - 1);
		}
		wktBuffer.append(")");
		return wktBuffer.toString();
	}

}
