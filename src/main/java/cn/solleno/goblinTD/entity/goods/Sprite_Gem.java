/*
 * A plain sprite registered with SpriteFam under the name "Sprite_Gem", using the constructor form
 * without an explicit start state.
 */
package cn.solleno.goblinTD.entity.goods;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_Gem extends SpriteFam {

	public Sprite_Gem(SpriteParameter spriteParameter) {
		super(spriteParameter, Sprite_Gem.class.getSimpleName());
	}
}
