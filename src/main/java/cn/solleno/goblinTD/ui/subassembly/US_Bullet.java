/*
 * Creates, moves and removes the projectile sprites that towers fire, all placed on scene layer 9.
 * appearBullet asks Getbullet for a sprite chosen by tower type, then aims it and attaches a move;
 * the specialised launchers (soullight, firecloud, blade, power) build their own sprites and
 * paths. When a move or animation ends, a listener field refreshes the life view of the hit
 * enemies through us_Enemy.updateLifeView. The same listener then takes the sprite off
 * Layer_Bullet, in most cases by queuing the removal on the engine's update thread. getAllBullet
 * and getBulletForTowerType read back what is currently on the layer.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.entity.attackeffect.SpriteBullet;
import cn.solleno.goblinTD.entity.attackeffect.Sprite_Bullet_Average;
import cn.solleno.goblinTD.entity.attackeffect.Sprite_Bullet_Average_Effect;
import cn.solleno.goblinTD.entity.attackeffect.Sprite_Bullet_Average_Firecloud;
import cn.solleno.goblinTD.entity.scene.Sprite_AttackRange;
import cn.solleno.goblinTD.entity.scene.Sprite_BulletAttackRange;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Explode;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class US_Bullet
{

	/**
	 * Animation listener supplied by the caller; Getbullet attaches it to arrow, turret, magic and
	 * blade bullets, while the specialised launchers use the listeners declared in this class.
	 */
	private AnimatedSprite.IAnimationListener iBulletAnimationListener = null;
	
	private Service_Transaction            service_Transaction             = null;
	/**
	 * Archive taken from the transaction service; gives access to the scene, sound set and engine
	 * used throughout.
	 */
	private Vo_Archive                     archive                         = null;
	/**
	 * Speed bounds for soullight bullets, read once from configuration in the constructor and used
	 * to clamp the computed velocity.
	 */
	private float minVelocity = 0f;
	private float maxVelocity = 0f;

	
	/**
	 * Layer that receives every bullet, effect, explosion and range sprite created here; removals
	 * also target this layer.
	 */
	public ILayer Layer_Bullet = null;
	
	/**
	 * The archive must already hold a scene with a layer at index 9, because the layer is fetched
	 * here and reused for the object's lifetime.
	 */
	public US_Bullet(Service_Transaction   service_Transaction,AnimatedSprite.IAnimationListener iBulletAnimationListener){
		this.iBulletAnimationListener = iBulletAnimationListener;
		this.service_Transaction = service_Transaction;

		this.archive = service_Transaction.getArchive();
		this.Layer_Bullet = archive.mScene.getLayer(9);
		// Both bounds come from the same configuration group and differ only in the final key.
		minVelocity = service_Transaction.service_Conf.getParams(service_Transaction.getContext(),"AUM","4","18","SP_min");
		maxVelocity = service_Transaction.service_Conf.getParams(service_Transaction.getContext(),"AUM","4","18","SP_max");

	}
	
	/**
	 * The x and y arguments are not read; the bullet is built off-screen at (-1000, -1000) and its
	 * position then comes from the tower and the enemy.
	 */
	public void appearBullet(float x,float y,Sprite_Enemy enemy,Vo_Tower VoTower){
		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
		Sprite_Bullet_Average bullet = this.Getbullet(-1000,-1000,VoTower,enemy);
		
		// Getbullet returns null for tower types without a bullet, and for magic towers whose
		// plugins give no sprite name; nothing is shown or played then.
		if(bullet==null) return ;
		this.setState(bullet,VoTower);
		
		switch (VoTower.type) {
		// Arrow: the sprite is rotated toward the enemy first, because setArrowPath reads that
		// rotation to pick its end point.
		case 0:
			this.setRotation(bullet, enemy, VoTower);
			this.setArrowPath(bullet,enemy,VoTower);
			this.archive.mSound.sound_Attack_Arrow.play();
			break;
		// Turret: no move is attached; the sprite is placed directly on the enemy's centre and the
		// life view is refreshed at once.
		case 1:
			this.archive.mSound.sound_Attack_Turret_stab.play();
			this.setPosition(bullet,enemy);
			ui_Mutual.um_Attack.us_Enemy.updateLifeView(enemy);
			break;
		// Magic: each fire or poison plugin plays its sound and attaches another 0.1-second move,
		// so a tower holding both gets two moves on the same sprite.
		case 2:
			List<Vo_T_Plugins> plugins = VoTower.build.plaugins;
			for (int k = 0; k < plugins.size(); k++) {
				Vo_T_Plugins vo_T_Plugins = plugins.get(k);
				if (vo_T_Plugins.mType==501) {
					this.archive.mSound.sound_Attack_Magic_Fire.play();
					this.setPath(bullet,enemy,VoTower);
				}else if (vo_T_Plugins.mType==504) {
					this.archive.mSound.sound_Attack_Magic_Poison.play();
					this.setPath(bullet,enemy,VoTower);
				}
			}
			
			break;
		case 4:
			ui_Mutual.um_Attack.us_Enemy.updateLifeView(enemy);
			break;
		// Reached for tower type 3, the remaining type Getbullet builds a sprite for; it uses the
		// fixed 0.1-second setPath move.
		default:
			this.setPath(bullet,enemy,VoTower);
			break;
		}
		
		
		this.Layer_Bullet.addEntity(bullet);
		
	}
	
	/**
	 * Fires a bullet from the tower toward the point (x, y) and on past it, with speed set from
	 * the distance to that point.
	 */
	public void appearSoullightBullet(float x,float y,Sprite_Enemy enemy,Vo_Tower voTower){
		float time = 3.1f;
		// Speed is chosen so the tower-to-target distance takes 3.1 seconds, then clamped; a
		// 310-pixel distance gives 100 before clamping.
		float velocity = (float) MathUtils.distance ( voTower.x, voTower.y, x, y)/time;
		if (velocity<this.minVelocity) {velocity = this.minVelocity;}
		if (velocity>this.maxVelocity) {velocity = this.maxVelocity;}
		
		String lvlName = "bullet_soullight.lvl";
		Sprite_Bullet_Average bullet = new Sprite_Bullet_Average(Sprite_Bullet_Average.getSpriteParameter(-1000,-1000,lvlName,null),voTower,enemy);
		// Rotation must be set before setSoullightPath, which launches along the sprite's current
		// rotation.
		this.setRotation(bullet, voTower, x, y);
		this.setSoullightPath(bullet,voTower,x,y,velocity);
		this.Layer_Bullet.addEntity(bullet);	
		
		this.service_Transaction.getArchive().mSound.sound_Attack_Soullight.play();
		this.service_Transaction.service_Vibrator.vibrate(100);
	}
	
	/**
	 * Sends a projectile straight up off-screen from the tower, waits, then drops it onto (x, y),
	 * and marks the impact area with a range sprite until it lands.
	 */
	public void appearFirecloudBullet(float x,float y,Sprite_Enemy enemy,Vo_Tower voTower){
		final UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
		
		String lvlName = "bullet_firecloud.lvl";
		float speed = 1000;
		
		// The landing point is stored on the bullet for later use by that sprite's own code.
		final Sprite_Bullet_Average_Firecloud bullet = new Sprite_Bullet_Average_Firecloud(Sprite_Bullet_Average.getSpriteParameter(-1000,-1000,lvlName,null),voTower,enemy);
		bullet.endX = x;
		bullet.endY = y;
		
		float roadTime1,roadTime2;
		MoveModifier md1, md3;
		// First leg: from 50 pixels above the tower straight up to 100 pixels beyond the top edge,
		// at 1000 pixels per second. With tower y 400 and a sprite height of 60, the leg runs from
		// 350 to -160, which is 510 pixels or 0.51 seconds.
		float startX1 = voTower.x - bullet.getWidth() / 2;
		float startY1 = voTower.y - 50;
		float endX1 = startX1;
		float endY1 = -(bullet.getHeight()+100);
		roadTime1 = (float) MathUtils.distance(startX1, startY1, endX1, endY1) / speed;
		md1 = new MoveModifier(roadTime1, startX1, endX1, startY1, endY1);
		ScaleModifier s1 = new ScaleModifier(roadTime1, 1, 2);
		new ParallelShapeModifier(md1, s1);
		// The configured value is divided by 1000 to give the total flight time in seconds used
		// below.
		float duringTime = this.service_Transaction.service_Conf.getParams(ui_Mutual.mContext, "AUM", "1", "18", "CD")/1000f;
		float startX2 = x - bullet.getWidth() / 2;
		float startY2 = - (bullet.getHeight()+100);
		float endX2 = startX2;
		// Second leg: from the same height above the screen straight down, so the sprite's bottom
		// ends 20 pixels below the target y.
		float endY2 = y - bullet.getHeight() + 20;
		
		roadTime2 = (float) MathUtils.distance(startX2, startY2, endX2, endY2) / speed;
		// Pause between the legs is whatever remains of the total time after both moves. If the
		// moves already take longer, a tiny positive value is used so the rotation step still has
		// a duration.
		float index = duringTime - (roadTime1 + roadTime2);
		if (index<0.0f) index = 0.00001f;
		md3 = new MoveModifier(roadTime2, startX2, endX2, startY2, endY2);
		
		ScaleModifier s2 = new ScaleModifier(roadTime2, 2, 1);
		new ParallelShapeModifier(md3, s2);
		
		// During the pause the sprite turns 180 degrees while off-screen, so it comes down facing
		// the opposite way to how it went up.
		RotationModifier rotationModifier = new RotationModifier(index, 0, 180);
		// Only this sequence is attached; iListener runs once the descent finishes.
		bullet.addShapeModifier(new SequenceShapeModifier(iListener, md1, rotationModifier, md3));
		
		this.Layer_Bullet.addEntity(bullet);
		
		this.service_Transaction.getArchive().mSound.sound_Attack_Firecloud_Send.play();
		this.service_Transaction.service_Vibrator.vibrate(100);
		// The range sprite is a square whose side is twice the weapon radius R, centred on the
		// target. It is stored on the bullet so iListener can remove it after impact.
		float attackRange1 = voTower.weaponInstance.getpWeaponInstance().R;
		Sprite_BulletAttackRange attackRangeSprite = new Sprite_BulletAttackRange(Sprite_BulletAttackRange.getSpriteParameter(-1000,-1000,2*attackRange1,2*attackRange1),attackRange1);
		attackRangeSprite.setPosition(x-attackRangeSprite.getWidth()/2,y-attackRangeSprite.getHeight()/2);
		Layer_Bullet.addEntity(attackRangeSprite);
		bullet.setSpriteAttackRange(attackRangeSprite);
	}
	
	/**
	 * Completion handler for the firecloud sequence: applies the impact, swaps the bullet for an
	 * explosion animation, and clears the range marker.
	 */
	private IShapeModifier.IShapeModifierListener iListener = new IShapeModifier.IShapeModifierListener() {
		
		@Override
		public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			if(pItem!=null){
				if(pItem instanceof Sprite_Bullet_Average_Firecloud){
					final Sprite_Bullet_Average_Firecloud bullet = (Sprite_Bullet_Average_Firecloud) pItem;
					// Only type 5 towers deal area damage here; the impact point passed on is the
					// bullet's horizontal centre, 20 pixels above its bottom edge.
					if (bullet.voTower.type==5) {
						List<Sprite_Enemy> enemies= bullet.voTower.listenerTowerOpenForeCasetTimeMissileExplosion.action(bullet.voTower,bullet.getX()+bullet.getWidth()/2,bullet.getY()+bullet.getHeight()-20);
						for (Sprite_Enemy sprite_Enemy : enemies) {
							ui_Mutual.um_Attack.us_Enemy.updateLifeView(sprite_Enemy);
							
						}
						
					}
					// The bullet is removed here directly, without the update-thread queue that
					// the range-sprite removal below uses.
					US_Bullet.this.Layer_Bullet.removeEntity(bullet,bullet.getTextureRegion().getTextureBuffer());
					Sprite_Explode explodeEntity = new Sprite_Explode(Sprite_Explode.getSpriteParameter(-1000,-1000,"bullet_firecloud_explode.lvl",iExplodeAnimationListener));
					// The explosion is centred horizontally on the bullet and its bottom edge is
					// aligned with the bullet's bottom edge.
					explodeEntity.setPosition(bullet.getX()+bullet.getWidth()/2-explodeEntity.getWidth()/2,bullet.getY()+bullet.getHeight()-explodeEntity.getHeight());
					US_Bullet.this.Layer_Bullet.addEntity(explodeEntity);
					
					US_Bullet.this.service_Transaction.getArchive().mSound.sound_Attack_Firecloud_Explosion.play();
					US_Bullet.this.service_Transaction.service_Vibrator.vibrate(500);
					
					
					
					// Range sprite removal is queued on the update thread; if none was attached,
					// nothing is removed.
					US_Bullet.this.service_Transaction.getArchive().mEngine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							Sprite_AttackRange rangeSprite = bullet.getSpriteAttackRange();
							if (rangeSprite!=null) {
								US_Bullet.this.Layer_Bullet.removeEntity(rangeSprite);
							}
						}
					});
				}
				
			}
			
		}
	};
	
	/**
	 * Removes each explosion sprite from the layer when its animation finishes.
	 */
	private AnimatedSprite.IAnimationListener iExplodeAnimationListener = new AnimatedSprite.IAnimationListener() {
		@Override
		public void onAnimationFrame(AnimatedSprite pAnimatedSprite, int frame) {
			
		}
		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			if (pAnimatedSprite!=null) {
				US_Bullet.this.Layer_Bullet.removeEntity(pAnimatedSprite, pAnimatedSprite.getTextureRegion().getTextureBuffer());
			}
		}
		
	};
	
	/**
	 * Sends one blade sprite from the tower through every living enemy in the list in turn, at 600
	 * pixels per second.
	 */
	public void appearBladeBullet(Vo_Tower voTower,List<Sprite_Enemy> enemies){
		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
		Sprite_Bullet_Average bullet = this.Getbullet(-1000,-1000,voTower,null);
		this.setState(bullet, voTower);
		
		// Empty enemy lists and a missing sprite give no bullet; an empty list is still required
		// to be non-null.
		if (bullet!=null&&enemies.size()>0) {
			float startX = voTower.x - bullet.getWidth() / 2;
			float startY = voTower.y - bullet.getHeight() / 2-10;
			bullet.setPosition(startX,startY);
			// Parallel x and y lists of waypoints: index 0 is the start above the tower, and index
			// i is the i-th living enemy.
			List<Float> aFs = new ArrayList<Float>();
			List<Float> aFs2 = new ArrayList<Float>();
			
			aFs.add(startX);
			aFs2.add(startY);
			// bullet.enemies is rebuilt in the same order as the waypoints, so waypoint i maps to
			// enemies entry i-1 in the waypoint listener.
			bullet.enemies.clear();
			for (int i = 0; i < enemies.size(); i++) {
				Sprite_Enemy sprite_Enemy = enemies.get(i);
				// Dead enemies are skipped entirely, so they get neither a waypoint nor a list
				// entry.
				if (ui_Mutual.um_Attack.us_Enemy.isEnemyAlive(sprite_Enemy)) {
					float endX = sprite_Enemy.getCenterX()-bullet.getWidth()/2;
					float endY = sprite_Enemy.getCenterY()-bullet.getHeight()/2;
					aFs.add(endX);
					aFs2.add(endY);
					bullet.enemies.add(sprite_Enemy);
				}
			}
			// Needs at least one living enemy; otherwise the sprite is never added to the layer.
			if (aFs.size()>1) {
				PathModifier.Path path = new PathModifier.Path(aFs.size());
				for (int i = 0; i < path.getSize(); i++) {
					path.to(aFs.get(i), aFs2.get(i));
				}
				// Duration is path length over 600. A path of two 300-pixel segments takes 1
				// second.
				float duringTime = (float) path.getLength()/600;
				bullet.addShapeModifier(new PathModifier(duringTime, path, iBaldeShapeModifierListener,iBaldePathModifierListener));
				this.Layer_Bullet.addEntity(bullet);				
			}
			
		}
	}
	
	/**
	 * When the blade path ends the sprite is queued for removal and the tower is passed to
	 * us_Tower.getTower.
	 */
	private IShapeModifier.IShapeModifierListener iBaldeShapeModifierListener = new IShapeModifier.IShapeModifierListener() {
		
		@Override
		public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			if(pItem instanceof Sprite_Bullet_Average){
				final Sprite_Bullet_Average bullet = (Sprite_Bullet_Average)pItem;
				US_Bullet.this.removeBullet(bullet);
				ui_Mutual.um_Build.us_Tower.getTower(bullet.getVoTower());
				
			}
		}
	};
	
	/**
	 * Handles each waypoint the blade reaches after the start: refreshes that enemy's life view,
	 * plays a hit sound and adds a hit effect that follows the enemy.
	 */
	private PathModifier.IPathModifierListener iBaldePathModifierListener = new PathModifier.IPathModifierListener() {
		
		@Override
		public void onWaypointPassed(PathModifier pPathModifier, IShape pShape,int pWaypointIndex) {
			// Waypoint 0 is the tower start point, which has no enemy.
			if (pWaypointIndex!=0) {
				final UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
				// Subtracting one maps the waypoint to its position in bullet.enemies, for example
				// waypoint 2 to the second enemy.
				final int index = pWaypointIndex -1;
				try {
					if (pShape instanceof Sprite_Bullet_Average) {
						Sprite_Bullet_Average bullet = (Sprite_Bullet_Average)pShape;
						if (bullet.getVoTower().type==3) {
							final List<Sprite_Enemy> enemies = bullet.getEnemies();
							final Sprite_Enemy enemy = enemies.get(index);
							ui_Mutual.um_Attack.us_Enemy.updateLifeView(enemy);
							
							US_Bullet.this.archive.mSound.sound_Attack_Blade_Hit.play();
							
							// The effect re-centres itself on the enemy every frame, so it moves
							// with the target. iEffectAnimationListener removes it when its
							// animation ends.
							final Sprite_Bullet_Average_Effect bullet_Effect = new Sprite_Bullet_Average_Effect(Sprite_Bullet_Average_Effect.getSpriteParameter(pShape.getX(),pShape.getY(),"bullet_effect_blade.lvl",iEffectAnimationListener)){
								@Override
								protected void onManagedUpdate(float pSecondsElapsed) {
									this.setPosition(enemy.getCenterX()-this.getWidth()/2,enemy.getCenterY()-this.getHeight()/2);
									super.onManagedUpdate(pSecondsElapsed);
								}
							};
							US_Bullet.this.Layer_Bullet.addEntity(bullet_Effect);
						}
					}
				} catch (Exception e2) {
					// Any exception, such as an index outside bullet.enemies, is printed and the
					// waypoint is skipped.
					e2.printStackTrace();
				}
			}
		}
		
	};

	/**
	 * Draws a chain of stretched beam sprites: tower to first living enemy, then enemy to enemy.
	 * Each living enemy's life view is refreshed before the beams are made.
	 */
	public void effectPowerBullet(Vo_Tower voTower,List<Sprite_Enemy> enemies){
		if (enemies.size()>0) {
			final UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			float startX = voTower.x;
			float startY = voTower.y - 10;
			List<Float> aFs = new ArrayList<Float>();
			List<Float> aFs2 = new ArrayList<Float>();
			
			aFs.add(startX);
			aFs2.add(startY);
			// Points are collected only for living enemies, so two living enemies give three
			// points and two beam segments.
			for (int i = 0; i < enemies.size(); i++) {
				Sprite_Enemy sprite_Enemy = enemies.get(i);
				if (ui_Mutual.um_Attack.us_Enemy.isEnemyAlive(sprite_Enemy)) {
					ui_Mutual.um_Attack.us_Enemy.updateLifeView(sprite_Enemy);
					
					float endX = sprite_Enemy.getCenterX();
					float endY = sprite_Enemy.getCenterY();
					aFs.add(endX);
					aFs2.add(endY);
					
				}
			}
			if (aFs.size()>1) {
				for (int j = 0; j < aFs.size()-1; j++) {
					float fromX = aFs.get(j);
					float fromY = aFs2.get(j);
					float toX = aFs.get(j+1);
					float toY = aFs2.get(j+1);
					
					// The hero list is read again for every segment; if a hero with id 9 is
					// present the alternate sprite is used, and if reading fails the default name
					// stays.
					String lvlName = "bullet_power.lvl";
						try {
							ST_Hero st_Hero = new ST_Hero();
							List<Vo_Hero> vo_Heros = st_Hero.getHeros();
							for (Vo_Hero vo_Hero : vo_Heros) {
								if (vo_Hero.id==9) {
									 lvlName = "bullet_power_hero.lvl";
									break;
								}
								
							}
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
					// Each beam receives the full enemy list, not just its segment's target.
					Sprite_Bullet_Average bullet = new Sprite_Bullet_Average(Sprite_Bullet_Average.getSpriteParameter(-1000,-1000,lvlName,iBulletPowerAnimationListener),voTower,enemies);
					this.setState(bullet,voTower);
					if (bullet==null) return ;

					// The top-centre of the beam is placed on the segment start; stretching its
					// height to the segment length and rotating about that top-centre makes it
					// reach the end point.
					bullet.setPosition(fromX-bullet.getWidth()/2, fromY);
					this.setLenght(bullet, fromX,fromY, toX, toY);
					this.setRotation(bullet, fromX, fromY, toX, toY);
					this.Layer_Bullet.addEntity(bullet);
					
					this.archive.mSound.sound_Attack_Magic_Power.play();
					
				}
			}
		}
	}
	
	/**
	 * Queues each power beam for removal on the update thread once its animation finishes.
	 */
	private AnimatedSprite.IAnimationListener iBulletPowerAnimationListener = new AnimatedSprite.IAnimationListener() {
		@Override
		public void onAnimationFrame(AnimatedSprite pAnimatedSprite, int frame) {
			
		}
		@SuppressWarnings("unchecked")
		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			if (pAnimatedSprite instanceof Sprite_Bullet_Average) {
				final Sprite_Bullet_Average bullet = (Sprite_Bullet_Average) pAnimatedSprite;
				US_Bullet.this.archive.mEngine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						US_Bullet.this.Layer_Bullet.removeEntity(bullet,bullet.getTextureRegion().getTextureBuffer(),bullet.getVertexBuffer());
					}
				});
			}
		}
	};
	
	/**
	 * Maps tower type to a bullet sprite with the caller's animation listener: 0 arrow, 1 turret,
	 * 2 magic by plugin, 3 blade. Any other type returns null.
	 */
	private Sprite_Bullet_Average Getbullet(float x,float y,Vo_Tower voTower,Sprite_Enemy enemy){
		Sprite_Bullet_Average bullet = null;
		String lvlName = null;
		
		switch (voTower.type) {
		case 0:
			lvlName = "bullet_arrow.lvl";
			bullet = new Sprite_Bullet_Average(Sprite_Bullet_Average.getSpriteParameter(x,y,lvlName,iBulletAnimationListener),voTower,enemy);
			break;
		case 1:
			lvlName = "bullet_turret.lvl";
			bullet = new Sprite_Bullet_Average(Sprite_Bullet_Average.getSpriteParameter(x,y,lvlName,iBulletAnimationListener),voTower,enemy);
			break;
		case 2:
			// A null name from the plugins leaves the bullet null.
			lvlName = getMageicBullet(x, y, voTower,enemy);
			
			if (lvlName!=null) {
				bullet = new Sprite_Bullet_Average(Sprite_Bullet_Average.getSpriteParameter(x,y,lvlName,iBulletAnimationListener),voTower,enemy);
			}
			break;
		case 3:
			lvlName = "bullet_blade.lvl";
			bullet = new Sprite_Bullet_Average(Sprite_Bullet_Average.getSpriteParameter(x,y,lvlName,iBulletAnimationListener),voTower,enemy);
			break;
		default:
			break;
		}
		
		
		return bullet;
	}
	
	/**
	 * Runs every plugin through getLvlName and keeps the last result, so the final plugin decides,
	 * even when it yields null.
	 */
	private String getMageicBullet(float x,float y,Vo_Tower VoTower,Sprite_Enemy enemy){
		List<Vo_T_Plugins> plugins = VoTower.build.plaugins;
		String bulletLvlName = null;
		for (int i = 0; i < plugins.size(); i++) {
			Vo_T_Plugins vo_T_Plugins = plugins.get(i);
			bulletLvlName = getLvlName(vo_T_Plugins);
		}
		return bulletLvlName;
	}
	
	/**
	 * Returns the sprite name for fire (501) or poison (504) plugins; 503 and 502 return null, and
	 * 502 also plays the wind sound as a side effect.
	 */
	public String getLvlName(Vo_T_Plugins data)
	{
		String bulletLvlName = null;
		if (data.mType==501) {
			bulletLvlName = "bullet_magic_fire.lvl";
		}else if (data.mType==504) {
			bulletLvlName = "bullet_magic_poison.lvl";
		}else if (data.mType==503) {
		}else if (data.mType==502) {
			this.archive.mSound.sound_Attack_Magic_Wind.play();
		}
		return bulletLvlName;
	}
	
	/**
	 * Puts a non-null bullet into its "default" state; the tower argument is not read.
	 */
	private void setState(SpriteBullet bullet,Vo_Tower VoTower)
	{	
		if(bullet!=null) {
			bullet.setState("default");
		}
	}
	
	/**
	 * Stretches the sprite's height to the distance between the two points, such as 50 for a
	 * 30-by-40 offset.
	 */
	private void setLenght(SpriteBullet bullet,float fromX,float fromY,float toX,float toY)
	{
		float distance =  (float) MathUtils.distance ( fromX, fromY, toX, toY);
		bullet.setHeight(distance);
	}
	
	/**
	 * Aims the sprite from one point to another and pivots it about its top-centre, which matches
	 * the anchoring used by effectPowerBullet.
	 */
	private float setRotation(SpriteBullet bullet,float fromX,float fromY,float toX,float toY){
		float rotation = (float) MathUtils.getAngleForSix(fromX,fromY,toX,toY);
		
        bullet.setRotationCenter(bullet.getWidth()/2, 0);
        bullet.setRotation(rotation); 
        
        return rotation;
	}
	
	/**
	 * Places the sprite so its bottom-centre sits on (x, y).
	 */
	private void setBottomPosition(SpriteBullet bullet,float x, float y){
		bullet.setPosition(x-bullet.getWidth()/2, y-bullet.getHeight());
	}
	
	/**
	 * Centres the sprite on the enemy's centre.
	 */
	private void setPosition(SpriteBullet bullet,Sprite_Enemy enemy){
		float startX = enemy.getCenterX()-bullet.getWidth()/2;
		float startY = enemy.getCenterY()-bullet.getHeight()/2;
		
		bullet.setPosition(startX, startY);
	}
	
	/**
	 * Aims from just above the tower toward the enemy's centre, pivoting about the sprite's
	 * top-centre; a null bullet returns 0 and is left alone.
	 */
	private float setRotation(SpriteBullet bullet,Sprite_Enemy enemy,Vo_Tower VoTower){
		float rotation = 0;
		if (bullet==null) {
			return rotation;
		}
		float fromX = VoTower.x - bullet.getWidth()/2;
		float fromY = VoTower.y -20;
		float toX = enemy.getCenterX();
		float toY = enemy.getCenterY();
		rotation = (float) MathUtils.getAngleForSix(fromX,fromY,toX,toY);
		
        bullet.setRotationCenter(bullet.getWidth()/2, 0);
        bullet.setRotation(rotation);
        
        return rotation;
	}
	
	/**
	 * Same as the enemy overload, but aims at a fixed point (x, y).
	 */
	private float setRotation(SpriteBullet bullet,Vo_Tower VoTower,float x,float y){
		float rotation = 0;
		if (bullet==null) {
			return rotation;
		}
		float fromX = VoTower.x - bullet.getWidth()/2;
		float fromY = VoTower.y -20;
		float toX = x;
		float toY = y;
		rotation = (float) MathUtils.getAngleForSix(fromX,fromY,toX,toY);
		
        bullet.setRotationCenter(bullet.getWidth()/2, 0);
        bullet.setRotation(rotation);
        
        return rotation;
	}
	
	/**
	 * Moves the bullet in a fixed 0.1 seconds from 50 pixels above the tower to the enemy's
	 * centre, whatever the distance; pShapeModifierListener finishes it.
	 */
	private void setPath(SpriteBullet bullet,Sprite_Enemy enemy,Vo_Tower VoTower){
		if(bullet!=null) {
			float fromX = VoTower.x - bullet.getWidth()/2;
			float fromY = VoTower.y -50;
			float toX = enemy.getCenterX() - bullet.getWidth()/2;
			float toY = enemy.getCenterY();
			bullet.addShapeModifier(new MoveModifier(0.1f,fromX,toX, fromY, toY ,pShapeModifierListener));
		}
		
	}
	
	/**
	 * Ends the arrow one sprite-height away from the enemy's centre, in the direction given by
	 * getRotation. Travel time is distance over 700, so 350 pixels take 0.5 seconds.
	 */
	private void setArrowPath(SpriteBullet bullet,Sprite_Enemy enemy,Vo_Tower VoTower){
		if(bullet!=null) {
			float fromX = VoTower.x - bullet.getWidth()/2;
			float fromY = VoTower.y - 20;
			float rotation = getRotation(bullet);
			MathUtils.Coordinate coordinate = MathUtils.getCoordinateForCircleSix( enemy.getCenterX(), enemy.getCenterY(), bullet.getHeight(), rotation);
			float durTime = (float)MathUtils.distance(fromX, fromY, coordinate.x, coordinate.y)/700f;
			bullet.addShapeModifier(new MoveModifier(durTime,fromX, coordinate.x, fromY, coordinate.y ,pShapeModifierListener));
		}
	}
	/**
	 * Turns the sprite's rotation to face the opposite way for angles from 0 to 360: 90 becomes
	 * 270, and 270 becomes 90.
	 */
	public float getRotation(SpriteBullet bullet)
	{
		float rotation = bullet.getRotation();
		float rotation2 = 0;
		if (rotation<=180) {
			rotation2 =  360-(180-rotation);
		}else{
			rotation2 =  180-(360-rotation);
		}
		return rotation2;
	}
	
	/**
	 * Shared end-of-move handler for arrow, magic, default and soullight bullets: refreshes the
	 * life view of every non-null enemy on the bullet, then queues its removal.
	 */
	private IShapeModifier.IShapeModifierListener pShapeModifierListener = new IShapeModifier.IShapeModifierListener() {
		@Override
		public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			if(pItem instanceof Sprite_Bullet_Average){
				final Sprite_Bullet_Average bullet = (Sprite_Bullet_Average)pItem;
				
				 for (int i = 0; i < bullet.enemies.size(); i++) {
		      		final Sprite_Enemy enemy = bullet.enemies.get(i);
		      		if(enemy!=null){
		      			ui_Mutual.um_Attack.us_Enemy.updateLifeView(enemy);
		      			
		      		}
				}
				 
				US_Bullet.this.removeBullet(bullet);
				
			}
		}
	};
	
	/**
	 * Launches along the sprite's current rotation to a point 1024 pixels from the start, taking
	 * 1024 divided by velocity seconds.
	 */
	private void setSoullightPath(SpriteBullet bullet,Vo_Tower VoTower,float x,float y,float velocity){
		if(bullet!=null) {
			float fromX = VoTower.x - bullet.getWidth()/2;
			float fromY = VoTower.y - 20;
			float rotation = bullet.getRotation();
			MathUtils.Coordinate coordinate = MathUtils.getCoordinateForCircleSix(fromX, fromY, 1024, rotation);
			float durTime = (float)MathUtils.distance(fromX, fromY, coordinate.x, coordinate.y)/velocity;
			bullet.addShapeModifier(new MoveModifier(durTime,fromX, coordinate.x, fromY, coordinate.y ,pShapeModifierListener));
		}
	}
	
	/**
	 * Queues the removal on the engine's update thread instead of removing at once, so this is
	 * usable from modifier and animation callbacks.
	 */
	public void removeBullet(final BaseSprite sprite){
		archive.mEngine.runOnUpdateThread(new Runnable() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				US_Bullet.this.Layer_Bullet.removeEntity(sprite,sprite.getTextureRegion().getTextureBuffer());
			}
		});
	}
	
	/**
	 * Removes each finished effect animation; if the sprite is a Sprite_Bullet_Average, a
	 * follow-up effect for its tower type is added at its centre.
	 */
	private AnimatedSprite.IAnimationListener iEffectAnimationListener = new AnimatedSprite.IAnimationListener()
	{
		@Override
		public void onAnimationFrame( AnimatedSprite pAnimatedSprite, int frame ) {}
		@Override
		public void onAnimationEnd( final AnimatedSprite pAnimatedSprite )
		{
			US_Bullet.this.removeBullet(pAnimatedSprite);
			
			if(pAnimatedSprite instanceof Sprite_Bullet_Average){
				final Sprite_Bullet_Average bullet = (Sprite_Bullet_Average)pAnimatedSprite;
				Sprite_Bullet_Average_Effect bullet_Effect = US_Bullet.this.GetbulletEffect(bullet.getVoTower(),bullet.getCenterX(),bullet.getCenterY());
				if(bullet_Effect!=null) US_Bullet.this.Layer_Bullet.addEntity(bullet_Effect);
			}
		}
	};
	
	/**
	 * Builds a hit effect centred on (x, y) for tower types 0, 1, 3 and 4; type 2 and unknown
	 * types return null.
	 */
	private Sprite_Bullet_Average_Effect GetbulletEffect(Vo_Tower VoTower,float x,float y){
		Sprite_Bullet_Average_Effect bullet_effect = null;
		String lvlName = null;
		
		switch (VoTower.type) {
		case 0:
			lvlName = "bullet_effect_arrow.lvl";
			bullet_effect = new Sprite_Bullet_Average_Effect(Sprite_Bullet_Average_Effect.getSpriteParameter(-1000,-1000,lvlName,iEffectAnimationListener));
			bullet_effect.setPosition(x-bullet_effect.getWidth()/2,y-bullet_effect.getHeight()/2);
			break;
		case 1:
			lvlName = "bullet_effect_turret.lvl";
			bullet_effect = new Sprite_Bullet_Average_Effect(Sprite_Bullet_Average_Effect.getSpriteParameter(-1000,-1000,lvlName,iEffectAnimationListener));
			bullet_effect.setPosition(x-bullet_effect.getWidth()/2,y-bullet_effect.getHeight()/2);
			break;
		case 2:
			
			break;
		case 4:
			lvlName = "bullet_effect_machine.lvl";
			bullet_effect = new Sprite_Bullet_Average_Effect(Sprite_Bullet_Average_Effect.getSpriteParameter(-1000,-1000,lvlName,iEffectAnimationListener));
			bullet_effect.setPosition(x-bullet_effect.getWidth()/2,y-bullet_effect.getHeight()/2);
			break;
		case 3:
			lvlName = "bullet_effect_blade.lvl";
			bullet_effect = new Sprite_Bullet_Average_Effect(Sprite_Bullet_Average_Effect.getSpriteParameter(-1000,-1000,lvlName,iEffectAnimationListener));
			bullet_effect.setPosition(x-bullet_effect.getWidth()/2,y-bullet_effect.getHeight()/2);
			break;
		default:
			break;
		}
		
		
		return bullet_effect;
	}
	
	/**
	 * Collects every Sprite_Bullet_Average on the bullet layer, skipping nulls and other entity
	 * kinds. An exception on one entry is printed and the scan goes on.
	 */
	@SuppressWarnings("unchecked")
	public List<Sprite_Bullet_Average> getAllBullet()
	{
		List<Sprite_Bullet_Average> bullets = new ArrayList<Sprite_Bullet_Average>();
		ArrayList<IEntity> bullet_entities = this.Layer_Bullet.getAllEntities();
		
		int count = bullet_entities.size();
		for(int i=0;i<count;i++)
		{
			try {
				IEntity sprite = bullet_entities.get(i);
				if (sprite==null) continue;
				if(!(sprite instanceof Sprite_Bullet_Average)) continue;
				
				bullets.add((Sprite_Bullet_Average)sprite);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return bullets;
	}
	
	/**
	 * Filters getAllBullet to bullets whose tower has the given type; each bullet's tower is
	 * expected to be non-null.
	 */
	public List<Sprite_Bullet_Average> getBulletForTowerType(int type)
	{
		List<Sprite_Bullet_Average> bullets = new ArrayList<Sprite_Bullet_Average>();
		List<Sprite_Bullet_Average> all_bullets = this.getAllBullet();
		for(int i=0;i<all_bullets.size();i++)
		{
			Sprite_Bullet_Average src_bullet = all_bullets.get(i);
			if(src_bullet==null) continue;
			Vo_Tower vo_Tower = src_bullet.getVoTower();
			if(vo_Tower.type==type) bullets.add(src_bullet);
		}
		return bullets;
	}
}
