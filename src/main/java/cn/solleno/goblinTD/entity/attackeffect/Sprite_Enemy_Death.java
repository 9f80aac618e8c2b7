/*
 * A sprite tied to one Vo_Enemy, built from a SpriteParameter at the origin. It registers under
 * the SpriteBullet class name rather than its own and starts in the "default" state. The enemy
 * value is fixed at construction and can only be read afterwards.
 */
package cn.solleno.goblinTD.entity.attackeffect;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.vo.Vo_Enemy;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

// 怪物死亡信号
public class Sprite_Enemy_Death extends SpriteFam {

	public static final String STATE_DEFAULT = "default";// 默认
	private Vo_Enemy voEnemy = null;

	public Sprite_Enemy_Death(SpriteParameter spriteParameter, Vo_Enemy voEnemy) {
		// The registration name is "SpriteBullet", the same one the bullet and buff sprites use.
		super(spriteParameter, SpriteBullet.class.getSimpleName(), STATE_DEFAULT);
		this.voEnemy = voEnemy;
	}

	public static SpriteParameter getSpriteParameter(String levelName, AnimatedSprite.IAnimationListener mAnimationListener) {
		// The position is always 0,0, whatever the caller needs.
		SpriteParameter spriteParameter = new SpriteParameter(0, 0, levelName, mAnimationListener);
		return spriteParameter;
	}

	/**
	 * @return the voEnemy
	 */
	public Vo_Enemy getVoEnemy() {
		return voEnemy;
	}
}
