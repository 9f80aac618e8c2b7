/*
 * Toggles the friend dialog, but only when no fight is running. During a fight it shows a short
 * toast instead.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_FriendDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Friend;

public class OCL_Button_mainctrl_friend implements View.OnClickListener
{
	private Service_Transaction	serviceTransaction	= null;
	private Context				context				= null;

	public OCL_Button_mainctrl_friend(Service_Transaction st, Context cont)
	{
		serviceTransaction = st;
		context = cont;
	}

	@Override
	public void onClick(View v)
	{
		// mFighting is read fresh on every click, so the same button blocks or opens the dialog
		// depending on the archive state at that moment.
		if (!serviceTransaction.getArchive().mFighting)
		{
			// A non-null currDialog means a dialog is recorded, so the click dismisses it instead
			// of creating a second one.
			if (US_FriendDialog.currDialog == null)
			{
				US_FriendDialog.create(ADL_Friend.getInstance());
			}
			else
			{
				US_FriendDialog.currDialog.dismiss();
			}
		}
		else
		{
			US_Toast.makeText(context, context.getString(R.string.get_friends_fire),
					Toast.LENGTH_SHORT).show();
		}
	}
}
