/*
 * Explosion-effect sprite that starts in the "default" state. Its factory passes the position,
 * texture name and animation listener straight into SpriteParameter without centering.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class Sprite_Explode extends SpriteFam {
	public Sprite_Explode(SpriteParameter param){
		super(param,"Sprite_Explode",STATE_DEFAULT);
	}
	
	
	/**
	 * 技能与建筑物的关联技能特效(爆炸效果)
	 * @param pX
	 * @param pY
	 * @param param
	 * @param listener
	 * @return
	 */
	public static SpriteParameter getSpriteParameter(float pX, float pY ,String param,AnimatedSprite.IAnimationListener listener){
		SpriteParameter p = new SpriteParameter(pX,pY,param,listener);
		return p;
	}
	
	public static final String STATE_DEFAULT = "default";
}
