/*
 * Small string helpers for truncation and digit extraction.
 */
package cn.elromex.common;

public class StringUtil {

	/**
	 * Keeps the first len chars and appends "...", e.g. ("abcdef", 3) gives "abc..."; shorter
	 * strings are returned unchanged.
	 */
	public static String subString(String mainString,int len){
		if(mainString.length()>len){
			String sString = mainString.substring(0,len);
			mainString =  sString + "...";
		}
		
		return mainString;
	}
	
	/**
	 * Keeps only ASCII digits, e.g. "a1-2b3" gives "123".
	 */
	public static String getNumberString(String str){
		char[] chs = str.toCharArray();
		
		StringBuffer newString = new StringBuffer();
		
		for (char c : chs) {
			if(c >= '0' && c <= '9'){
				newString.append(c);
			}
		}
		
		return newString.toString();
	}
	
}
