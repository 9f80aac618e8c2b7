/*
 * Maps a tower type and a plugin type to a plugin object by reflection. get builds the key
 * "type-case" and scans the declared fields of Vo_Reflection_Class_Name for the first field whose
 * value contains that key. It then treats that field's name as a class in AuxiliaryObjectModel's
 * package, which getClassName builds through the class's public no-argument constructor. Any
 * exception is printed and yields null.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.map;

import cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary.AuxiliaryObjectModel;
import cn.solleno.goblinTD.vo.Vo_Reflection_Class_Name;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class ReflectionClass {
	private static String packageName = "";
	static{
		// Field names in Vo_Reflection_Class_Name are resolved only against this package.
		packageName = AuxiliaryObjectModel.class.getPackage().getName();
	}
	
	public static AuxiliaryObjectModel getClassName(String className){
		AuxiliaryObjectModel aom = null;
		try {
			@SuppressWarnings("unchecked")
			Class<AuxiliaryObjectModel> clazz = (Class<AuxiliaryObjectModel>) Class.forName(className);
			Constructor<AuxiliaryObjectModel> con = clazz.getConstructor();
			AuxiliaryObjectModel vo = con.newInstance();
			aom = vo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null when the class cannot be found or built.
		return aom;
	}
	
	public static AuxiliaryObjectModel get(int typeTurret,int Case){
		// For example, tower type 2 with plugin 504 gives the key "2-504".
		String key = typeTurret+"-"+Case;
		AuxiliaryObjectModel aform = null;
		try {
			@SuppressWarnings("unchecked")
			Class<Vo_Reflection_Class_Name> clazz = (Class<Vo_Reflection_Class_Name>) Class.forName(Vo_Reflection_Class_Name.class.getName());
			Constructor<Vo_Reflection_Class_Name> con = clazz.getConstructor();
			Vo_Reflection_Class_Name vo = con.newInstance();
			Field[] fields = clazz.getDeclaredFields();
			Field field;
			for(int i=0;i<fields.length;i++){
				field = fields[i];
				// Any value that contains the key matches, so one field can list several keys. The
				// first match in the order getDeclaredFields returns wins.
				if(field.get(vo).toString().equals(key)||field.get(vo).toString().contains(key)){
					aform = getClassName(packageName+"."+field.getName());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aform;
	}
}
