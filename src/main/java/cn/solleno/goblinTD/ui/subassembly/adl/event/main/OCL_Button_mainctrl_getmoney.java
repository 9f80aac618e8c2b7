/*
 * Collects money from friends on click and hides the tip button once the collection succeeds.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

public class OCL_Button_mainctrl_getmoney implements View.OnClickListener
{
	private Service_Transaction	serviceTransaction			= null;
	private Context				context						= null;
	private ImageButton			button_mainctrl_getmoney_tip	= null;

	public OCL_Button_mainctrl_getmoney(Service_Transaction st, Context cont,
			ImageButton ibgetmoney_tip)
	{
		serviceTransaction = st;
		context = cont;
		button_mainctrl_getmoney_tip = ibgetmoney_tip;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			final ST_Wealth wealth = new ST_Wealth();
			// Example: 5 stored stages and 3 friends lead to money_getFromFriend(5, 3, onSavedCB).
			// onSavedCB is handed on to the wealth helper unchanged.
			final int sLevel = serviceTransaction.getArchive().mVo_Stage.size();
			final int fCount = serviceTransaction.service_Player.getVo().friends.size();
			int n = wealth.money_getFromFriend(sLevel, fCount, serviceTransaction.onSavedCB);

			// -1 marks failure. Any other result, including 0, counts as success.
			if (n != -1)
			{//表示获得好友金钱成功
				if (button_mainctrl_getmoney_tip.getVisibility() == View.VISIBLE)
				{
					button_mainctrl_getmoney_tip.setVisibility(View.GONE);
				}
			}
		}
		catch (Exception ex)
		{
			// Any exception, for example from the size calls or the wealth helper, is only
			// printed, and the tip button is left as it was.
			ex.printStackTrace();
		}
	}

}
