/*
 * Shows bag items, such as gems, in a BaseAdapter. The constructor sorts the given list in place
 * by ascending id. getView inflates bag_item, sets the drawable named item_<id> as the background,
 * and shows the item count.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Adapter_InlayGemList extends BaseAdapter{
	
	private Context context = null;
	/**
	 * 文件资源访问工具
	 */
	 private LayoutInflater mInflater = null;
	 private List<Vo_Item> vo_Items=null;
	 
	 private static final String ITEM_S = "item_%s";
	/**
	 * 构造函数
	 * @param c
	 */
	public Adapter_InlayGemList(Context c,List<Vo_Item> vo_Items) {
		// This sorts the caller's list itself. The comparator subtracts ids, so ids 3 and 7
		// compare as -4 and 3 comes first.
		Collections.sort(vo_Items, new Comparator<Vo_Item>() {

			@Override
			public int compare(Vo_Item object1, Vo_Item object2) {
				return object1.id - object2.id;
			}
		});
		context = c;
		mInflater=LayoutInflater.from(c);
		this.vo_Items = vo_Items;
	}

	@Override
	public int getCount() {
		return vo_Items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Vo_Item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View myView=null;
		// No holder is used, so both views are found again on every call.
		if(convertView==null){
			myView = mInflater.inflate(R.layout.bag_item, null);
		}else
			myView = convertView;
		ImageView iv_Preview= (ImageView)myView.findViewById(R.id.BagImageView);
		TextView textView =(TextView)myView.findViewById(R.id.BagTextView);
		try{
			// The drawable is looked up by the name item_<id>. A negative result clears the image
			// here instead of using a fallback as in GridViewAdapter.
			int pic = R_Util.getR_IntValueByClassName(String.format(ITEM_S,vo_Items.get(position).id),"drawable",context.getPackageName());
			if(pic < 0)
				pic = 0;
			
			iv_Preview.setBackgroundResource(pic);
			// The count is shown as its decimal text.
			textView.setText(new StringBuilder(String.valueOf(vo_Items.get(position).count)).toString());
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
		}		
		return myView;
	}

	
}
