/*
 * Opens the town info dialog for a tower on the world map. One configured instance can be copied
 * per tower with getNew, each copy carrying its own level. onClick closes any open town info
 * dialog through its static handle, then creates a new one for that level.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event;

import android.view.View;

import cn.solleno.goblinTD.ui.subassembly.US_TownInfo;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_TownInfo;

/**
 * 主界面塔点击事件(OCL_WMap_TowerClick)
 */
public class OCL_WMap_TowerClick implements View.OnClickListener,Cloneable {
	
	private int level = 0;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Object.clone makes a shallow copy, which works because the class implements Cloneable. The
	 * copy's level is then overwritten, and the original keeps its own level.
	 */
	public OCL_WMap_TowerClick getNew(int level) throws CloneNotSupportedException{
		OCL_WMap_TowerClick tmp = (OCL_WMap_TowerClick)clone();
		tmp.setLevel(level);
		return tmp;
	};
	
	
	@Override
	public void onClick(View arg0) {
		if(US_TownInfo.currDialogTowninfo!=null)
			US_TownInfo.currDialogTowninfo.dismiss();
		US_TownInfo.create(new ADL_TownInfo(),level);
	}
}
