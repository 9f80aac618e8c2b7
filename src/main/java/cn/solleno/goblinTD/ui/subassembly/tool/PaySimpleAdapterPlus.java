/*
 * Base list adapter for rows backed by maps, where subclasses supply a holder object and fill each
 * row. getView inflates the row layout once per recycled view, lets Activity_Util.fillID populate
 * the holder from the inflated view, and keeps the holder as the view tag so reused rows skip that
 * work. It then calls initView with the row's map, and picks setBackGroud1 for the first row and
 * setBackGroudn for every other row.
 */
package cn.solleno.goblinTD.ui.subassembly.tool;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.elromex.common.Activity_Util;

import java.util.List;
import java.util.Map;

/**增加基础适配器
 * 
 * 使用说明:继承
 * 
 *
 * @param <T>
 */
public abstract class PaySimpleAdapterPlus<T> extends SimpleAdapter  {
	
	protected List<Map<String, Object>> data=null;
	protected  Context context=null;
	//装载数据层的视图
	protected  LayoutInflater mInflater;
	//数据层视图资源
	protected  int resource = 0;
	
	
	/**
	 * 构造
	 * @param context 
	 * @param data
	 * @param resource 数据层资源
	 * @param from 数据与标签一一对应id
	 * @param to 标签id
	 */
	public PaySimpleAdapterPlus(Context context,
			List<Map<String, Object>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.mInflater = LayoutInflater.from(context);
		this.data=data;
		this.context=context;
		this.resource=resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			T holder;
			
			if (convertView == null) {
				// 实例化数据层
				convertView =  mInflater.inflate(resource, null);
				// 获取该数据层上所有控件的id
				holder =getHolder();
				// The context is cast to Activity, so it must be one; any exception in getView is
				// only printed, and the view is returned as it stands.
				Activity_Util.fillID((Activity) context, convertView, holder, null);
				convertView.setTag(holder);
			} else {
				holder = (T)convertView.getTag();
			}
			Map<String,Object> item = data.get(position);
			
			initView(item,holder,convertView);
			if(position == 0){
				setBackGroud1(holder,convertView);
			}else{
				setBackGroudn(holder,convertView);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	//初始化控件
	protected abstract void initView(Map<String,Object> item,T holder,View convertView);
	
	// 获取该数据层的控件集
	protected abstract T getHolder();
	
	// 默认背景1
	protected abstract void setBackGroud1(T holder,View convertView);
	
	//默认背景n
	protected abstract void setBackGroudn(T holder,View convertView);

}
