/*
 * A bullet that carries the tower that fired it, a list of target enemies and a pair of end
 * coordinates. Either constructor fills the list. The public fields and setters let callers swap
 * the tower or the list later, and getEnemies returns the stored list itself rather than a copy.
 */
package cn.solleno.goblinTD.entity.attackeffect;

import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class Sprite_Bullet_Average extends SpriteBullet {

	public Vo_Tower voTower = null;
	public List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();
	public float endX = 0;
	public float endY= 0;

	/**
	 * With a null enemy the list stays empty; otherwise it holds exactly that one enemy.
	 */
	public Sprite_Bullet_Average(SpriteParameter spriteParameter, Vo_Tower voTower, Sprite_Enemy enemy) {
		super(spriteParameter);
		this.voTower = voTower;
		if (enemy != null) {
			this.enemies.clear();
			this.enemies.add(enemy);
		}
	}

	public Sprite_Bullet_Average(SpriteParameter spriteParameter, Vo_Tower voTower, List<Sprite_Enemy> enemies) {
		super(spriteParameter);
		this.voTower = voTower;
		if (enemies != null) {
			this.enemies.clear();
			// The caller's list is stored, not copied, so changes made through either reference
			// are seen by both. A null argument keeps the empty default list.
			this.enemies = enemies;
		}
	}

	/**
	 * Packs position, level name and an optional animation listener into a SpriteParameter for the
	 * constructor, adding nothing beyond the SpriteParameter constructor.
	 */
	public static SpriteParameter getSpriteParameter(float pX, float pY, String levelName, AnimatedSprite.IAnimationListener mAnimationListener) {
		SpriteParameter spriteParameter = new SpriteParameter(pX, pY, levelName, mAnimationListener);
		return spriteParameter;
	}

	/**
	 * @return the voTower
	 */
	public Vo_Tower getVoTower() {
		return voTower;
	}

	/**
	 * @param voTower
	 *            the voTower to set
	 */
	public void setVoTower(Vo_Tower voTower) {
		this.voTower = voTower;
	}

	/**
	 * @return the enemies
	 */
	public List<Sprite_Enemy> getEnemies() {
		return enemies;
	}

	/**
	 * @param enemies
	 *            the enemies to set
	 */
	public void setEnemies(List<Sprite_Enemy> enemies) {
		this.enemies = enemies;
	}

}
