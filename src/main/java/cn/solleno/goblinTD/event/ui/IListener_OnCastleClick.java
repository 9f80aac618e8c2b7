/*
 * Callback for a touch on a castle sprite that passes the touch event, the local touch coordinates
 * and the castle.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.entity.scene.Sprite_Castle;

import org.anddev.andengine.input.touch.TouchEvent;

public interface IListener_OnCastleClick {
	void onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY, Sprite_Castle castle);
}
