/*
 * Toggles a list row's selection for the add button. Each tap puts the row's user into
 * adl_af.add_map, keyed by its SN, or takes it out. It also shows or hides the row's check image.
 * OCL_af later reads and clears this map.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.solleno.goblinTD.vo.Vo_friend;

import java.util.Map;

/**
 * 单条列表table的点击事件
 * 
 */
public class OICL_List implements AdapterView.OnItemClickListener {

	private Service_Transaction serviceTransaction = null; // 交易服务器
	private ADL_AddFriend adl_af = null;
	private Activity activity = null;
	
	public OICL_List(ADL_AddFriend adl_af, Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
		this.adl_af = adl_af;
		this.activity = (Activity) serviceTransaction.getContext();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 中间对象，为下面显示的图
		ImageView IView = (ImageView) view.findViewById(R.id.iv_flist_item_use);
		
		// 根据点中的的items,然后由此对齐获取到该item的的vo内容，一个vo作为一个对象传递
		// 那么此处相当于先选出一个items集，再从此集中，获取此条
		Map<String, Object> row = (Map<String, Object>) parent.getAdapter().getItem(position);
		// Each adapter item must be a map whose "r_vo" entry holds a Vo_friend with a non-null
		// ofUser, or the cast or getSN call fails.
		Vo_friend friend = ((Vo_friend) row.get("r_vo"));
		
		// 添加用户至map中（存在），则删除。更换其中的右边的图片（第一次点击则显示图片；第二次点击则删除并且隐藏此图片） 
		// 之后，如果点击【添加】,则加载此map，进行【添加】操作
		String userId = friend.ofUser.getSN();
		
		// The key is the SN, so two rows with the same SN share one entry, and a tap on either
		// toggles it. Only the tapped row's image changes.
		if (adl_af.add_map.containsKey(userId)) {
			adl_af.add_map.remove(userId);
			IView.setVisibility(View.GONE);
		} else {
			adl_af.add_map.put(userId, friend.ofUser);
			IView.setVisibility(View.VISIBLE);
		}
	}
}
