/*
 * Gunsight sprite drawn over a tower, starting in the visible state. getSpriteParameter loads
 * "gunsight.lvl" and centers it on the tower vo's x and y.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_Gunsight extends SpriteFam {
	public Sprite_Gunsight(SpriteParameter param){
		super(param,"Sprite_Gunsight",VISIBLE_STATE);
	}
	
	public static SpriteParameter getSpriteParameter(Sprite_Tower sTower){
		SpriteParameter p = new SpriteParameter(
				-1000.0f,
				-1000.0f,
				"gunsight.lvl",null);
		// Subtracts half the sight size. For example, a tower x of 200 and a sight width of 80
		// give 160.
		p.pX = sTower.getVo().x - p.pWidth/2;
		p.pY = sTower.getVo().y - p.pHeight/2;
		return p;
	}
	/**
	 * 默认状态
	 */
	public static final String VISIBLE_STATE = "visible";
	
	/**
	 * 看不见的状态
	 */
	public static final String INVISIBLE_STATE = "invisible";
}
