package cn.solleno.goblinTD.serivce.transaction;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.vo.Vo_RDs;

import java.net.MalformedURLException;

/**
 * 科技调用服务
 */
public class ST_RD_Calls extends ST_Wealth {
	
	/**
	 * A separate wealth instance takes upgrade payments, while clearing uses this object's own
	 * inherited money_set.
	 */
	private ST_Wealth stWealth = null;

	public ST_RD_Calls() throws MalformedURLException {
		super();
		stWealth = new ST_Wealth();
	}
	
	/**
	 * 添加事件
	 */
	public Vo_RDs getRds() {
		Vo_RDs rds = service_Transaction.service_RD.getVo();
		
		// Listeners are attached only when one is missing, so repeat calls keep the existing ones.
		if(rds.listener_RD_Clear == null || rds.listener_RD_Done == null)
			Init_Event.init_Event(rds);
		
		return rds;
	}
	
	/**
	 * 是否可以升级RD
	 * @param id rd 内置ID
	 */
	public boolean rd_isCanLevelUp(int id) {
			return service_Transaction.service_RD.canLevelUp(id);
	}
		
	/**
	 * 提取升级价格
	 * @param id 内置的ID
	 */
	public int rd_getLevelupPrice(int id) {
			return service_Transaction.service_RD.getLevelupPrice(id);
	}
	
	/**
	 * 升级RD
	 * @param id rd 内置ID
	 * @param onSavedCB 
	 * @throws Exception 
	 */
	public int rd_UpLevel(int id, ISaveable.IOnSavedCB onSavedCB) throws Exception {		
		
		// The price is read before levelUp, since the level rises and the price may change
		// afterwards.
		int price = rd_getLevelupPrice(id);
		
		service_Transaction.service_RD.levelUp(id);
		
		Vo_RDs vo_RDs = service_Transaction.service_RD.getVo();
		Init_Event.init_Event(vo_RDs);
		// Listeners get the price as a negative amount.
		vo_RDs.listener_RD_Done.action(price * -1);
		
		stWealth.money_set(price * -1, false, null);
		
		if(onSavedCB != null)
			service_Transaction.save(onSavedCB);
		
		return price;
	}
	
	/**
	 * 清空模拟 
	 * @param onSavedCB 
	 */
	public int rd_ClearRDLevel(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// The fee is charged first, so the clear runs and its listener fires only when it is paid.
		int cost;
		int moneyG = (int) service_Transaction.service_Conf.getParams(service_Transaction.getContext(), "RTP", "1","ALL","Clearprice");
		
		// The clear and refund happen only when the balance after the fee stays at zero or above;
		// otherwise -1 is returned and nothing is saved.
		if(money_set(moneyG * -1, true, null) >= 0){
			cost = service_Transaction.service_RD.clearRDs();
			
			Vo_RDs vo_RDs = service_Transaction.service_RD.getVo();
			Init_Event.init_Event(vo_RDs);
			vo_RDs.listener_RD_Clear.action(cost);
			
			money_set(cost, false, null);
			
			if(onSavedCB != null)
				service_Transaction.save(onSavedCB);
		}
		else
			cost = -1;
		
		return cost;
	}
	
}
