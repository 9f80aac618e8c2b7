/*
 * Handles a chest opening by passing the chest's item to ST_ItemFlop.ShowToast_Item, together with
 * the Service_Transaction singleton's onSavedCB.
 */
package cn.solleno.goblinTD.event.Chest;

import cn.solleno.goblinTD.serivce.trans.ST_ItemFlop;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Chest;
import cn.solleno.goblinTD.vo.Vo_ItemFlop;

import java.net.MalformedURLException;

public class Listener_ChestOpen implements IListener_ChestOpen {

	@Override
	public void action(Vo_Chest vo) {
		
		Vo_ItemFlop tem = vo.Item;
		// A chest with a null Item does nothing; any exception from building or showing the toast
		// is only printed.
		if(tem != null){
			try {
				ST_ItemFlop chest = new ST_ItemFlop();
				chest.ShowToast_Item(tem,Service_Transaction.getInstance().onSavedCB);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
