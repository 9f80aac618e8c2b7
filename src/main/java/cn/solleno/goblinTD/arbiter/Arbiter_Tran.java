/*
 * Each run scans the archive's sailing HAB list for entries whose period has passed by the clock's
 * GMT time. It collects the items that HAB_getResult returns with a positive count, and if any
 * were collected, it shows them in a HabReturn panel posted to the GameActivity handler.
 */
package cn.solleno.goblinTD.arbiter;

import android.os.Handler;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_HabReturn;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_HabReturn;
import cn.solleno.goblinTD.vo.Vo_HAB;
import cn.solleno.goblinTD.vo.Vo_Item;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class Arbiter_Tran implements Runnable {
	private Service_Transaction service_Transaction = null;
	private ST_Wealth stWealth = null;
	
	public Arbiter_Tran(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
		try {
			stWealth = new ST_Wealth();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void run() {
		List<Vo_Item> list = new ArrayList<Vo_Item>();
		for (int i = 0; i < service_Transaction.getArchive().mSetSailHAB.size();) {
			Vo_HAB hab = service_Transaction.getArchive().mSetSailHAB.get(i);
			if(hab.period.isOverTime(service_Transaction.service_Clock.getClockGmtTime())){
				try {
					Vo_Item itemTmp = this.stWealth.HAB_getResult(null);
					if(itemTmp != null && itemTmp.count > 0){
						list.add(itemTmp);
						// 列表可能已变化，从头重新检查
						i = 0;
						continue;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			i++;
		}
		
		this.showTipes(list);
	}
	
	private void showTipes(final List<Vo_Item> list) {
		if (list != null && list.size() > 0)
			try {
				Handler handler = ((GameActivity) Service_Transaction
						.getInstance().getContext()).mHandler;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This runs on the handler's thread; any open panel is dismissed before a
						// new one is created with the collected items.
						if (US_HabReturn.currPanl != null)
							US_HabReturn.currPanl.dismiss();
						US_HabReturn.create(new ADL_HabReturn(), list);
					}
				});
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
	}
}
