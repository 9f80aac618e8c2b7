/*
 * Places a roaming sprite on the stage's tower posts when the wealth service reports an entry for
 * the target user. The sprite starts at a random post. Its own update hook then keeps picking new
 * random posts, moving there at 100 units per second and waiting a random 0 to 19 seconds plus the
 * travel time before the next pick.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.entity.scene.Sprite_HAB;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_HAB;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Random;

import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.util.MathUtils;

public class US_HAB {
	
	private Service_Transaction serviceTransaction = null;
	
	/** 交易服务逻辑层 */
	private ST_Wealth stWealth = null;
	
	/**
	 * Taken from the current stage's map when this object is built.
	 */
	private HashMap<Integer, ZB> towerPost = null;
	
	public US_HAB() throws MalformedURLException {
		serviceTransaction = Service_Transaction.getInstance();
		stWealth = new ST_Wealth();
		towerPost = serviceTransaction.service_Stage.getVo().map.towerPost;
	}
	
	public void init(){
		Vo_HAB vo_HAB = stWealth.HAB_isHas(serviceTransaction.sns_aimUserId);
		if (vo_HAB != null) {
			Sprite_HAB sprite_HAB = new Sprite_HAB(Sprite_HAB.getSpriteParameter()){
				long oldTime = 0;
				long distanceTime = 0;
				long newTIme = 0;
				@Override
				protected void onManagedUpdate(final float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					newTIme = System.currentTimeMillis();
					// oldTime and distanceTime start at 0, so the first update moves the sprite at
					// once. Example: a draw of 7 and a 2.5 s trip give a wait of 7000 + 2500 =
					// 9500 ms.
					if(newTIme-oldTime>=distanceTime){
						float pDuration = setRandomPosition(this, true);
						oldTime = newTIme;
						distanceTime = new Random().nextInt(20)*1000;
						distanceTime += (int)(pDuration*1000);
					}
				}
			};
			setRandomPosition(sprite_HAB, false);
			serviceTransaction.getArchive().mScene.getTopLayer().addEntity(sprite_HAB);
		}
	}
	private float setRandomPosition(Sprite_HAB sprite_HAB,boolean isMove) {
		float pDuration = 0.0f;
		Random random = new Random();
		// Any post key from 1 to the post count may be picked. With no posts, or a post with a
		// missing key, it returns 0 with no move.
		if(towerPost.isEmpty()){
			return pDuration;
		}
		int position = random.nextInt(towerPost.size()) + 1;	
		ZB post = towerPost.get(position);
		if(sprite_HAB == null||post == null){
			return pDuration;
		}
		float pX = post.x - sprite_HAB.getWidth()/2;
		// Centers the sprite horizontally on the post and puts its bottom edge at post.y + 17.
		float pY = post.y-sprite_HAB.getHeight() +17;
		if(isMove){
			// Drops any unfinished move, so only the new one drives the sprite.
			sprite_HAB.clearShapeModifiers();
			
			float speed = 100;
			float dis = MathUtils.distance(sprite_HAB.getX(), sprite_HAB.getY(), pX, pY);
			// Example: 250 units away at speed 100 gives a 2.5 s move. The returned duration is
			// added to the caller's wait.
			pDuration = (dis/speed);
			MoveModifier moveModifier = new MoveModifier(pDuration, sprite_HAB.getX(), pX, sprite_HAB.getY(), pY);
			sprite_HAB.addShapeModifier(moveModifier);
		}else{
			sprite_HAB.setPosition(pX, pY);
		}	
		return pDuration;
	}
}
