/*
 * Location that formats itself as an NMEA RMC sentence. The template is filled with time,
 * position, speed, bearing and date, then its placeholder checksum is replaced by a computed one.
 */
package cn.elromex.common.geo;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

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
	
	public Location4NMEA(double longitude,double latitude,String provider) {
		super(provider);
		setLongitude(longitude);
		setLatitude(latitude);
	}
	
	public Location4NMEA(String NMEA,String provider) {
		super(provider);
		
	}
	
	/**
	 * The hemisphere letters follow the sign of each coordinate and values print as ddmm.mmmm;
	 * time and date are UTC, and the checksum is computed over the sentence.
	 */
	@Override
	public String toString() {
		Date date = new Date(this.getTime());
		SimpleDateFormat tf = new SimpleDateFormat("HHmmss", Locale.US);
		tf.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat df = new SimpleDateFormat("ddMMyy", Locale.US);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The part after the seconds is hundredths: a time ending in 456 ms gives '.45'. Speed and
		// bearing print as plain float text.
		String s = String.format(Locale.US, formRMC, 
				tf.format(date) + String.format(Locale.US, ".%02d", (this.getTime() % 1000) / 10),
				"A",
				toDM(this.getLatitude(), 2), this.getLatitude() < 0 ? "S" : "N",
				toDM(this.getLongitude(), 3), this.getLongitude() < 0 ? "W" : "E",
				this.getSpeed(),
				this.getBearing(),
				df.format(date));
		// Everything from the last '*' is cut off. The XOR starts at index 1 to skip '$' and
		// covers the text up to the '*'; it is appended as two uppercase hex digits.
		s = s.substring(0, s.lastIndexOf('*'));
		int cs = 0;
		for (int i = 1; i < s.length(); i++) {
			cs ^= s.charAt(i);
		}
		return s + String.format(Locale.US, "*%02X", cs);
	}

	private static String toDM(double deg, int degDigits) {
		// Rounding to ten-thousandths of a minute before splitting carries into degrees, so
		// minutes never print as 60. Example: 31.79775989 gives 19078656, which is 31 degrees and
		// 47.8656 minutes, printed '3147.8656'.
		long tenThousandthMin = Math.round(Math.abs(deg) * 600000);
		long d = tenThousandthMin / 600000;
		double m = (tenThousandthMin % 600000) / 10000.0;
		return String.format(Locale.US, "%0" + degDigits + "d%07.4f", d, m);
	}

}
