/*
 * Shows an item's use description in a dialog. A subclass supplies the numeric ID, and run turns
 * it into a string resource name, looks that resource up in the app package and displays its text
 * in blue.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.graphics.Color;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.TextStyle;

import java.net.MalformedURLException;

/**
 * 按物品ID显示使用说明的命令
 */
public abstract class Cmd_Item_ID_UD extends Cmd_ItemBase {
	
	
	public Cmd_Item_ID_UD(Service_Transaction serviceTransaction,ST_Wealth st)throws MalformedURLException {
		super(serviceTransaction,st);

	}

	@Override
	public void run() {
		// The key is built from the ID alone, so an ID of 7 gives "item_7_useDescription".
		String key = String.format("item_%s_useDescription", getID());
		// The name is looked up in the "string" resource class of the context's own package, and
		// the resulting int is what getString reads below.
		int KeyID = R_Util.getR_IntValueByClassName(key, "string", serviceTransaction.getContext().getPackageName());
		US_dialog.create(new ADL_Dialog(), null, new CharSequence[] { TextStyle.getStyleTextCharSequence( serviceTransaction.getContext().getString(KeyID),
		                Color.BLUE) });
	}

	/**
	 * Supplies the ID that run places in the resource key.
	 */
	protected abstract int getID();
}
