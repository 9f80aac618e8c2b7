/*
 * Handles treasure chest drops: rolling whether a chest drops, picking an item from the drop
 * table, granting the reward and showing a toast. ShowToast_Item first adds the chest's
 * VirtualGoodsNum through stWealth, then rolls getBOXItem and grants the picked item through
 * stWealth. When the item is tied to a hero, stHero's CanBuy check is used. The result goes to
 * showToast_getFall, which posts a custom toast to the GameActivity handler so it is shown on that
 * handler's thread.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.graphics.Color;
import android.os.Handler;
import android.widget.Toast;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.ui.subassembly.US_Toast_GetFall;
import cn.solleno.goblinTD.vo.Vo_ItemFlop;
import cn.elromex.common.R_Util;
import cn.elromex.common.math.MathPlus;
import cn.elromex.common.ui.TextStyle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**宝箱逻辑层<br/>
 * 
 */
public class ST_ItemFlop extends ST_Base {
	/**
	 * Replaced by the service's data on each getBOXItem call.
	 */
	private  List<Vo_ItemFlop> flops = new ArrayList<Vo_ItemFlop>();
	private Handler handler = null;
	private ST_Wealth   stWealth   = null;
	private ST_Hero     stHero     = null;

	public ST_ItemFlop() throws MalformedURLException {
		stWealth = new ST_Wealth();
		stHero   = new ST_Hero();
	}


	/**
	 * 获取是否可以掉物品，掉物品失败返回null
	 * @return
	 */
	public Vo_ItemFlop getFlopItem() {
		Vo_ItemFlop flop = this.service_Transaction.service_ItemFlop.getBaoBox();
		// The chest's Pbly times 1000 is rolled against 1000; a failed roll gives null, meaning
		// nothing drops.
		if (!MathPlus.isBingo(flop.Pbly * 1000, 1000)) {
			flop = null;
		}
		return flop;
	}

	/**宝箱逻辑：<br/>
	 * 依次按概率判定各 Vo_ItemFlop；命中 VirtualGoods 为true 的项时结束，不返回物品；
	 * 否则物品被平均分为 100/物品id总数 的物品块，命中即返回<br/>
	 * 
	 * @return
	 */
	public Vo_ItemFlop getBOXItem() {
		flops = this.service_Transaction.service_ItemFlop.getData();
		Vo_ItemFlop flop = null;
		for (Vo_ItemFlop item : flops) {
			// Each entry gets its own roll; a missed entry passes play on to the next one.
			if (!MathPlus.isBingo(item.Pbly * 1000, 1000)) {
				continue;
			}
			if (item.VirtualGoods) {
				// A hit on a virtual-goods entry ends the search, and the method returns null
				// because flop is set only when an item is picked.
				break;
			} else {
				String[] st = item.ItemCode.split(",");
				int Total = 100;
				// Total / st.length is integer division, so three codes give py = 33 and the three
				// rolls use 33 out of 100, 67 and 34 in turn.
				float py = Total / st.length;
				for (String s : st) {
					if (MathPlus.isBingo(py, Total)) {
						// The table entry is changed in place: its id and Item are replaced with
						// the picked code's item.
						flop = item;
						flop.id = Integer.parseInt(s);
						try {
							flop.Item = this.service_Transaction.service_Item.getItemInfo(flop.id);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						return flop;
					}
					// Shrinking Total raises the odds for later codes; if every code misses, the
					// next entry is tried.
					Total -= py;
				}
			}
		}
		return flop;
	}

	 public void ShowToast_Item(Vo_ItemFlop flop,ISaveable.IOnSavedCB onSavedCB) throws Exception{
	    	
	    	//金币添加
	    	stWealth.money_set(this.service_Transaction.service_ItemFlop.getBaoBox().VirtualGoodsNum, false, null);
	    	Vo_ItemFlop boxItemFlop = this.getBOXItem();
	    	if (null!=boxItemFlop) {
	          try{
	    		if (boxItemFlop.VirtualGoods) {
	    			stWealth.money_set(boxItemFlop.VirtualGoodsNum, true,null);
				}else{
					if (boxItemFlop.Item.data!=-1) {
						// Item.data other than -1 is passed to CanBuy as a hero id; if the player
						// already has that hero, the reward is dropped and null is shown.
						if(stHero.CanBuy(boxItemFlop.Item.data)){
	             			if(!stWealth.item_get(boxItemFlop.Item.id,boxItemFlop.ItemCount,onSavedCB)){
	    	             		boxItemFlop = null;
	    	             	}
	             		}else {
	             			boxItemFlop = null;
	             		}
					}else {
						if(!stWealth.item_get(boxItemFlop.Item.id,boxItemFlop.ItemCount,onSavedCB)){
			             		boxItemFlop = null;
			             	}
					}
				}
	    	 }catch (Exception e) {
	    		 // A failed grant is only printed, so boxItemFlop keeps its value and the toast
	    		 // may still name the item.
	    		 e.printStackTrace();
	    	 }
	    }
	    showToast_getFall(this.service_Transaction,flop,boxItemFlop);

	}
	/**
	 * 展示消息
	 * @param serviceTransaction
	 * @param flop
	 * @param boxFlop
	 */
	public void showToast_getFall(final Service_Transaction serviceTransaction,final Vo_ItemFlop flop,Vo_ItemFlop boxFlop){
		 String title = serviceTransaction.getContext().getString(R.string.gaming_e_getfall_title);
	     String des02 = serviceTransaction.getContext().getString(R.string.gaming_e_getfall);
		 // A null boxFlop means nothing was won, and no toast is shown.
		 if (null!=boxFlop) {
			if (boxFlop.VirtualGoods==true) {
				des02 = String.format(des02,
						boxFlop.VirtualGoodsNum,serviceTransaction.getContext().getString(R.string.gaming_e_getfall_gold),flop.VirtualGoodsNum,serviceTransaction.getContext().getString(R.string.gaming_e_getfall_Silver));
				final int pic = R.drawable.g_coin;
				TextStyle.getStyleTextCharSequence(des02,Color.RED);
		        final CharSequence cs = TextStyle.getStyleTextCharSequence(des02,Color.RED);
		        showToast_getFall(serviceTransaction,title,pic,cs);
			}else {
				// The icon is found by drawable name "item_" plus the item id.
				final int pic = R_Util.getR_IntValueByClassName(String.format("item_%s", boxFlop.Item.id), "drawable", serviceTransaction.getContext().getPackageName());
				des02 = String.format(des02,boxFlop.ItemCount,
						boxFlop.Item.name,flop.VirtualGoodsNum,serviceTransaction.getContext().getString(R.string.gaming_e_getfall_Silver));
				TextStyle.getStyleTextCharSequence(des02,Color.RED);
		        final CharSequence cs = TextStyle.getStyleTextCharSequence(des02,Color.RED);
		        showToast_getFall(serviceTransaction,title,pic,cs);
			}
		 }
	}

	private void showToast_getFall(final Service_Transaction serviceTransaction,final String title,final int pic,final CharSequence cs){
		// The context must be a GameActivity; the toast is posted to its mHandler, and nothing is
		// shown when that handler is null.
		handler = ((GameActivity)serviceTransaction.getContext()).mHandler;
		if (null!=handler) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					US_Toast_GetFall.makeText(serviceTransaction.getContext(),title,cs,pic,Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
