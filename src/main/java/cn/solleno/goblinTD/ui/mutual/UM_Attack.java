/*
 * Holds the attack-side parts of a game screen: enemies, bullets, deaths, buffs, loot, the castle
 * hero and the gunsight. The constructor creates each part from the service and hands the enemy,
 * bullet and loot parts listeners defined here. The listeners call back into those same parts to
 * remove finished sprites, so each part removes its own sprites once they are done.
 */
package cn.solleno.goblinTD.ui.mutual;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Loot;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_MoveDone;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Buff;
import cn.solleno.goblinTD.ui.subassembly.US_Bullet;
import cn.solleno.goblinTD.ui.subassembly.US_Death;
import cn.solleno.goblinTD.ui.subassembly.US_Enemy;
import cn.solleno.goblinTD.ui.subassembly.US_Gunsight;
import cn.solleno.goblinTD.ui.subassembly.US_HeroForCastle;
import cn.solleno.goblinTD.ui.subassembly.US_Loot;
import cn.solleno.goblinTD.vo.Vo_Archive;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/**
 * UI层 - 攻击 子部件
 *
 */
public class UM_Attack {

	public US_Enemy			us_Enemy		=	null;
	public US_Bullet		us_Bullet		= 	null;
	public US_Death			us_Death		=	null;
	public US_Buff			us_Buff			=	null;
	public US_Loot			us_Loot			=	null;
	public US_HeroForCastle	usHeroForCastle	=	null;
	public US_Gunsight		us_Gunsight		=	null;
	
	
	private Vo_Archive		archive	=	null;
	
	public UM_Attack(Service_Transaction service_Transaction)	
	{
		
		// archive must be set before US_Buff is created, which takes it.
		archive		=	service_Transaction.getArchive();
		// The listener fields are set by their initializers before this body runs, so the
		// references passed here are not null.
		us_Enemy 	= 	new US_Enemy(service_Transaction, iListenerEnemyMoveDone);
		us_Bullet 	= 	new US_Bullet(service_Transaction, iBulletAnimationListener);
		us_Death	=	new US_Death(service_Transaction);
		us_Buff		=	new US_Buff(archive);
		us_Loot		=	new US_Loot(mLootAnimationListener);
		usHeroForCastle	=	new US_HeroForCastle();
		us_Gunsight	=	new US_Gunsight();
	}
	

	
	/**
	 * 怪物移动完毕 监听事件
	 * */
	private IListener_Enemy_MoveDone iListenerEnemyMoveDone = new IListener_Enemy_MoveDone() {
		// When an enemy ends its path, its state is set, the end-reached listener on its vo is
		// called, its timed tasks are cleared and then the enemy is removed. Clearing the tasks
		// first keeps them from running on a removed enemy.
		@Override
		public void onMoveFinished(Sprite_Enemy enemy) {
			
			//设置怪物状态
			enemy.getVo().state = 18475;
			
			//通知到达终点
			enemy.getVo().listener_enemy_GeTerminal.action(enemy.getVo());
			//清除 怪物的所有任务
			enemy.getTaskInstance().ClearTaskTime();
			
			us_Enemy.removeEnemy(enemy);
		}
	};	
	
	/**
	 * 子弹动画结束 监听事件
	 * */
	private AnimatedSprite.IAnimationListener iBulletAnimationListener	=	new	AnimatedSprite.IAnimationListener(){

		@Override
		public void onAnimationFrame(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex) {
			
		}

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			// Each bullet is removed as soon as its animation ends.
			us_Bullet.removeBullet(pAnimatedSprite);
		}
		
	};
	
	
	/**
	 * 战利品动画结束 监听事件
	 * */
	private AnimatedSprite.IAnimationListener 	mLootAnimationListener	=	new AnimatedSprite.IAnimationListener(){

		@Override
		public void onAnimationFrame(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex) {
			
			
		}

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			
			// Only loot sprites are removed, and any other sprite using this listener is ignored.
			if(pAnimatedSprite instanceof Sprite_Loot){
				
				us_Loot.removeLoot((Sprite_Loot) pAnimatedSprite);
			}
			
		}
	
	};
 
}
