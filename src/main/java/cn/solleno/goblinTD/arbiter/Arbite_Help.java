/*
 * Shows start-up help texts as dialogs while the transaction is in mode 1 or 3. The constructor
 * loads the list of help texts. Each run asks the global service whether help number i+1 should
 * trigger. Each triggered text that has not been shown yet is styled and handed to the activity's
 * handler to open a dialog.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.elromex.common.ui.TextStyle;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;

/**
 * 帮助数据仲裁器
 * 
 */
public class Arbite_Help implements Runnable {

	private Service_Transaction serviceTransaction = null;
	private ST_Global stGlobal = null;
	private List<String> list = null;
	/**
	 * Indexes of texts already shown, so each help text appears at most once per instance.
	 */
	private HashMap<Integer, CharSequence> hasView = null;

	public Arbite_Help(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
		try {
			stGlobal = new ST_Global();
			list = this.serviceTransaction.service_Help
					.getAllStartHelp();
			hasView = new HashMap<Integer, CharSequence>();
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void run() {
		if (serviceTransaction.getCurrMode() == 1
				|| serviceTransaction.getCurrMode() == 3)
			TriggerHelp();
	}

	private void TriggerHelp() {
		for (int i = 0; i < list.size(); i++) {
			// Trigger numbers are one-based while the list and map indexes are zero-based, so list
			// entry 0 is checked as help 1.
			if (stGlobal.help_Trigger(i + 1) && !hasView.containsKey(i)) {
				final CharSequence data = TextStyle.getStyleTextCharSequence(
						list.get(i), 0xFF0000FF);
				// The text is recorded before posting, so a later run cannot queue the same dialog
				// twice.
				hasView.put(i, data);
				((GameActivity) this.serviceTransaction.getContext()).mHandler
						.post(new Runnable() {
							@Override
							public void run() {
								US_dialog.create(new ADL_Dialog(), null, new CharSequence[] { data });
							}
						});
			}
		}
	}
}
