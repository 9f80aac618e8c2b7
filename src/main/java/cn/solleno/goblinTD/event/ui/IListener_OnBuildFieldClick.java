/*
 * Callback fired when a build field sprite is touched, passing the touch event, the local touch
 * coordinates and the field.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.entity.scene.Sprite_BuildField;

import org.anddev.andengine.input.touch.TouchEvent;

public interface IListener_OnBuildFieldClick {
	void onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY, Sprite_BuildField buildField);

}
