/*
 * Map sprite using the "map" texture at (0,0). It is built through the two-argument SpriteFam
 * constructor, so no start state is given.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_Map extends SpriteFam {

	public Sprite_Map(SpriteParameter param) {
		super(param, "Sprite_Map");
	}

	public static SpriteParameter getSpriteParameter(){
		SpriteParameter param = new SpriteParameter(0f,0f,"map");
		return param;
	}
}
