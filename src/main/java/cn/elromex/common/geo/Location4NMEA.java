package cn.elromex.common.geo;

import android.location.Location;

public class Location4NMEA extends Location{

	public Location4NMEA(String provider) {
		super(provider);
	}
	
	public Location4NMEA(Location l) {
		super(l);
	}
	
	/**
	 *       0    1       2       3       4        5        6       7    8     9  10 1112
	 *  For $GPRMC,hhmmss.ss,status,latitude,N (North)/S(South), longtitude,E(East)/W(West),speed,Diretcor Angle,MMddyy,magnetic declination, D,*cc
	 */
	protected static final String formRMC = "$GPRMC,%s,%s,%s,%s,%s,%s,%s,%s,%s,,,D*70";
	
	/**
	 * The argument order is longitude first, then latitude, matching the WKT convention rather
	 * than NMEA's.
	 */
	public Location4NMEA(double longitude,double latitude,String provider) {
		super(provider);
		setLongitude(longitude);
		setLatitude(latitude);
	}
	
	public Location4NMEA(String NMEA,String provider) {
		super(provider);
		
	}
	
	/**
	 * The hemisphere letters are fixed at N and W and values print in decimal degrees; the time
	 * field is raw epoch milliseconds, used for both time and date.
	 */
	@Override
	public String toString() {
		
		return  String.format(formRMC, 
				this.getTime(),
				"A",
				this.getLatitude(), "N",
				this.getLongitude(), "W",
				this.getSpeed(),
				this.getBearing(),
				this.getTime());
	}

}
