/*
 * Supplies item cells for an adapter view, building each cell in code as a RelativeLayout with an
 * ImageView at child 0 and a TextView at child 1. The list is sorted in place by Sort_Tool.
 * getItem returns the Vo_Item, and getItemId returns its id. getView looks up the drawable named
 * item_<id> and falls back to the task image when it is not found.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.ui.subassembly.tool.Sort_Tool;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;

import java.util.Collections;
import java.util.List;

public class GridViewAdapter extends BaseAdapter{
	private Context mContext;
	private List<Vo_Item> vo_gAdapter_list=null;
	private Sort_Tool sortTool = new Sort_Tool();
	private static final String ITEM_S = "item_%s";

	public GridViewAdapter(Context c,List<Vo_Item> list)
	{
		mContext = c;
		vo_gAdapter_list = list;
		// Sorts the caller's list itself, in the order that Sort_Tool defines.
		Collections.sort(vo_gAdapter_list, sortTool);
	}
	
	public int getCount() {
		return vo_gAdapter_list.size();
	}


	public Object getItem(int position) {
		return vo_gAdapter_list.get(position);
	}

	public long getItemId(int position) { 
		// The item's own id serves as the row id, not its position.
		return vo_gAdapter_list.get(position).id;
	}

	public View getView(int position, View convertView, ViewGroup parent) { 
		
		RelativeLayout relativeLayout = null;
		// The cell is built only when there is no convertView. Its content is set on every call,
		// so a recycled convertView shows the item at this position.
		if(convertView == null)
		{   
			relativeLayout = new RelativeLayout(mContext); 
			TextView textView = new TextView(mContext);
			
			ImageView imageView = new ImageView(mContext);
			relativeLayout.addView(imageView);
			relativeLayout.addView(textView);
			textView.setGravity(Gravity.RIGHT);
			// 0xFFFFFFFF is opaque white.
			textView.setTextColor(0xFFFFFFFF);
			textView.setPadding(0, 0, 3, 0);
			// Each cell has a fixed size of 120 by 100 pixels.
			relativeLayout.setLayoutParams(new Gallery.LayoutParams(120,100)); 
			relativeLayout.setPadding(10, 5, 10, 5); 
		}else
		{
			relativeLayout = (RelativeLayout) convertView;
		}
		// These indices rely on the add order used when the cell is built: image first, then text.
		ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
		TextView textView = (TextView) relativeLayout.getChildAt(1);
		int pic = R_Util.getR_IntValueByClassName(String.format(ITEM_S,vo_gAdapter_list.get(position).id), "drawable" , mContext.getPackageName());
		// A negative result means there is no drawable named item_<id>.
		if(pic < 0)
			pic = R.drawable.task;
		imageView.setImageResource(pic);
		textView.setText(Integer.toString(vo_gAdapter_list.get(position).count)); 
		return relativeLayout;
	}
	
}
