/*
 * A bullet effect sprite with no state of its own beyond SpriteBullet. Its static helper packs
 * position, level name and animation listener into the SpriteParameter the constructor needs.
 */
package cn.solleno.goblinTD.entity.attackeffect;

import cn.solleno.goblinTD.entity.SpriteParameter;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class Sprite_Bullet_Average_Effect extends SpriteBullet {

	public Sprite_Bullet_Average_Effect(SpriteParameter spriteParameter) {
		super(spriteParameter);
	}

	public static SpriteParameter getSpriteParameter(float pX, float pY, String levelName, AnimatedSprite.IAnimationListener mAnimationListener) {
		SpriteParameter spriteParameter = new SpriteParameter(pX, pY, levelName, mAnimationListener);
		return spriteParameter;
	}
	
	

}
