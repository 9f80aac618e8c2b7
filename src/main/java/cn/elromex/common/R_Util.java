/*
 * Resolves Android resource IDs by reflection on the generated R inner classes of a given package.
 */
package cn.elromex.common;

import java.lang.reflect.Field;

public class R_Util {
	private final static String R = "R$";
	private final static String STRING = "@";
	private final static String STRING2 = "/";
	private final static String STRING3 = ".";

	public static int getR_IntValue(String ref_Name,String packName)
			throws SecurityException, NoSuchFieldException,
			ClassNotFoundException, IllegalArgumentException,
			IllegalAccessException {
		int re = -1;

		if (ref_Name.startsWith(STRING) == true
				&& ref_Name.contains(STRING2) == true) {

			String full_Name = packName + STRING3
					+ ref_Name.replace(STRING, R);

			String ref_Type = full_Name.substring(full_Name.indexOf(STRING2)+1,
					full_Name.length());

			Field field = Class.forName(
					full_Name.substring(0, full_Name.indexOf(STRING2)))
					.getField(ref_Type);

			re = field.getInt(null);

		}

		return re;
	}

	/**
	 * Performs the same lookup with the type and field given separately, e.g. className "drawable"
	 * maps to packName + ".R$drawable". A null argument or any reflection failure gives -1.
	 */
	public static int getR_IntValueByClassName(String field,String className,String packName) 
	{
		if(field == null || className == null || packName == null)return -1;
		
		String full_Name = packName + STRING3 + R + className;
		
		int re = -1;
		try {
			re = Class.forName(
				full_Name)
				.getField(field).getInt(null);
		} catch (Exception e) {
		}
		
		return re;
	}
	
	/**
	 * Returns the public fields of one R inner class, letting callers enumerate every resource of
	 * that type.
	 */
	public static Field[] getR_Fields(String className,String packName)
			throws SecurityException, ClassNotFoundException {

		String full_Name = packName + STRING3 + R + className;

		Field[] fields = Class.forName(full_Name).getFields();

		return fields;
	}
}
