/*
 * Builds a range-circle sprite of a given pixel size from the "attack_range" resource, and stores
 * a radius R plus public fields for a previous touch point. Its touch handling only passes the
 * event to the base sprite.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

import org.anddev.andengine.input.touch.TouchEvent;

public class Sprite_Tower_Icon_Range extends SpriteFam {

	public Sprite_Tower_Icon_Range(SpriteParameter spriteParameter, float r) {
		super(spriteParameter, "Sprite_AttackRange");
		this.R = r;
	}

	/**
	 * 确定攻击范围
	 */
	public static SpriteParameter getSpriteParameter(float pX, float pY,
			float pWidth, float pHeight) {

		SpriteParameter spriteParameter = new SpriteParameter(pX, pY, pWidth,
				pHeight, "attack_range");

		return spriteParameter;
	}

	// 用于绘制圆圈的
	private float R = 0;

	public float getR() {
		return R;
	}

	public void setR(float r) {
		R = r;
	}

	/**
	 * No code in this class writes these; they are public fields for drag code to keep the
	 * previous touch point.
	 */
	public float oldX = 0;
	public float oldY = 0;

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

}
