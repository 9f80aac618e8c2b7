/*
 * Abstract converter that rewrites String values on objects using a stored encoding name.
 * processVoObject walks an object's public fields, asks the subclass's willProcess whether each
 * one qualifies, and replaces String-typed ones with the subclass's process result; the list and
 * map variants apply it to each element or value. Per-field errors are printed and skipped, so one
 * bad field does not stop the rest.
 */
package cn.elromex.common;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Char_Util {
	/**
	 * 编码
	 */
    
    private String codeType = null;
    
  /**
   * 
   * @param codeType gbk/utf8/iso8859/utf16/gb2312/utf16be
   */
    public Char_Util(String codeType){
		// Stored unchanged and passed to every process call.
		this.codeType = codeType;
	}
   
    /**
     * 處理Java 對像.要處理他的 属性
     * @param aim
     * @return
     */
    public Object processVoObject(Object aim){
    	if(aim==null){
       		return aim;
   		}
    	Field[] fields = aim.getClass().getFields();
   		Object value = null;
   		for(Field field : fields){
   			try{
   				value = field.get(aim);
   				if(!willProcess(field, value)) continue;
   				//只是处理 String. 其它类型要手动
   				if(field.getType().getName().compareTo(String.class.getName())==0){
   		    		String str = process(codeType, value.toString());
   		    		field.set(aim, str);
   		        }
   				
   			
   			}catch(Exception ex){
   				ex.printStackTrace();
   			}
   			
   		}
   		return aim;
    }
    /**
     * List 面的都是 Object
     * @param list
     * @return
     */
    public List<?> processVoList(List<?> list){
    	// The list must be non-null; elements are changed in place and the same list is returned.
    	for(Object vo : list){
    		processVoObject(vo);

    	}
    	return list;
    }
    
    public HashMap<String, Object> processVoObject(HashMap<String, Object> aims){
    	if(aims==null) return null;
    	Set<Map.Entry<String,Object>> entrySet = aims.entrySet();
    	for(Map.Entry<String,Object> entry : entrySet){
    		// entry.getValue() is typed Object, so the Object overload runs even when a value is
    		// itself a HashMap, which has no public fields, leaving it unchanged.
    		entry.setValue(this.processVoObject(entry.getValue()));
    	}
    	return aims;
    }
    
    protected abstract String process(String codeType, String chars) throws UnsupportedEncodingException;
    /**
     * 有相关子类来实现 基本类型 还是对象类型
     * @param field Field 的 Type
     * @param fieldValue 
     * @return
     */
    public abstract boolean willProcess(Field field, Object fieldValue);

   
}
