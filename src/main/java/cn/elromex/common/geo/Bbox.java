/*
 * Longitude/latitude box held as its top-left and bottom-right corners. It is built from a center
 * and half-width or from two corners, then tested for point membership.
 */
package cn.elromex.common.geo;

import android.location.Location;

/**
 * 其点的坐标参考WKT（Well Known Text）。
 *
 */
public class Bbox {
	//左上角
	private Location tlCoordinate = null;
	//右下角
	private Location rbCoordinate = null;
	
	/**
	 * r is in degrees on both axes: center (120, 30) with r 0.5 gives top-left (119.5, 30.5) and
	 * bottom-right (120.5, 29.5).
	 */
	public Bbox(Location location,double r) {
		tlCoordinate = new Location("location");
		tlCoordinate.setLongitude(location.getLongitude()-r);
		tlCoordinate.setLatitude(location.getLatitude()+r);
		rbCoordinate = new Location("location");
		rbCoordinate.setLongitude(location.getLongitude()+r);
		rbCoordinate.setLatitude(location.getLatitude()-r);
	}

	/**
	 * The given Location objects are stored as they are, so changing them later moves the box.
	 */
	public Bbox(Location tlCoordinate, Location rbCoordinate) {
		setTlCoordinate(tlCoordinate);
		setRbCoordinate(rbCoordinate);
	}
	
	/**
	 * Points on an edge count as inside; a point is hit only when it lies between the corners on
	 * both axes.
	 */
	public boolean contains(Location coordinate){
		boolean hit = true;
		//经度不小于左上角经度
		hit = hit && (getTlCoordinate().getLongitude()<=coordinate.getLongitude()?true:false);
		//纬度不大于左上角纬度
		hit = hit && (getTlCoordinate().getLatitude()>=coordinate.getLatitude()?true:false);
		//经度不大于右下角经度
		hit = hit && (getRbCoordinate().getLongitude()>=coordinate.getLongitude()?true:false);
		//纬度不小于右下角纬度
		hit = hit && (getRbCoordinate().getLatitude()<=coordinate.getLatitude()?true:false);
		return hit;
	}

	public Location getTlCoordinate() {
		return tlCoordinate;
	}

	public void setTlCoordinate(Location tlCoordinate) {
		this.tlCoordinate = tlCoordinate;
	}

	public Location getRbCoordinate() {
		return rbCoordinate;
	}

	public void setRbCoordinate(Location rbCoordinate) {
		this.rbCoordinate = rbCoordinate;
	}
	
 
}
