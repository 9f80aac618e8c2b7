/*
 * Guide-flow copy of the attack toggle, driven by UI_Mutual_Guide. Each click inverts mAutoWave
 * and, if that starts automatic waves while no fight runs, marks a fight, toasts and spawns
 * enemies. It then hides the clicked view and shows the stored button. Finally sound() plays the
 * fight-start effect, which the guide auto subclass overrides to stay silent.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Guide;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;

public class OCL_Button_mainctrl_attack_off_Guide implements View.OnClickListener
{
	protected Service_Transaction	serviceTransaction			= null;

	/**
	 * The counterpart button that this handler reveals and enables once it hides its own view.
	 */
	private Button					button_mainctrl_attack_auto	= null;

	private UI_Mutual_Guide			ui_Mutual					= null;

	public OCL_Button_mainctrl_attack_off_Guide(Service_Transaction st, Context cont, Button btn,
			UI_Mutual_Guide umf)
	{
		serviceTransaction = st;
		button_mainctrl_attack_auto = btn;
		ui_Mutual = umf;
	}

	@Override
	public void onClick(View view)
	{
		// The state change must come before sound() so that a fight begun by this click is already
		// flagged when the sound check runs.
		setAttackButton(serviceTransaction, view, button_mainctrl_attack_auto);
		sound();
	}

	protected void sound()
	{
		// mFighting is never reset by this class, so toggling automatic waves off during a fight
		// still plays the sound.
		if (serviceTransaction.getArchive().mFighting)
		{
			serviceTransaction.getArchive().mSound.sound_beginFight.play();
		}
	}

	private void setAttackButton(Service_Transaction st, View declareView, View assetView)
	{
		st.getArchive().mAutoWave = !st.getArchive().mAutoWave;
		// Only the off-to-on transition outside a fight spawns enemies. If mFighting is already
		// true, just the flag and the buttons change.
		if (st.getArchive().mAutoWave && !st.getArchive().mFighting)
		{
			st.getArchive().mFighting = true;

			US_Toast.makeText(st.getContext(), R.string.gaming_stage_waveStart, Toast.LENGTH_LONG)
					.show();
			// 敌方出怪
			ui_Mutual.um_Attack.us_Enemy.EnemyAppear();
		}
		assetView.setVisibility(View.VISIBLE);
		assetView.setEnabled(true);
		assetView.invalidate();
		declareView.setVisibility(View.INVISIBLE);
		declareView.setEnabled(false);
		declareView.invalidate();

	}
}
