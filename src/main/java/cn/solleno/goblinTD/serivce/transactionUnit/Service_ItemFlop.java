/*
 * Loads the item drop table from the IGT configuration group when constructed. Entry 0 becomes the
 * separate baoBox record, which is always a virtual-goods drop. Entries from 1 upward fill the
 * flops list until a read throws. For each entry, P1 gives the probability, P2 the amount and P3
 * an item code; a null code marks a virtual-goods drop.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.vo.Vo_ItemFlop;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: Service_ItemFlop
 * @Description: 掉落服务
 */
public class Service_ItemFlop {
	
	
	private Service_Conf service_Conf = null;
	private Context context = null;
	/**
	 * Filled by the constructor, and getData returns this list itself. Calling OnLoadData again
	 * appends another copy of every entry.
	 */
	private List<Vo_ItemFlop> flops =  new ArrayList<Vo_ItemFlop>();
	 
	private Vo_ItemFlop  baoBox = null;
	
	public Service_ItemFlop(Context context,Service_Conf service_Conf){
		
		this.context = context;
		this.service_Conf = service_Conf;
		
		OnLoadData();
		
	}
	
	public void OnLoadData(){
		
		baoBox = new Vo_ItemFlop();
		baoBox.VirtualGoods = true;
		// The float amount is truncated toward zero, so 2.9 becomes 2.
		baoBox.VirtualGoodsNum = Float.valueOf(P2(0)).intValue(); 
		baoBox.Pbly = P1(0);
		
		int i = 1;
		Vo_ItemFlop flop =null;
		// 逐条读取配置，读不到时结束
		while (true) {
			flop = new Vo_ItemFlop();
			try {
				flop.Pbly = P1(i);
				flop.ItemCode = P3(i);
				// With a null item code, the P2 value counts virtual goods; otherwise it is the
				// item count.
				if ( flop.ItemCode == null){
					flop.VirtualGoods = true;
					flop.VirtualGoodsNum = Float.valueOf(P2(i)).intValue(); 
				}else{
					flop.VirtualGoods = false;
					flop.ItemCount = Float.valueOf(P2(i)).intValue();
				}
				flops.add(flop);  
				i++;
			} catch (Exception e) {
					break;
			}
		}
	}

	public List<Vo_ItemFlop> getData(){
		return flops;
	}
	
	/**
	 * 
	 * @Title: P1
	 * @param code
	 * @return
	 */
	public float P1(int code) {
		float p = service_Conf.getParams(context, "IGT", "1",
				Integer.toString(code), "P1");
		return p;
	}

	/**
	 * 
	 * @Title: P2
	 * @return
	 */
	public float P2(int code) {
		float p = service_Conf.getParams(context, "IGT", "1",
				Integer.toString(code), "P2");
		return p;
	}

	public String P3(int code){
		String p = service_Conf.getParamsStr(context, "IGT", "1",
				Integer.toString(code), "P3");
		return p;
	}

	public Vo_ItemFlop getBaoBox() {
		return baoBox;
	}

	public void setBaoBox(Vo_ItemFlop baoBox) {
		this.baoBox = baoBox;
	}
	
	
	
}
