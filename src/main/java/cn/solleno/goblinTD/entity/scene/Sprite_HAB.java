/*
 * Sprite for "hab.lvl" in the "default" state. Its parameter starts at (-1000,-1000), so the
 * caller has to move it into place.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_HAB extends SpriteFam {

	public Sprite_HAB(SpriteParameter param) {
		super(param, "Sprite_HAB", STATE_DEFAULT);
	}
	
	/**
	 *获取带入了父类constructor中的TexureRegion,增加层次效果
	 * @return SpriteParameter 用于Sprite_HAB sub class constructor 调用 super(SpriteParameter) 时
	 */
	public static SpriteParameter getSpriteParameter(){
		SpriteParameter p = new SpriteParameter(
				-1000.0f,
				-1000.0f,
				"hab.lvl",null);
		return p;
	}

	public static final String STATE_DEFAULT = "default";
}
