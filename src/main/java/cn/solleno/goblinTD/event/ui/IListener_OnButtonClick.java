/*
 * Callback for a button touch that gives the touch event and its coordinates.
 */
package cn.solleno.goblinTD.event.ui;

import org.anddev.andengine.input.touch.TouchEvent;

public interface IListener_OnButtonClick {
	void onAreaTouched(TouchEvent pTouchEvent, float pX, float pY);
}
