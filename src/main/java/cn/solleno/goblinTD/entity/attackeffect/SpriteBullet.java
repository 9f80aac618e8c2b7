/*
 * Abstract base for bullet sprites. Every subclass registers with SpriteFam under the fixed name
 * "SpriteBullet" and starts in the "default" state.
 */
package cn.solleno.goblinTD.entity.attackeffect;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

// 子弹
public abstract class SpriteBullet extends SpriteFam {

	public static final String STATE_DEFAULT = "default";// 默认

	public SpriteBullet(SpriteParameter spriteParameter) {
		// SpriteBullet.class is used rather than getClass(), so every subclass gets the same
		// registration name.
		super(spriteParameter, SpriteBullet.class.getSimpleName(), STATE_DEFAULT);
	}
}
