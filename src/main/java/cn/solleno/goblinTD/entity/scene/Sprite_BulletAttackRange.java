/*
 * A Sprite_AttackRange that differs only in the level name its helper uses, "bullet_attack_range".
 * Radius and stored coordinates behave exactly as in the parent.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_BulletAttackRange extends Sprite_AttackRange{

	public Sprite_BulletAttackRange(SpriteParameter spriteParameter, float R) {
		super(spriteParameter, R);
	}
	
	public static SpriteParameter getSpriteParameter(float pX, float pY, float pWidth, float pHeight) {
		SpriteParameter spriteParameter = new SpriteParameter(pX, pY, pWidth, pHeight, "bullet_attack_range");
		return spriteParameter;
	}
	
}
