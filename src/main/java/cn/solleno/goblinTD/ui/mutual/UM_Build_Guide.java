/*
 * Swaps guide-mode build position and build menu components into UM_Build, and routes build
 * confirmations through a guide build dialog. getInstance first lets the parent build its
 * components, then replaces us_BuildPosition and us_BuildMenu. While that dialog is showing,
 * asynchronousDialogListener1 switches scene touch off, and it switches touch back on after
 * dismissal once the build field is restored. A confirmed tower takes the ZB's id and coordinates
 * before it is added and its state updated.
 */
package cn.solleno.goblinTD.ui.mutual;

import cn.solleno.goblinTD.event.ui.IListener_OnBuildPositionConfirm;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_BuildDialog_Guide;
import cn.solleno.goblinTD.ui.subassembly.US_BuildMenu_Guide;
import cn.solleno.goblinTD.ui.subassembly.US_BuildPosition;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;

import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class UM_Build_Guide extends UM_Build {
	
	
	public UM_Build_Guide(SurfaceScrollDetector mScrollDetector,
			Service_Transaction service_Transaction)
			throws MalformedURLException {
		super(mScrollDetector, service_Transaction);
	}

	/**
	 * The two assignments come after the super call so they take effect over whatever the parent's
	 * getInstance sets for these fields.
	 */
	protected void getInstance(UI_Mutual ui_Mutual) throws MalformedURLException{
		super.getInstance( ui_Mutual);
		this.us_BuildPosition = new US_BuildPosition(iTowerIconManagedUpdate,getBuildPositionConfirm());
		this.us_BuildMenu = new US_BuildMenu_Guide(service_Transaction);
	}

	protected AsynchronousDialogListener asynchronousDialogListener1 = new AsynchronousDialogListener() {
		public void onShow(final AsynchronousDialog pAsynchronousDialog) {
			
		}

		public void onShowed(final AsynchronousDialog pAsynchronousDialog) {
			// Both scene-level touch and touch areas are disabled once the dialog is visible, so
			// taps do not reach the map underneath.
			archive.mScene.setOnSceneTouchListenerEnabled(false);
			archive.mScene.setAreaTouchEnabled(false);
		}

		public void onDismiss(final AsynchronousDialog pAsynchronousDialog) {
			// The build field is restored before touch is switched back on, which reverses what
			// onShowed did.
			us_BuildField.restoreBuildField();
			archive.mScene.setOnSceneTouchListenerEnabled(true);
			archive.mScene.setAreaTouchEnabled(true);
		}
	};

	
	
	protected IListener_OnBuildPositionConfirm getBuildPositionConfirm(){
		return new IListener_OnBuildPositionConfirm() {

			@Override
			public void onConfirm(ZB zb, int towerType) {
				// Opens the guide build dialog for this ZB and tower type; it reports back through
				// asynchronousDialogListener1 and the listener from
				// getIListener_OnBuildConfirmClick.
				US_BuildDialog_Guide.create(zb, towerType, asynchronousDialogListener1,getIListener_OnBuildConfirmClick());
			}

			@Override
			public void onConfirm(Vo_Tower tower, ZB zb) {
				// Copies the ZB's id and coordinates onto the tower so it sits at the confirmed
				// spot; the tower is added before its state is updated.
				tower.id = zb.id;
				tower.x = zb.x;
				tower.y = zb.y;
				us_Tower.addTower(tower,iListenerOnTowerClick);
				us_Tower.updateTowerState(tower);
			}

		};
	}
}
