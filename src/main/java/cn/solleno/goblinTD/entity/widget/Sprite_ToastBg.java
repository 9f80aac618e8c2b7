/*
 * Sprite tagged "Sprite_Toast", whose factory builds a parameter from the given position and size
 * with the name "toast_background".
 */
package cn.solleno.goblinTD.entity.widget;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_ToastBg extends SpriteFam{

	public Sprite_ToastBg(SpriteParameter pSpriteParameter) {
		super(pSpriteParameter, "Sprite_Toast");
	}
	
	public static SpriteParameter getSpriteParameter(float pX,float pY,float pW,float pH){
		SpriteParameter parameter = new SpriteParameter(pX, pY, pW, pH, "toast_background");
		return parameter;
	}

}
