/*
 * Maps a tower type to a bullet sprite; with only a default branch, every type yields null.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.solleno.goblinTD.entity.attackeffect.SpriteBullet;

public class BulletTypeInstance {
	
	public static SpriteBullet TowerToBullet(int TowerType)
	{
		SpriteBullet bullet = null;
		switch (TowerType) {
			default:
				
				break;
			}
		
		
		return bullet;
	}
}
