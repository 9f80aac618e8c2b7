/*
 * Abstract base for buff sprites. Like the bullets, it registers with SpriteFam under the name
 * "SpriteBullet" and starts in the "default" state.
 */
package cn.solleno.goblinTD.entity.buff;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.entity.attackeffect.SpriteBullet;

// Buff
public abstract class SpriteBuff extends SpriteFam {

	public static final String STATE_DEFAULT = "default";// 默认

	public SpriteBuff(SpriteParameter spriteParameter) {
		super(spriteParameter, SpriteBullet.class.getSimpleName(), STATE_DEFAULT);
	}
}
