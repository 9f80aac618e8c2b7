/*
 * Hashes a file's bytes with MD5 by streaming it in 8 KB blocks and returns the digest as hex
 * text.
 */
package cn.solleno.goblinTD.widget;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件的MD5值，用于判断小程序配置文件是否变化
 */
public class MD5Util {

	/**
	 * @return the file's MD5 as 32 lower-case hex digits
	 */
	public static String getFileMD5String(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// A missing MD5 provider is reported as IOException so callers handle one exception
			// type.
			throw new IOException(e);
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
		} finally {
			// Closed in finally so the file handle is released even when a read fails.
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// b & 0xff turns each byte into 0 to 255, so each prints as two digits, for example
			// -100 as 9c, and 16 bytes give 32 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
