/*
 * Builds item records from a Properties table whose keys have the form item_<id>_<field>. The
 * constructor scans once for every item_<id>_name key and fills a Vo_Item for each id from the
 * matching price, gold, discount, limit and plugin keys. It keeps that list sorted by id. Lookups
 * by plugin search the cached list, while getItemInfo always builds a fresh record from the
 * properties. Names and descriptions are re-decoded from Latin-1 characters to UTF-8.
 */
package cn.solleno.goblinTD.serivce.base;

import android.content.Context;

import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Service_Item {
	private final static String String_ITEM="item_";
	private final static String String_NAME="_name";
	private final static String String_="_";
	private final static String Template_ITEM_S_NAME="item_%s_name";
	private final static String Template_ITEM_S_DESCRIPTION="item_%s_description";	
	private final static String Template_ITEM_S_Price="item_%s_price";
	private final static String Template_ITEM_S_Gold="item_%s_gold";	
	private final static String Template_ITEM_S_Discount="item_%s_discount";
	private final static String Template_ITEM_S_max="item_%s_max";
	private final static String Template_ITEM_S_Data="item_%s_data";
	private final static String Template_ITEM_S_PluginsID="item_%s_pluginsid";
	private final static String Template_ITEM_S_PluginsLevel="item_%s_pluginslevel";
	private final static String Template_ITEM_S_buyKey="item_%s_buyKey";
	
	private Context context=null;
	private Properties properties_cf_item=null;
	private List<Vo_Item> allItems=null;
	public Service_Item(Properties properties_cf_item,Context context) throws SecurityException, ClassNotFoundException, UnsupportedEncodingException {
		this.context=context;
		this.properties_cf_item=properties_cf_item;
		this.allItems=this.getAllItemList();
	}
	
	public List<Vo_Item> getAllItemList() throws SecurityException, ClassNotFoundException, UnsupportedEncodingException {
		// Built only once; after the constructor runs, the cached list is returned and later
		// property changes are not seen.
		if(this.allItems==null)
		{			
			this.allItems=new ArrayList<Vo_Item>();
			Set<Map.Entry<Object, Object>> entries = this.properties_cf_item.entrySet();
	        for (Iterator<Map.Entry<Object, Object>> iterator = entries.iterator(); iterator.hasNext();) {  
		        Map.Entry<Object, Object> fields =  iterator.next();  
		        String name=fields.getKey().toString();
		        if(name.startsWith(String_ITEM)&&name.endsWith(String_NAME))
		        {
		        	// The id is the second underscore-separated part, e.g. item_203_name splits
		        	// into item, 203, name and yields 203. A non-numeric part throws
		        	// NumberFormatException.
		        	int id=Integer.parseInt(name.split(String_)[1]);
		        	this.allItems.add(getItemInfo(id));
		        }
	        }
	        
	        // 用匿名类按照Object的某个int域从小到大排序  
	        Collections.sort(this.allItems, new Comparator<Vo_Item>() {    	  
	            // Subtracting the ids gives ascending order, so list order matches id order.
	            public int compare(Vo_Item object1, Vo_Item object2) {    
	                // 按照id升序排列  
	                return object1.id-object2.id;    
	            }    
	        });  
		}
		return this.allItems;
	}
	
	public Vo_T_Plugins getPluginsFromItem(int id) throws UnsupportedEncodingException{
		Vo_T_Plugins data=null;
		Vo_Item item=this.getItemInfo(id);
		// A plugin is returned only when both plugin id and level are positive; items lacking
		// those keys keep their defaults and yield null.
		if(item.pluginsID>0&&item.pluginsLevel>0)
		{
			data=new Vo_T_Plugins();
			data.mType=item.pluginsID;
			data.mgrade=item.pluginsLevel;
		}
		return data;
	}

	public boolean isGem(int id) {
		// Integer division: ids 500 through 599 give 5 and count as gems, while 499 and 600 do
		// not.
		return id/100==5;
	}

	public Vo_Item getItemFromPlugins(int pluginID, int level) {
		Vo_Item data=null;
		// The first match in the id-sorted list wins, so the lowest id is returned when several
		// items share a plugin id and level; null if none match.
		for(Vo_Item item:this.allItems)
		{
			if(item.pluginsID==pluginID&&item.pluginsLevel==level)
			{
				data=item;
				break;
			}
		}
		return data;
	}
	
	
	
	public Vo_Item getItemInfo(int id) throws UnsupportedEncodingException {
		Vo_Item data = new Vo_Item();
		data.id=id;
		data=fillItemInfo(data);
		return data;
	}
	
	public Vo_Item fillItemInfo(Vo_Item item) throws UnsupportedEncodingException {		
		String fname;
		// Name, description, price, gold, buyKey, discount and max are required, and a missing key
		// throws for the whole item. Data and the two plugin fields are optional.
		fname=String.format(Template_ITEM_S_NAME, item.id);
		item.name=this.getUTF8Str(fname);
		fname=String.format(Template_ITEM_S_DESCRIPTION, item.id);		
		item.description = this.getUTF8Str(fname);
		fname=String.format(Template_ITEM_S_Price, item.id);
		item.price = Integer.parseInt(this.properties_cf_item.getProperty(fname));
		fname=String.format(Template_ITEM_S_Gold, item.id);
		item.gPrice = Integer.parseInt(this.properties_cf_item.getProperty(fname));
		fname=String.format(Template_ITEM_S_buyKey, item.id);
		item.buyKey = Integer.parseInt(this.properties_cf_item.getProperty(fname));
		fname=String.format(Template_ITEM_S_Discount, item.id);
		String discount = this.properties_cf_item.getProperty(fname);
		// Discount is stored as count,amount, e.g. 3,0.8 gives dc_Count 3 and dc_Amount 0.8.
		item.dc_Count = Integer.parseInt(discount.split(",")[0]);
		item.dc_Amount = Float.parseFloat(discount.split(",")[1]);
		fname=String.format(Template_ITEM_S_max, item.id);
		item.maxCount = Integer.parseInt(this.properties_cf_item.getProperty(fname));
		fname=String.format(Template_ITEM_S_Data, item.id);
		// A missing or non-numeric data value is ignored, and item.data keeps its prior value.
		try {
			item.data = Integer.parseInt(this.properties_cf_item.getProperty(fname));
		} catch (Exception e) {
		}
		fname=String.format(Template_ITEM_S_PluginsID, item.id);
		String value=this.properties_cf_item.getProperty(fname);
		if(value!=null)item.pluginsID = Integer.parseInt(value);
		fname=String.format(Template_ITEM_S_PluginsLevel, item.id);
		value=this.properties_cf_item.getProperty(fname);
		if(value!=null)item.pluginsLevel = Integer.parseInt(value);
		return item;
	}

	private String getUTF8Str(String fname) throws UnsupportedEncodingException {
		// Turns each char back into one ISO-8859-1 byte and decodes those bytes as UTF-8,
		// recovering UTF-8 text that was read one byte per char. A missing key throws
		// NullPointerException.
		return new String(this.properties_cf_item.getProperty(fname).getBytes(
				"ISO8859_1"), "UTF-8");
	}

	public boolean isChrysanthemum(int item_id) {
		return item_id==114;
	}
}
