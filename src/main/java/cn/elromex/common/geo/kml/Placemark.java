package cn.elromex.common.geo.kml;

import android.location.Location;

import java.util.LinkedList;

/**
 * KML 标记点，显示方式和观察者的视角（LookAt）有关
 */
public class Placemark {

	/**
	 * 经纬度坐标点集合
	 */
	private LinkedList<Location> locationList = null;
	/**
	 * Placemark的名称
	 */
	private String name = null;
	/**
	 * 标识打开是否显示，默认不显示
	 */
	private boolean isOpen = false;
	/**
	 *  当前观察Locaiton
	 */
	private Location lookAt = null;
	
	public Placemark() {
		locationList = new LinkedList<Location>();
	}
	
	public void withName(String name) {
		this.name  = name;
	}
	
	public void withOpen(boolean bool) {
		this.isOpen  = bool;
	}

	public void withLookAt(Location lookAt) {
		this.lookAt  = lookAt;
	}
	
	public LinkedList<Location> getLocationList() {
		return locationList;
	}

	public void setLocationList(LinkedList<Location> locationList) {
		this.locationList = locationList;
	}
	
	/**
	 * Output is always a LineString with altitude fixed at 0 and a trailing space after each
	 * tuple, matching the space split in Kml.initFromXml. The open flag and lookAt are never
	 * written, and a null name is left out.
	 */
	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<Placemark>");
		if(name != null){
			stringBuffer.append("<name>").append(name).append("</name>");
		}
		stringBuffer.append("<LineString>");
		stringBuffer.append("<coordinates>");
		for(Location aLocation:locationList){
			stringBuffer.append(aLocation.getLongitude()).append(",").append(aLocation.getLatitude()).append(",").append(0).append(" ");
		}
		stringBuffer.append("</coordinates>");
		stringBuffer.append("</LineString>");
		stringBuffer.append("</Placemark>");
		return stringBuffer.toString();
	}

}
