/*
 * A Sprite_Bullet_Average that can also hold a Sprite_AttackRange. Both constructors pass straight
 * to the parent, so tower and target handling are unchanged. The range sprite starts null and is
 * set only through setSpriteAttackRange, so users must check it before use.
 */
package cn.solleno.goblinTD.entity.attackeffect;

import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.entity.scene.Sprite_AttackRange;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.List;

//火球
public class Sprite_Bullet_Average_Firecloud extends Sprite_Bullet_Average {

	/**
	 * Null until setSpriteAttackRange is called; neither constructor sets it.
	 */
	private Sprite_AttackRange spriteAttackRange = null;

	public Sprite_Bullet_Average_Firecloud(SpriteParameter spriteParameter, Vo_Tower voTower, Sprite_Enemy enemy) {
		super(spriteParameter, voTower, enemy);
	}

	public Sprite_Bullet_Average_Firecloud(SpriteParameter spriteParameter, Vo_Tower voTower, List<Sprite_Enemy> enemies) {
		super(spriteParameter, voTower, enemies);
	}

	/**
	 * @return the spriteAttackRange
	 */
	public Sprite_AttackRange getSpriteAttackRange() {
		return spriteAttackRange;
	}

	/**
	 * @param spriteAttackRange
	 *            the spriteAttackRange to set
	 */
	public void setSpriteAttackRange(Sprite_AttackRange spriteAttackRange) {
		this.spriteAttackRange = spriteAttackRange;
	}

}
