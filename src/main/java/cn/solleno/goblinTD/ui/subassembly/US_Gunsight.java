/*
 * Manages one aiming sprite for towers of type 5 or 6. show creates or re-shows it, touches on it
 * go to a scroll detector that drags it, and lifting the finger fires a bullet from the tower at
 * the sprite's center and then dismisses it. The mode field picks the lifecycle: 0 keeps one
 * sprite and toggles it between visible and invisible, while 1 creates it only on a manual request
 * and destroys it on dismiss. The gunsight and tower fields are set together in addGunsight and
 * cleared together on removal, and the cd flag blocks both show and creation.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.entity.scene.Sprite_Gunsight;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.buffer.BufferObject;

public class US_Gunsight {


	/** 瞄准层 */
	private ILayer layer_gunsight = null;

	/** 瞄准器精灵 */
	public Sprite_Gunsight gunsight = null;

	/**
	 * The tower the gunsight belongs to, set along with it in addGunsight; a bullet is fired on
	 * release only while both are non-null.
	 */
	private Sprite_Tower tower = null;

	private boolean cd = false;

	/**
	 * Defaults to 1. Values other than 0 or 1 make show and dismiss do nothing.
	 */
	private int mode = 1;

	public US_Gunsight() {
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		layer_gunsight = um.mScene.getLayer(17);
	}

	/** 添加瞄准器 */
	private void addGunsight(Sprite_Tower tower) {
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		// Precondition: tower must not be null, since its vo is read here. The early return keeps
		// at most one gunsight at a time and skips level-0 towers and towers of other types.
		if (gunsight != null || isCd() || tower.getVo().build.level == 0 || !(tower.getVo().type == 5 || tower.getVo().type == 6)) {
			return;
		}
		this.tower = tower;
		gunsight = new Sprite_Gunsight(Sprite_Gunsight.getSpriteParameter(tower)) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Forwards each touch on the sprite to the detector, so drags and releases reach
				// onScroll.
				detector.onTouchEvent(pSceneTouchEvent);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		um.mScene.registerTouchArea(gunsight);
		layer_gunsight.addEntity(gunsight);
	}

	/** 移除瞄准器 */
	private void removeGunsight() {
		if (gunsight != null) {
			final UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();

			// Unregistering right away stops further touches, while the entity stays on the layer
			// until the update thread removes it and frees its texture buffer.
			um.mScene.unregisterTouchArea(gunsight);

			// The field is nulled before the deferred removal runs, so the runnable keeps its own
			// reference.
			final Sprite_Gunsight removedGunsight = gunsight;
			gunsight = null;

			um.mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					layer_gunsight.removeEntity(removedGunsight, new BufferObject[]{removedGunsight.getTextureRegion().getTextureBuffer()});
				}
			});
			tower = null;
		}
	}

	/** 设置瞄准器可见 */
	private void setGunsightVisible(Vo_Tower vo_Tower) {
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		if (gunsight == null) {
			// With no sprite yet, this falls back to creating one, which still applies
			// addGunsight's checks.
			addGunsight(um.um_Build.us_Tower.getTower(vo_Tower));
		} else {
			gunsight.setState("visible");
			um.mScene.registerTouchArea(gunsight);
		}
	}

	/** 设置瞄准器不可见 */
	private void setGunsightInvisible() {
		if (gunsight != null) {
			UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
			gunsight.setState("invisible");
			um.mScene.unregisterTouchArea(gunsight);
		}
	}

	/* 显示瞄准器 */
	public void show(Vo_Tower vo_Tower, boolean isHandwork) {
		if (isCd()) {
			return;
		}
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		switch (getMode()) {
		case 0:
			if (gunsight == null) {
				addGunsight(um.um_Build.us_Tower.getTower(vo_Tower));
			} else {
				setGunsightVisible(vo_Tower);
			}
			break;
		case 1:
			if (isHandwork) {
				// addGunsight does nothing if a gunsight already exists, so repeated manual
				// requests don't stack sprites.
				addGunsight(um.um_Build.us_Tower.getTower(vo_Tower));
			}
			break;
		}
	}

	/** 单指滑动监听器 */
	public SurfaceScrollDetector detector = new SurfaceScrollDetector(new ScrollDetector.IScrollDetectorListener() {
		/** 手指按下时的X坐标 */
		float oldX = 0;
		/** 手指按下时的Y坐标值 */
		float oldY = 0;
		/** 手指每次滑动X轴位移 */
		float moveX = 0;
		/** 手指每次滑动Y轴位移 */
		float moveY = 0;
		boolean isFirst = true;

		@Override
		public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
			UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
			float newX = 0;
			float newY = 0;
			switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				oldX = pTouchEvent.getX();
				oldY = pTouchEvent.getY();
				break;
			case TouchEvent.ACTION_MOVE:
				newX = pTouchEvent.getX();
				newY = pTouchEvent.getY();
				moveX = newX - oldX;
				moveY = newY - oldY;
				// Example: old (100,200) and new (110,195) move the sprite by (10,-5). The first
				// move after a release only sets the baseline, so the sprite starts moving on the
				// next move event.
				if (gunsight != null && tower != null && isFirst == false) {
					gunsight.setPosition(gunsight.getX()+moveX, gunsight.getY()+moveY);
				}

				if (isFirst) {
					isFirst = false;
				}

				oldX = newX;
				oldY = newY;
				break;
			case TouchEvent.ACTION_UP:
				// Resets the flag so the next drag again skips its first delta.
				isFirst = true;

				if (gunsight != null && tower != null) {
					// Type 5 fires one bullet kind and type 6 another, both aimed at the
					// gunsight's center; dismiss then hides or removes the sprite according to the
					// mode.
					if (tower.getVo().type == 5) {
						um.um_Attack.us_Bullet.appearFirecloudBullet(gunsight.getCenterX(), gunsight.getCenterY(),null, tower.getVo());
					} else if(tower.getVo().type == 6){
						um.um_Attack.us_Bullet.appearSoullightBullet(gunsight.getCenterX(), gunsight.getCenterY(),null, tower.getVo());
					}
					
					tower.setTowerState(null, null, "_fight", null);
					tower.getVo().listenerTowerOpenForeCasetTimeBStart.action(tower.getVo());
					dismiss();
				}
				break;
			}
		}
	});

	public void dismiss() {
		switch (getMode()) {
		case 0:
			setGunsightInvisible();
			break;
		case 1:
			removeGunsight();
			break;
		}
	}

	public boolean isCd() {
		return cd;
	}

	public void setCd(boolean cd) {
		this.cd = cd;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
