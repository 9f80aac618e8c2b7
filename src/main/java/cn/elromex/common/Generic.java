/*
 * Reflection helpers over public fields and class names: copy same-named fields between objects,
 * test interface implementation by walking the superclass chain, compare types by name, and null
 * out fields that are not basic wrapper types.
 */
package cn.elromex.common;

import java.lang.reflect.Field;

public class Generic {
	/**
	 * For each pair of same-named public fields, copies vo_1's value into vo_2; type mismatches or
	 * unsettable fields are skipped silently, so vo_2 keeps its old value there.
	 */
	public static Object copyVo(Object vo_1,Object vo_2) throws IllegalArgumentException, IllegalAccessException{
		Field[] fields_vo_1 = vo_1.getClass().getFields();
		Field[] fields_vo_2 = vo_2.getClass().getFields();
		for(Field field_1 : fields_vo_1){
			for(Field field_2 : fields_vo_2){
				try{
					if(field_1.getName().compareTo(field_2.getName())==0){
						field_2.set(vo_2, field_1.get(vo_1));
					}
				}catch(Exception ex){
				}
			}
		}
		return vo_2;
	}
	
	/**
	 * 判断对象是否实现了某接口
	 * @param obj
	 * @param ifface
	 * @return
	 */
	public static boolean hasInterface(Object obj,Class ifface){
		return hasInterface_Recursive(obj.getClass(), ifface);
	}
	public static boolean hasInterface_Recursive(Class<?> objClass,Class ifface){
		// Stops at Object; classes are compared by name.
		if(objClass==null||ifface==null||Generic.same_Obj_Class(objClass, Object.class)) return false;
		
		// Only interfaces each class declares directly are checked, so an interface reached solely
		// through another interface's extends is not found.
		for(Class inface : objClass.getInterfaces()){
			if(Generic.same_Obj_Class(inface, ifface)){
				return true;
			}
		}
		
		return hasInterface_Recursive(objClass.getSuperclass(),ifface);
	}
	/***
	 * 的物件是否相同類型
	 * @param obj1
	 * @param obj2
	 * @return
	 */
	public static boolean same(Object obj1,Object obj2){
		return obj1!=null&&obj2!=null&&obj1.getClass().getName().compareTo(obj2.getClass().getName())==0;
	}
	/**
	 * 判断两类，的完整名称是否可一样 变量 不可 相同
	 * @param obj_cls1
	 * @param obj_cls2
	 * @return
	 */
	public static boolean same_Obj_Class(Class<?> obj_cls1,Class<?> obj_cls2){
		return obj_cls1!=null&&obj_cls2!=null&&obj_cls1.getName().compareTo(obj_cls2.getName())==0;	
	}
	/**
	 * 清空 一个对象及其 子基成 Object 类型
	 * @param obj
	 */
	public static void clear(Object obj) {
		if(obj==null) return ;
		Field[] fields = obj.getClass().getFields();
		for(Field field : fields){
			try {
				// Setting null on a primitive field throws and is swallowed, so int or float
				// fields keep their values; for example a Long field becomes null while an Integer
				// field is left alone.
				if(willClear(field.getType())) field.set(obj, null);
			} catch (Exception e) {
			}
		}
	}
	
	private static boolean willClear(Class<?> cls){
		boolean flag = true;
		flag = cls.getName().compareTo(String.class.getName())!=0;
		flag = flag && cls.getName().compareTo(Integer.class.getName())!=0;
		flag = flag && cls.getName().compareTo(Float.class.getName())!=0;
		flag = flag && cls.getName().compareTo(Boolean.class.getName())!=0;
		
		return flag;
	}

	
	
}
