/*
 * Click handler that flips the automatic-wave flag in the archive and starts a fight if that flag
 * just turned on while idle. It then swaps which of two attack buttons is shown and plays the
 * fight-start sound. The clicked view and the constructor's button trade places, so each click
 * hides itself and reveals the other. The auto subclass reuses this flow with sound() silenced.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;

public class OCL_Button_mainctrl_attack_off implements View.OnClickListener
{
	protected Service_Transaction	serviceTransaction			= null;

	/**
	 * The button that becomes visible and enabled after this handler's view is clicked.
	 */
	private Button					button_mainctrl_attack_auto	= null;

	private UI_Mutual				ui_Mutual					= null;

	public OCL_Button_mainctrl_attack_off(Service_Transaction st, Context cont, Button btn,
			UI_Mutual umf)
	{
		serviceTransaction = st;
		button_mainctrl_attack_auto = btn;
		ui_Mutual = umf;
	}

	@Override
	public void onClick(View view)
	{
		// Order matters here: setAttackButton may set mFighting first, so a click that starts a
		// fight also makes sound() play.
		setAttackButton(serviceTransaction, view, button_mainctrl_attack_auto);
		sound();
	}

	protected void sound()
	{
		// Plays whenever a fight is running, not only when one just began. With mAutoWave and
		// mFighting both true, a click clears mAutoWave and still plays the sound.
		if (serviceTransaction.getArchive().mFighting)
		{
			serviceTransaction.getArchive().mSound.sound_beginFight.play();
		}
	}

	private void setAttackButton(Service_Transaction st, View declareView, View assetView)
	{
		// Example: mAutoWave false and mFighting false become true and true, followed by a toast
		// and the enemy spawn. Turning the flag off never clears mFighting.
		st.getArchive().mAutoWave = !st.getArchive().mAutoWave;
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
