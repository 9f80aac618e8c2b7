/*
 * Toggles the boss caption panel on a button click. When no panel is recorded it opens one for the
 * current stage level; otherwise it dismisses the recorded one.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_FullBossCaptionPanl;

public class OCL_Button_mainctrl_BossIllustrations implements View.OnClickListener
{
	private Service_Transaction		serviceTransaction	= null;
	private Context					context				= null;

	public OCL_Button_mainctrl_BossIllustrations(Service_Transaction st, Context cont)
	{
		serviceTransaction = st;
		context = cont;
	}

	@Override
	public void onClick(View view)
	{
		// The static currFullBossCaptionPanl is the only open-state check. The level is read from
		// the stage service on each click, so it follows the stage being played.
		if (US_FullBossCaptionPanl.currFullBossCaptionPanl == null)
		{
			US_FullBossCaptionPanl
					.create(US_FullBossCaptionPanl.asynchronousDialogListener,
							serviceTransaction.service_Stage.getVo().level);
		}
		else
		{
			US_FullBossCaptionPanl.currFullBossCaptionPanl.dismiss();
		}
	}
}
