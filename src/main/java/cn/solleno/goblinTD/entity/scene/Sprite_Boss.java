/*
 * A sprite registered as "Sprite_Boss" in the "default" state that holds a Vo_Enemy and a death
 * flag. Both start unset (null and false), and the shown code changes them only through their
 * setters.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.vo.Vo_Enemy;

//BOSS
public class Sprite_Boss extends SpriteFam {
	

	public static final String STATE_DEFAULT = "default";// 默认
	
	//VO
	private Vo_Enemy _voEnemy;
	
	/** 死亡与存活的标记 */
	private boolean death = false;//默认存活

	/**
	 * No Vo_Enemy is taken here, so get_voEnemy returns null until set_voEnemy is called.
	 */
	public Sprite_Boss(SpriteParameter spriteParameter) {
		super(spriteParameter, Sprite_Boss.class.getSimpleName(), STATE_DEFAULT);
	}
	
	//静态获取BOSS
	public static Sprite_Boss getSprite_Boss(){
		return null;
	}
	
	//受到塔的攻击
	public void receiveDamage(double damage){
		
	}
	
	public Vo_Enemy get_voEnemy() {
		return _voEnemy;
	}

	public void set_voEnemy(Vo_Enemy voEnemy) {
		this._voEnemy = voEnemy;
	}
	
	public boolean isDeath() {
		return death;
	}

	public void setDeath(boolean death) {
		this.death = death;
	}
	
}
