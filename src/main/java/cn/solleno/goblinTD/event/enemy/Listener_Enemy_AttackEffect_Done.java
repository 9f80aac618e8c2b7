/*
 * Removes a finished effect sprite through the UI_Mutual singleton's buff service; the singleton
 * is fetched again into the field on every call instead of reusing an earlier value.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;

public class Listener_Enemy_AttackEffect_Done implements IListener_Enemy_AttackEffect_Done{

	UI_Mutual ui_Mutual = null;
	
	@Override
	public void Effect_Done(SpriteFam fam) {
		ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		ui_Mutual.um_Attack.us_Buff.removeBuff(fam);
	}
}
