/*
 * Buys a healing action in the challenge screen. The confirm text shows the two "CHA/1/6" config
 * values. On confirmation, doit requires at least one item 419 in the bag, spends P1 of item 118
 * and one item 419, then passes P2 to money_set and refreshes the second main-control button of
 * the open challenge panel. Each step runs only if the previous one returned true, and any false
 * result ends in a toast.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.chall;

import android.content.Context;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Challenge;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main_Challenge;
import cn.solleno.goblinTD.vo.Vo_Item;

public class OCL_Chall_bm2 extends OnClickListener_Chall_Magic {

	public OCL_Chall_bm2(Service_Transaction serviceTransaction, Context context, UI_Mutual uiMutual) {
		super(serviceTransaction, context, uiMutual);
	}

	@Override
	protected boolean willRun() {
		return true;
	}

	@Override
	protected String getMess(Service_Transaction serviceTransaction) {
		String data = serviceTransaction.getContext().getString(R.string.chall_Medical_Q);
		int priceG = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "6", "P1");
		int price = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "6", "P2");
		// The format string receives P2 first and P1 second, both as absolute values, so swapping
		// the arguments would swap the numbers shown in the prompt.
		data = String.format(data, Math.abs(price), Math.abs(priceG));
		
		return data;
	}

	@Override
	protected void onCannel() {
		
	}

	@Override
	protected void doit(Service_Transaction serviceTransaction) {
		try {
			ST_Wealth st_Wealth = new ST_Wealth();
			
			int iCount = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "6", "P1");
			int money = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "6", "P2");
			
			boolean b = true;
			
			Vo_Item item = st_Wealth.item_getBag(419);
			
			// Checking item 419 before anything is spent means a missing 419 costs no item 118.
			if (item != null && item.count > 0) {
				b = true;
			} else {
				b = false;
			}
			
			if (b) {
				b = st_Wealth.item_use(118, iCount, true, null);
			}
			
			if (b) {
				b = st_Wealth.item_use(419, 1, true, null);
			}
			
			if (b) {
				st_Wealth.money_set(money, false, null);
				// The cast assumes the challenge panel is open and holds this listener type; any
				// exception here is caught below and only printed.
				ADL_CtrlPanl_Main_Challenge adlCtrlPanlMain = (ADL_CtrlPanl_Main_Challenge) US_CtrlPanl_Main_Challenge.currDialog.getAsynchronousDialogListener();
				adlCtrlPanlMain.reflush_button_mainctrl_2(st_Wealth);
			} else {
				US_Toast.makeText(serviceTransaction.getContext(), R.string.chall_Medical_fail, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
