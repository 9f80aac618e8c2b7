/*
 * Callback for a touch on a tower that passes the touch event, the local coordinates, the tower's
 * data and its scene sprite.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.vo.Vo_Tower;

import org.anddev.andengine.input.touch.TouchEvent;

public interface IListener_OnTowerClick {
	void onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY, Vo_Tower tower, Sprite_Tower spr_Tower);
}
