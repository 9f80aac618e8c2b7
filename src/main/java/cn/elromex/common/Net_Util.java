/*
 * Fetches URL content as text, raw bytes or a file, and checks whether the active network is
 * Wi‑Fi. The header-aware methods all open their stream through getInputStreamConnection, which
 * copies each map entry into a request property first. getbytesFromUrl drains that stream with
 * getbytesFromInputStream, and getUrl2File writes the result to disk. dlFile streams straight to a
 * file and reports progress to an Observer through a DLInfo. Most read errors are printed rather
 * than thrown, so callers get empty or null results instead.
 */
package cn.elromex.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

public class Net_Util {

	/**
	 * Progress record handed to the observer: fileLen is the server-reported content length, which
	 * URLConnection gives as -1 when unknown, and dlSize is the running count of bytes written.
	 */
	public static class DLInfo{
		public int fileLen = 0;
		public int dlSize = 0;
	}
	
	/**
	 * Joins the response lines with no separators, so a body of "a\nb" comes back as "ab"; if the
	 * read fails, whatever was read so far is returned, possibly "".
	 */
	public static String getStringFromUrl(URL url){
		InputStream iStream = null;
		InputStreamReader iReader = null;
		BufferedReader buffReader = null;
		
		StringBuffer stb = new StringBuffer();
		
		try {
			iStream = url.openStream();
			// No charset is given, so the platform default charset decodes the bytes.
			iReader = new InputStreamReader(iStream);
			buffReader = new BufferedReader(iReader);
			
			String line;
			while((line = buffReader.readLine() )!= null ){
				stb.append(line);
			}
		
		} catch (Exception e) {

			e.printStackTrace();
		}finally{
			try {
				buffReader.close();
				iReader.close();
				iStream.close();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		
		return stb.toString();
	}

	/**
	 * Works like the one-argument version, except that dataParam entries are sent as request
	 * headers.
	 */
	public static String getStringFromUrl(URL url,HashMap<String, String> dataParam){
		InputStream iStream = null;
		InputStreamReader iReader = null;
		BufferedReader buffReader = null;
		
		StringBuffer stb = new StringBuffer();
		
		try {
			iStream = getInputStreamConnection(url,dataParam);
			iReader = new InputStreamReader(iStream);
			buffReader = new BufferedReader(iReader);
			
			String line;
			while((line = buffReader.readLine() )!= null ){
				stb.append(line);
			}
		
		} catch (Exception e) {

			e.printStackTrace();
		}finally{
			try {
				buffReader.close();
				iReader.close();
				iStream.close();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		
		return stb.toString();
	}

	/**
	 * The whole body is held in memory first, then the file at path is created or overwritten.
	 */
	static public void getUrl2File(URL url, HashMap<String, String> dataParam,String path) throws Exception{
		
		byte[] data = getbytesFromUrl(url,dataParam);
		
		FileOutputStream fos = new FileOutputStream(path);
		
		fos.write(data);
		fos.close();
	}

	static public byte[] getbytesFromUrl(URL url,
			HashMap<String, String> dataParam) throws Exception {

		// Failures while opening the connection propagate to the caller; a failed read is handled
		// inside getbytesFromInputStream and yields null.
		InputStream iStream = getInputStreamConnection(url,dataParam);
			
		byte[] data = null;
		try {
			data = getbytesFromInputStream(iStream);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				iStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return data;
	}

	/**
	 * Copies the stream in 1 KB chunks until read returns -1, returning null if a read fails;
	 * closing iStream is left to the caller.
	 */
	public static byte[] getbytesFromInputStream(InputStream iStream) {
		byte[] data = null;

		byte[] buff = new byte[1024];
		int rc = 0;
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();

		try {
			while ((rc = iStream.read(buff)) != -1) {
				outSteam.write(buff, 0, rc);
			}

			data = outSteam.toByteArray();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			try {
				outSteam.close();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return data;
	}

	public static InputStream getInputStreamConnection(URL url,
			HashMap<String, String> dataParam) throws IOException {

		URLConnection conn = url.openConnection();

		// A null map means no extra headers; properties must be set before getInputStream
		// connects, since URLConnection rejects them afterwards.
		if (dataParam != null) {
			Set<Map.Entry<String, String>> entries = dataParam.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}

		InputStream iStream = conn.getInputStream();

		return iStream;
	}

	/**
	 * Returns aimFileName on success, or null after deleting the partial file. After every chunk,
	 * update receives null and the DLInfo, so a caller can compute dlSize*100/fileLen, e.g. 4096
	 * of 8192 gives 50, provided fileLen is not -1.
	 */
	public static String dlFile(URL url, String aimFileName,Observer observer) {

		FileOutputStream fil = null;
		InputStream iStream = null;
		File aimFile = new File(aimFileName);
		boolean isOk = true;
		
		try {
			fil = new FileOutputStream(aimFile);
			
			URLConnection conn = url.openConnection();

			iStream = conn.getInputStream();
			
			int bufferLen = 1024*4; //4kb
			int dl = 0;
			byte[] buff = new byte[bufferLen];

			DLInfo dInfo = new DLInfo();
			dInfo.fileLen = conn.getContentLength();
			
			// A read may return fewer than 4096 bytes, so only dl bytes are written and counted.
			while ((dl = iStream.read(buff)) != -1) {
				fil.write(buff, 0, dl);
				dInfo.dlSize += dl;
				
				if(observer!=null)observer.update(null, dInfo);
			}

		} catch (Exception e) {
			isOk = false;
			
			close(fil,iStream);
			aimFile.delete();
			e.printStackTrace();
		} finally {			
			close(fil,iStream);
		}
		
		if(isOk == false) aimFileName = null;
		
		return aimFileName;
	}

	/**
	 * Accepts nulls so it can run whether or not either stream was opened; errors are printed, not
	 * thrown.
	 */
	private static void close(FileOutputStream fil,InputStream iStream) {
		try {
			if(iStream!=null)iStream.close();
			if(fil!=null)fil.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isWifi(Context cx){
		ConnectivityManager connectivityManager = (ConnectivityManager) cx
			.getSystemService(cx.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when nothing is connected, which makes the result
		// false.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		
		return false;
	}
	
}
