/*
 * A concrete buff sprite with no extra state. Its helper builds a SpriteParameter from a level
 * name and animation listener, always starting at -1000,-1000.
 */
package cn.solleno.goblinTD.entity.buff;

import cn.solleno.goblinTD.entity.SpriteParameter;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class Sprite_Buff_Sustained extends SpriteBuff {

	public Sprite_Buff_Sustained(SpriteParameter spriteParameter) {
		super(spriteParameter);
	}

	public static SpriteParameter getSpriteParameter(String levelName, AnimatedSprite.IAnimationListener mAnimationListener) {
		// The start point lies outside the 0..1024 by 0..768 area that Dialog_Toast clamps to, so
		// the sprite has to be moved to be seen.
		SpriteParameter spriteParameter = new SpriteParameter(-1000, -1000, levelName, mAnimationListener);
		return spriteParameter;
	}

}
