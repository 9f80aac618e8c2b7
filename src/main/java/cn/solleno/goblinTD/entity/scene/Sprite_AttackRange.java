/*
 * A sprite for a range display, built from an explicit position and size with the "attack_range"
 * level name. It stores a radius R and a pair of previous coordinates. The class only holds these
 * values and does nothing with them itself.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_AttackRange extends SpriteFam {

	private float R = 0;
	/**
	 * oldX and oldY are public and start at 0; nothing in this class writes them.
	 */
	public float oldX = 0;
	public float oldY = 0;

	public Sprite_AttackRange(SpriteParameter spriteParameter, float R) {
		super(spriteParameter, Sprite_AttackRange.class.getSimpleName());
		this.R = R;
	}

	public static SpriteParameter getSpriteParameter(float pX, float pY, float pWidth, float pHeight) {
		SpriteParameter spriteParameter = new SpriteParameter(pX, pY, pWidth, pHeight, "attack_range");
		return spriteParameter;
	}

	/**
	 * @return the r
	 */
	public float getR() {
		return R;
	}

	/**
	 * @param r
	 *            the r to set
	 */
	public void setR(float r) {
		R = r;
	}

}
