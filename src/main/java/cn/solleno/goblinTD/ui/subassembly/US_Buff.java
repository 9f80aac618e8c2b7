/*
 * Attaches animated buff sprites to enemies on layer 9 of the archive's scene and removes them
 * again. Each add method picks a .lvl resource by hero id, gem type or buff kind. It then builds a
 * Sprite_Buff_Sustained whose per-frame update moves it to follow the enemy, adds it to the layer
 * and returns it. Hero buffs and one-shot buffs share an animation listener that removes the
 * sprite when its animation ends, while gem buffs remove themselves once their enemy is no longer
 * alive. Every removal goes through removeBuff, which defers the layer change to the engine's
 * update thread.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.util.Log;

import cn.solleno.goblinTD.entity.buff.SpriteBuff;
import cn.solleno.goblinTD.entity.buff.Sprite_Buff_Sustained;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Hero;

import java.net.MalformedURLException;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.buffer.BufferObject;

public class US_Buff {
	
	//buff_hero_death.lvl		死神
	//buff_hero_cameron.lvl		神谕
	//buff_hero_zeroth.lvl		神谕
	
    public static final int BUFF_IMMUNE=1;
    /**
     * 免疫陷阱卡
     */
    public static final int BUFF_MISS=2;
    
    /**
     * 生命上限
     */
    public static final int BUFF_HP=3;
	
	/**
	 * 总框
	 */
	public static final int POSITION_FRAME = 0;

	/**
	 * 总框上方
	 */
	public static final int POSITION_TOP = 1;

	
	/**
	 * Supplies the scene whose layer 9 holds every buff sprite, and the engine used for deferred
	 * removal.
	 */
	private Vo_Archive archive = null;
	
	
	
	public US_Buff(Vo_Archive archive){
		this.archive = archive;
	}

	/**
	 * 增加英雄技能的效果
	 * @param enemy
	 * @param heroID
	 * @param position buff位置
	 * @return
	 */
	public SpriteBuff addHeroBuff(final Sprite_Enemy enemy,int heroID,final int position){
		// Only hero ids 14, 15 and 17 have a buff resource; any other id returns null and adds
		// nothing to the layer.
		String lvl=null;
		switch (heroID) {
		case 14://死神
			lvl="buff_hero_death.lvl";
			break;
		case 15://神谕
			lvl="buff_hero_cameron.lvl";
			break;
		case 17://神谕
			lvl="buff_hero_zeroth.lvl";
			break;
		default:
			break;
		}
		Sprite_Buff_Sustained buff_Sustained=null;
		if (lvl==null) {
			return null;
		}
		buff_Sustained=new Sprite_Buff_Sustained(Sprite_Buff_Sustained.getSpriteParameter(lvl,iBuffDisposableAnimationListener)) {
			protected void onManagedUpdate(float pSecondsElapsed) {
				UI_Mutual ui_Mutual=(UI_Mutual) UI_Mutual_Base.getInstance();
				try {
					// POSITION_FRAME centres the buff on the enemy, and POSITION_TOP centres it
					// horizontally with its bottom edge on the enemy's top y. For an enemy with
					// centre x 200 and y 150 and a 40 by 20 buff, the top position is (180, 130).
					// Any other position value leaves the sprite where it is.
					if (position == POSITION_FRAME) {
						setPosition(
								enemy.getCenterX() - getWidth() / 2,
								enemy.getCenterY() - getHeight() / 2
						);
					} else if (position == POSITION_TOP) {
						setPosition(
								enemy.getCenterX() - getWidth() / 2,
								enemy.getY()-getHeight()
						);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				super.onManagedUpdate(pSecondsElapsed);
			};
		};
		// buff层
		ILayer buffLayer=archive.mScene.getLayer(9);
		buffLayer.addEntity(buff_Sustained);
		return buff_Sustained;
	}
	

	/**
	 * Gem types 501 to 504 and -502 choose fire, wind, defense, poison or frost; any other type
	 * keeps the fire resource set above.
	 */
	public SpriteBuff addBuff(final Sprite_Enemy enemy,int GemType){
		String lvl="buff_fire.lvl";
		switch (GemType) {
		case 501:
			lvl="buff_fire.lvl";
			break;
		case 502:
			lvl="buff_wind.lvl";
			// 判断有没有装备疾风骑士
			try {
				ST_Hero st_Hero = new ST_Hero();
				List<Vo_Hero> heros = st_Hero.getHeros();
				for (Vo_Hero hero : heros) {
					if (hero.id  == 5) {
						lvl = "buff_wind_hero.lvl";
						break;
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			break;
		case 503:
			lvl="buff_defense.lvl";
			break;
		case 504:
			lvl="buff_poison.lvl";
			break;
		case -502:
			lvl="buff_frost.lvl";
			Log.v("frost", "frost_buff");
			break;
		default:
			break;
		}
		
		Sprite_Buff_Sustained buff_Sustained=new Sprite_Buff_Sustained(Sprite_Buff_Sustained.getSpriteParameter(lvl,null)) {
			protected void onManagedUpdate(float pSecondsElapsed) {
				UI_Mutual ui_Mutual=(UI_Mutual) UI_Mutual_Base.getInstance();
				try {
					// Checked on every frame; removeBuff only queues the removal, so the sprite
					// may keep following the dead enemy for a frame or more until the update
					// thread runs it.
					if (!ui_Mutual.um_Attack.us_Enemy.isEnemyAlive(enemy)) {
						removeBuff(this);
					}
					setPosition(
							enemy.getCenterX()-getWidth()/2,
							enemy.getCenterY()-getHeight()/2
							);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				super.onManagedUpdate(pSecondsElapsed);
			};
		};
		ILayer buffLayer=archive.mScene.getLayer(9);
		buffLayer.addEntity(buff_Sustained);
		return buff_Sustained;
	}
	
	/**
	 * Types BUFF_IMMUNE, BUFF_MISS and BUFF_HP choose their own resource; any other type keeps the
	 * immune resource set above.
	 */
	public SpriteBuff addBuffDisposable(final Sprite_Enemy enemy,int type){
		String lvl="buff_immune.lvl";
		switch (type) {
		case BUFF_IMMUNE:
			lvl="buff_immune.lvl";
			break;
		case BUFF_MISS:
			lvl="buff_miss.lvl";
			break;
		case BUFF_HP:
			lvl="buff_hp.lvl";
			break;
		default:
			break;
		}
		// The shared listener removes this buff when its animation ends; until then it is
		// re-centred on the enemy every frame.
		Sprite_Buff_Sustained buff_Sustained=new Sprite_Buff_Sustained(Sprite_Buff_Sustained.getSpriteParameter(lvl,iBuffDisposableAnimationListener)) {
			protected void onManagedUpdate(float pSecondsElapsed) {
				try {
					setPosition(
							enemy.getCenterX()-getWidth()/2,
							enemy.getCenterY()-getHeight()/2
							);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onManagedUpdate(pSecondsElapsed);
			};
		};
		ILayer buffLayer=archive.mScene.getLayer(9);
		buffLayer.addEntity(buff_Sustained);
		return buff_Sustained;
	}
	
	/**
	 * Shared by addHeroBuff and addBuffDisposable, so every buff they create leaves the layer as
	 * soon as its animation ends.
	 */
	private AnimatedSprite.IAnimationListener iBuffDisposableAnimationListener = new AnimatedSprite.IAnimationListener() {
		@Override
		public void onAnimationFrame(AnimatedSprite pAnimatedSprite,int frame) {
		}
		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			removeBuff(pAnimatedSprite);
		}
	};
	
	public void removeBuff(final AnimatedSprite pAnimatedSprite){
		// The layer is changed on the update thread rather than the calling thread, and the
		// sprite's texture buffer is handed over with it for release; errors are printed and
		// swallowed.
		archive.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				try {
					ILayer buffLayer=archive.mScene.getLayer(9);
					buffLayer.removeEntity(pAnimatedSprite,new BufferObject[]{pAnimatedSprite.getTextureRegion().getTextureBuffer()});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	

}
