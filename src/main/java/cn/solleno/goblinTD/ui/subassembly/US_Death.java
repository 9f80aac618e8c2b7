/*
 * Turns a dying enemy into a death animation. setDeath acts once per enemy, guarded by the
 * isRemove flag. It takes the enemy out of the shared enemy list and the enemy layer, may drop
 * loot, then places a Sprite_Enemy_Death centred on the enemy in layer 9. The animation listener
 * calls removeDeath when the animation ends, and that removal runs on the engine's update thread.
 * The layer reference is static, so every instance writes and reads the same field.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.entity.attackeffect.Sprite_Enemy_Death;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.trans.ST_ItemFlop;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_ItemFlop;

import java.net.MalformedURLException;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.buffer.BufferObject;

public class US_Death {
	/**
	 * Set by each constructor from scene layer 9; shared by all instances and read by both
	 * setDeath and removeDeath.
	 */
	public static ILayer layer_death = null;

	private Service_Transaction serviceTransaction = null;

	public US_Death(Service_Transaction service_Transaction) {
		this.serviceTransaction = service_Transaction;
		layer_death = UI_Mutual_Base.<UI_Mutual> getInstance().mScene.getLayer(9);
	}

	/**
	 * Passed into every death sprite made by getDeathAnimation, so each finished animation removes
	 * itself; sprites of any other type are ignored.
	 */
	private AnimatedSprite.IAnimationListener iDeathAnimationListener = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationFrame(AnimatedSprite pAnimatedSprite,
				int arg1) {

		}

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			if (pAnimatedSprite instanceof Sprite_Enemy_Death) {
				removeDeath((Sprite_Enemy_Death)pAnimatedSprite);
			}
		}

	};

	public void setDeath(Sprite_Enemy enemy) {
		UI_Mutual um = UI_Mutual_Base.<UI_Mutual> getInstance();
		// US_Enemy can report the same death twice, through the life listener and through
		// updateLifeView; the flag set below makes every later call do nothing.
		if (enemy.isRemove == false) {
			US_GetEnemyTower us_GetEnemyTower = US_GetEnemyTower
					.getUsGetEnemyTower(this.serviceTransaction);
			// The enemy is taken out of the freshly refreshed list before that list is passed to
			// the HeroStream calls, so the list they get no longer holds it.
			us_GetEnemyTower.gETEnemies().remove(enemy);
			FactoryStream.getInstance().HeroStream(FactoryStream.HeroDot,
					enemy, us_GetEnemyTower.gETEnemies());
			FactoryStream.getInstance().HeroStream(FactoryStream.HeroTarget,
					enemy, us_GetEnemyTower.gETTowers());

			um.um_Attack.us_Enemy.removeEnemy(enemy);
			
			enemy.isRemove = true;
			
			addLoot(enemy);
			// The sprite must exist before setPosition, which needs its width and height to centre
			// it.
			Sprite_Enemy_Death death = getDeathAnimation(enemy);
			setPosition(death, enemy);
			
			layer_death.addEntity(death);
		}

	}

	private void addLoot(Sprite_Enemy enemy) {
		UI_Mutual um = UI_Mutual_Base.<UI_Mutual> getInstance();
		try {
			ST_ItemFlop st = new ST_ItemFlop();
			Vo_ItemFlop vo = st.getFlopItem();
			
			// Loot is added only when a flop item came back and the current mode is 1; a
			// MalformedURLException skips the loot and is printed.
			if (vo != null && serviceTransaction.getCurrMode() == 1) {
				um.um_Attack.us_Loot.addLoot(enemy, vo);
			}
			
		
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Types 10, 15, 21, 22, 23, 34, 37 and 38 load death_car.lvl; type 16 and every other type
	 * keep death.lvl.
	 */
	private Sprite_Enemy_Death getDeathAnimation(Sprite_Enemy enemy) {
		
		// Some enemy types use the car death animation
		String fileName ="death.lvl";		
		switch (enemy.getVo().enemyType) {
		case 10:			
			fileName ="death_car.lvl";
			break;
		case 15:
			fileName ="death_car.lvl";
			break;
		case 16:
			fileName ="death.lvl";
			break;
		case 21:
			fileName ="death_car.lvl";
			break;
		case 22:
			fileName ="death_car.lvl";
			break;
		case 23:
			fileName ="death_car.lvl";
			break;
		case 34:
			fileName ="death_car.lvl";
			break;
		case 37:
			fileName ="death_car.lvl";
			break;
		case 38:
			fileName ="death_car.lvl";
			break;

		default:
			break;
		}
		
		Sprite_Enemy_Death deathAnimation = new Sprite_Enemy_Death(Sprite_Enemy_Death.getSpriteParameter(
				fileName,
				 iDeathAnimationListener), enemy.getVo());
		return deathAnimation;	
	}

	public void removeDeath(final Sprite_Enemy_Death death) {
		// Removal is queued on the update thread instead of running inside the animation callback,
		// and the sprite's texture buffer is handed over with the entity.
		serviceTransaction.getArchive().mEngine
		.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
			
				layer_death
						.removeEntity(death, new BufferObject[] {death.getTextureRegion().getTextureBuffer()});
			}

		});
	}
	
	private void setPosition(Sprite_Enemy_Death death, Sprite_Enemy entity) {
		float endX = entity.getCenterX();
		float endY = entity.getCenterY();

		float width = death.getWidth();
		float height = death.getHeight();

		// Centres the sprite on the enemy: a centre of (200, 300) with a 64 by 48 sprite gives the
		// position (168, 276).
		death.setPosition(endX - width / 2, endY - height / 2);

	}

}
