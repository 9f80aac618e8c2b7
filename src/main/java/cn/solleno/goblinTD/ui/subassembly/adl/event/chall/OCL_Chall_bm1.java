package cn.solleno.goblinTD.ui.subassembly.adl.event.chall;

import android.content.Context;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Synthesis;

import java.util.List;

/**
 * Confirmed action that spends the "CHA 1 7" P1 amount of item 118 and then raises every gem in
 * the bag by the P2 number of levels.
 */
public class OCL_Chall_bm1 extends OnClickListener_Chall_Magic {
	public OCL_Chall_bm1(Service_Transaction serviceTransaction, Context context, UI_Mutual uiMutual) {
		super(serviceTransaction, context, uiMutual);
	}

	@Override
	protected boolean willRun() {
		return true;
	}

	@Override
	protected void onCannel() {
	}

	@Override
	protected String getMess(Service_Transaction serviceTransaction) {
		String data = serviceTransaction.getContext().getString(R.string.chall_upGem_Q);
		int priceG = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "7", "P1");
		int price = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "7", "P2");
		// The format string takes the level gain first and the cost second, and Math.abs means a
		// negative config value still shows as a positive number.
		data = String.format(data, Math.abs(price), Math.abs(priceG));
		
		return data;
	}

	@Override
	protected void doit(Service_Transaction serviceTransaction) {
		try {
			ST_Wealth st_Wealth = new ST_Wealth();
			
			int iCount = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "7", "P1");
			int uplevel = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "7", "P2");
			
			// Gems are only raised when item_use reports that the full cost was paid.
			boolean b = st_Wealth.item_use(118, iCount, true, null);
			if (b) {
				List<Vo_Item> list = st_Wealth.item_getGemFormBag();
				for (Vo_Item vo_Item : list) {
					// Each Vo_Item is changed in place, so the change is only seen where the bag
					// list holds the same objects.
					upGem(uplevel, vo_Item);
				}
			} else {
				US_Toast.makeText(serviceTransaction.getContext(), R.string.chall_upGem_fail, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The level is the last decimal digit of the id. With uplevel 2 and a max of 9, an id ending
	 * in 3 gives 3+2=5, which is within 9, so the id goes up by 2. Gems that would pass the
	 * bound keep their id unchanged.
	 */
	private void upGem(int uplevel, Vo_Item vo_Item) {
		// the last digit of the id is the gem level
		int id = vo_Item.id % 10;
		id = id + uplevel;
		if (id <= Vo_Synthesis.SynthesisLeveMax) {
			vo_Item.id = vo_Item.id + uplevel;
		}
		
	}

}
