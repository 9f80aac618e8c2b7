/*
 * Wraps research upgrades and resets from service_RD. Each call refreshes the research event
 * listeners, charges or refunds money, and saves only when a callback is given.
 */
package cn.solleno.goblinTD.serivce.trans;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.vo.Vo_RDs;

import java.net.MalformedURLException;

public class ST_RD_Calls extends ST_Wealth{

	/**
	 * A separate ST_Wealth used for the upgrade charge and the item-117 check; the refund in
	 * rd_ClearRDLevel goes through this object's own inherited money_set instead.
	 */
	private ST_Wealth stWealth=null;
	public ST_RD_Calls() throws MalformedURLException {
		super();
		stWealth=new ST_Wealth();
	}
	
	/**
	 * Sets up the clear and done listeners through Init_Event when either one is missing, before
	 * returning the VO.
	 */
	public Vo_RDs getRds() 
	{
		Vo_RDs m_vo_RDs=service_Transaction.service_RD.getVo();
		if (m_vo_RDs.listener_RD_Clear==null||m_vo_RDs.listener_RD_Done==null) 
		{
			Init_Event.init_Event(m_vo_RDs);
		}
		return m_vo_RDs;
	}

	public boolean rd_isCanLevelUp(int id) {
		return service_Transaction.service_RD.canLevelUp(id);
	}
	
	public int rd_getLevelupPrice(int id) {
		return service_Transaction.service_RD.getLevelupPrice(id);
	}
	
	public int rd_UpLevel(int id,ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// The price is taken before levelUp runs. The done listener and the wallet both receive it
		// negated; for example, price 50 becomes -50.
		int price=rd_getLevelupPrice(id);
		service_Transaction.service_RD.levelUp(id);
		Vo_RDs m_vo_RDs=service_Transaction.service_RD.getVo();
		Init_Event.init_Event(m_vo_RDs);
		m_vo_RDs.listener_RD_Done.action(price*-1);
		
		stWealth.money_set(price*-1,false, null);
		if (onSavedCB!=null) 
		{
			service_Transaction.save(onSavedCB);
		}
		return price;
	}

	public int rd_ClearRDLevel(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		float per=(float) service_Transaction.service_Conf.getParams(
				service_Transaction.getContext()
				,"IYX"
				,"1"
				,"117"
				,"P1"
				);
		
		// The clear listener is told the amount from clearRDs before the item-117 scaling. For
		// example, 200 with per 0.5 reports 200 but credits 100, with the cast to int dropping any
		// fraction.
		int add_or_subtract=service_Transaction.service_RD.clearRDs();
		Vo_RDs m_vo_RDs=service_Transaction.service_RD.getVo();
		Init_Event.init_Event(m_vo_RDs);
		m_vo_RDs.listener_RD_Clear.action(add_or_subtract);
		
		
		// item 117 in the bag scales the refund
		if(stWealth.item_getBag(117)!=null)
		{
			add_or_subtract=(int)((float)add_or_subtract*per);
		}
		
		money_set(add_or_subtract, false, null);
		if (onSavedCB!=null) 
		{
			service_Transaction.save(onSavedCB);
		}
		return add_or_subtract;
	}
	

	

	
}
