/*
 * Reads pay plans from properties keyed pay_<n>_dollar and pay_<n>_gold and turns each into a
 * Vo_PayInfo with a formatted description.
 */
package cn.solleno.goblinTD.serivce.base;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.vo.Vo_PayInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Service_Pay {
	private Properties prop = null;
	private Context context = null;
	public Service_Pay(Properties properties_cf_pay,Context context) {
		this.prop=properties_cf_pay;
		this.context=context;
	}
	
	public List<Vo_PayInfo> getAllPayPlan(){
		List<Vo_PayInfo> list=new ArrayList<Vo_PayInfo>();
		try {
			// Plans are numbered from 1 and read until the first gap, so at most 99 are collected.
			// A missing key throws inside getPayInfo and the catch ends the loop; a negative value
			// returns null and breaks.
			for(int i=1;i<100;i++)
			{
				Vo_PayInfo aim=this.getPayInfo(i);
				if(aim!=null)
					list.add(this.getPayInfo(i));
				else
					break;
			}
		} catch (Exception e) {
		}
		return list;
	}
	
	public Vo_PayInfo getPayInfo(int id) {
		Vo_PayInfo payInfo = new Vo_PayInfo();
		String fname = String.format("pay_%s_dollar", id);
		Log.i("getPayInfo", fname);
		float dollar = Float.parseFloat(this.prop.get(
				fname).toString());
		 fname = String.format("pay_%s_gold", id);
		float gold = Float.parseFloat(this.prop.get(
				fname).toString());
		payInfo.data.dollar = dollar;
		payInfo.data.gold = gold;
		payInfo.description=String.format(context.getString(R.string.shop_payinfo), payInfo.data.getRate());
		// A negative dollar or gold value, or NaN since its comparisons are false, makes the plan
		// null.
		if (!(payInfo.data.dollar >= 0 && payInfo.data.gold >= 0))
			payInfo = null;
		return payInfo;
	}
}
