/*
 * Callback for a touch on a loot sprite that passes the touch event, the local coordinates and the
 * loot.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.entity.scene.Sprite_Loot;

import org.anddev.andengine.input.touch.TouchEvent;

public interface IListener_onLootAreaTouched {

	void onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY, Sprite_Loot loot);

}
