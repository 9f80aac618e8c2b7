/*
 * Starts the tower's forecast passive through its attack instance, then puts the shared
 * interaction UI's gunsight into cooldown and hides it.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class Listener_Tower_OpenForeCasetTime_B_Start implements
		IListener_Tower_OpenForeCasetTime_B_Start {

	@Override
	public void action(Vo_Tower vo) {
		vo.attackInstance.getForecastPassiveInstance().OpenForeCasetTime_B();

		// The cast assumes the shared UI singleton is a UI_Mutual; any other subclass would throw
		// ClassCastException here.
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		um.um_Attack.us_Gunsight.setCd(true);
		um.um_Attack.us_Gunsight.dismiss();
	}

}
