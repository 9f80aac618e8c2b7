/*
 * Challenge-mode variant of the build control: it swaps in the challenge build and tower menus,
 * and caps how many towers can be built using a limit read from configuration.
 */
package cn.solleno.goblinTD.ui.mutual;

import cn.solleno.goblinTD.event.ui.IListener_OnBuildConfirmClick;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_BuildMenu_Challenge;
import cn.solleno.goblinTD.ui.subassembly.US_TowerMenu_Challenge;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;

import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;

public class UM_Build_Challenge extends UM_Build {

	public UM_Build_Challenge(SurfaceScrollDetector mScrollDetector,Service_Transaction service_Transaction) throws MalformedURLException {
		super(mScrollDetector, service_Transaction);
	}
	
	@Override
	protected void getInstance(UI_Mutual ui_Mutual) throws MalformedURLException{
		// The parent creates the default menus first; both are then replaced here with the
		// challenge versions, wired to the same listeners.
		super.getInstance(ui_Mutual);
		
		this.us_BuildMenu = new US_BuildMenu_Challenge(this.service_Transaction);
		this.us_TowerMenu = new US_TowerMenu_Challenge(this.service_Transaction, this.towerMenuEvent,
				this.upgradeListener,this.sellListener,this.sell411Listener,
				this.infoListener,this.inlayListener,this.modificationListener,this.moveListener);
	}
	
	@Override
	protected IListener_OnBuildConfirmClick getIListener_OnBuildConfirmClick(){
		IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick = new IListener_OnBuildConfirmClick() {
			
			public void onClick(ZB zb, int towerType, Vo_Worker[] workers) {
				try {
					// The tower limit is read from the configuration service with fixed keys and
					// truncated to int.
					int towerMax = (int) UM_Build_Challenge.this.service_Transaction.service_Conf.getParams(UM_Build_Challenge.this.service_Transaction.getContext(),
							"CHA", "1", "0", "P1");
					
					// Unlike the parent, this passes the limit to tower_Build; a null result adds
					// no sprite.
					Vo_Tower vo_Tower = UM_Build_Challenge.this.st_Tower_Enemy.tower_Build(towerMax,zb, towerType,workers,UM_Build_Challenge.this.service_Transaction.onSavedCB);
					if(vo_Tower!=null) UM_Build_Challenge.this.us_Tower.addTower(vo_Tower,UM_Build_Challenge.this.iListenerOnTowerClick);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		return iListenerOnBuildConfirmClick;
	}
	

}
