/*
 * Compresses a byte array to gzip format in memory and expands gzip bytes back, so unZip(zip(x))
 * gives the same bytes as x.
 */
package cn.elromex.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字节数组的压缩与解压（gzip）
 */
public class Zip_Uitl {

	public static byte[] zip(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(data);
		// Closing finishes the gzip stream and writes its trailer, so toByteArray must come after
		// it or the output would be incomplete.
		gzip.close();
		return bos.toByteArray();
	}

	public static byte[] unZip(byte[] data) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = gzip.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		gzip.close();
		return bos.toByteArray();
	}
}
