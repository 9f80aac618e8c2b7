/*
 * Static helpers for key=value properties files, each reopening the file by path on every call.
 * readProperties prints every entry to standard output, getValue looks up one key, and
 * setProperties rewrites the file with one key set. Nothing is cached between calls, so each call
 * sees the file's current contents.
 */
package cn.solleno.goblinTD.widget;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 属性配置文件信息类，用于处理 k=v配置信息文件;
 */
public class PropertiesTools {

	/**
	 * 读取配置文件中所有信息，并逐行打印 key=value
	 * 
	 * @param fileNamePath
	 *            包含文件路径的文件名
	 * 
	 */

	public static void readProperties(String fileNamePath) throws IOException {
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(fileNamePath));
			props.load(in); // 加载文件
			// Properties is hash based, so keys come back in no particular order, not in file
			// order.
			Enumeration<?> en = props.propertyNames(); // 返回的属性键的枚举
			while (en.hasMoreElements()) {
				String key = (String) en.nextElement();
				String Property = props.getProperty(key);
				System.out.println(key + "=" + Property);
			}
		} catch (Exception e) {
			if (in != null) {
				in.close();
			}
			e.printStackTrace();
		} finally {
			if (in != null) {
				in.close();
			}
		}

	}

	/**
	 * 通过配置文件对应的关键字，得到对应的值
	 * 
	 * @param fileNamePath
	 *            包含文件路径的文件名
	 * 
	 */
	public static String getValue(String fileNamePath, String key)
			throws IOException {
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(fileNamePath);
			props.load(in); // 加载文件
			// getProperty yields null for an absent key, so callers get null both for a missing
			// key and for a read failure.
			String value = props.getProperty(key);
			return value;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * 设置配置文件对应的参数
	 * 
	 * @param fileNamePath
	 *            包含文件路径的文件名
	 * 
	 * 
	 * @param parameterValue 设置properties文件元素，其关键字为parameterName，内容为parameterValue。
	 * 
	 * The game's saves and the sign-in service's answers write the same file from their own threads.
	 */

	public static synchronized void setProperties(String fileNamePath, String parameterName, String parameterValue)
			throws IOException {
		Properties prop = new Properties();
		InputStream in = null;
		OutputStream op = null;
		try {
			in = new FileInputStream(fileNamePath);
			// The whole file must be loaded first, because opening the FileOutputStream on the
			// next step truncates it. Reversing the order would lose every other entry.
			prop.load(in);
			// 通过输出流写回原文件。
			op = new FileOutputStream(fileNamePath);
			prop.setProperty(parameterName, parameterValue);
			// store writes a comment line containing parameterName, then a timestamp line, then
			// all entries. Earlier comments and the original line order in the file are not kept.
			prop.store(op, parameterName); // 将修改了的属性列表保存到文件中，参数名作为该文件的描述。
			op.flush();
			op.close();
		} catch (IOException e) {
			// Read and write failures are printed and swallowed, so callers are not told the value
			// was not saved. Only a failing close in finally reaches them.
			e.printStackTrace();
		} finally {
			if (in != null) {
				in.close();
			}
			if (op != null) {
				op.close();
			}
		}
	}
}
