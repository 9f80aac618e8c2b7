/*
 * Build menu that, after the base show, shows or hides an animated build-tower hint button
 * according to stGlobal.help_Trigger(1).
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageButton;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

/**
 * 建塔菜单模块-助手版
 */
public class US_BuildMenu_Guide extends US_BuildMenu {
	public US_BuildMenu_Guide(Service_Transaction serviceTransaction)
			throws MalformedURLException {
		super(serviceTransaction);
	}
	
	@Override
	public void show() {
		super.show();
		
		TipsForNovices2();
	}

	protected void TipsForNovices2() {
		if (stGlobal != null){
			// When triggered, the hint's drawable must be an AnimationDrawable; it starts only if
			// the button was not already visible, so repeated shows do not restart it.
			if (stGlobal.help_Trigger(1)){
				findView();
				if (button_buildmenu_build_tower_tip != null && button_buildmenu_build_tower_tip.getVisibility() != View.VISIBLE){
					((AnimationDrawable)button_buildmenu_build_tower_tip.getDrawable()).start();
					button_buildmenu_build_tower_tip.setVisibility(View.VISIBLE);
				}
			} else {
				findView();
				if (button_buildmenu_build_tower_tip != null && button_buildmenu_build_tower_tip.getVisibility() != View.GONE){
					button_buildmenu_build_tower_tip.setVisibility(View.GONE);
				}
			}
		}
	}

	protected void findView() {
		// The button is looked up again on every call, which requires the context to be a
		// GameActivity; a missing view leaves the field null, and the checks above skip it.
		button_buildmenu_build_tower_tip = (ImageButton) ((GameActivity) serviceTransaction.getContext()).findViewById(R.id.button_buildmenu_build_tower_tip);
	}
}
