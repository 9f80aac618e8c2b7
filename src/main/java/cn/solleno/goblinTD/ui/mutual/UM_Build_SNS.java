/*
 * Builds only the display-side build components: build field, attack range, towers, level text and
 * instructions, plus a fresh ST_Tower_Enemy. Unlike the guide variant, it does not call the
 * parent's getInstance.
 */
package cn.solleno.goblinTD.ui.mutual;

import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_AttackRange;
import cn.solleno.goblinTD.ui.subassembly.US_BuildField;
import cn.solleno.goblinTD.ui.subassembly.US_BuildPosition;
import cn.solleno.goblinTD.ui.subassembly.US_Instructions;
import cn.solleno.goblinTD.ui.subassembly.US_Tower;
import cn.solleno.goblinTD.ui.subassembly.US_Tower_LevelText;

import java.net.MalformedURLException;

import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;

public class UM_Build_SNS extends UM_Build {

	
	
	public UM_Build_SNS(SurfaceScrollDetector mScrollDetector,
			Service_Transaction service_Transaction)
			throws MalformedURLException {
		super(mScrollDetector, service_Transaction);
	}

	protected void getInstance(UI_Mutual ui_Mutual) throws MalformedURLException{
		st_Tower_Enemy = new ST_Tower_Enemy();
		this.us_BuildField = new US_BuildField(service_Transaction);
		this.us_AttackRange = new US_AttackRange(service_Transaction);
		this.us_Tower =  new US_Tower(ui_Mutual,service_Transaction,mTowerAnimationListener);
		this.us_Tower_LevelText = new US_Tower_LevelText(service_Transaction);
		// The process, tower menu and build menu are set to null here, so any code reaching them
		// through this instance gets null.
		this.us_Tower_Process = null;
		this.us_TowerMenu = null;
		this.us_BuildMenu = null;
		// Passes null instead of a confirm listener, so picking a build position has no confirm
		// handler in this variant.
		this.us_BuildPosition = new US_BuildPosition(iTowerIconManagedUpdate,null);
		this.us_Instructions = new US_Instructions();
	}
	
}
