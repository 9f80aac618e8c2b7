/*
 * Instructions sprite using "instructions.lvl" in the "default" state. It is placed at the given
 * coordinates without centering.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_Instructions extends SpriteFam {
	
	public Sprite_Instructions(SpriteParameter param){
		super(param,"Sprite_Instructions",STATE_DEFAULT);
	}
	
	
	public static SpriteParameter getSpriteParameter(float pX, float pY){
		SpriteParameter p = new SpriteParameter(pX,pY,"instructions.lvl",null);
		return p;
	}
	
	public static final String STATE_DEFAULT = "default";

}
