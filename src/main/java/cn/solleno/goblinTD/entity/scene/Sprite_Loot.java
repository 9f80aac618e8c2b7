/*
 * Loot sprite dropped by an enemy. It is placed from the enemy's bounds, and it forwards touch
 * releases and per-frame updates to listeners along with itself. It also holds the dropped item
 * vo, a pickup flag and an attached Text_Loot for those listeners to use.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.entity.text.Text_Loot;
import cn.solleno.goblinTD.event.ui.IListener_onLootAreaTouched;
import cn.solleno.goblinTD.event.ui.IListener_onLootManagedUpdate;
import cn.solleno.goblinTD.vo.Vo_ItemFlop;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Sprite_Loot extends SpriteFam {
	private IListener_onLootAreaTouched iListenerOnLootAreaTouched = null;
	private IListener_onLootManagedUpdate iListenerOnLootManagedUpdate = null;
	private Vo_ItemFlop voItemFlop= null;
	private boolean pickup = false;
	private Text_Loot tLoot = null;
	public Sprite_Loot(SpriteParameter param,Vo_ItemFlop itemFlop, 
			IListener_onLootAreaTouched iListenerOnLootAreaTouched,
			IListener_onLootManagedUpdate iListenerOnLootManagedUpdate) {
		super(param, "Sprite_LOOT", DEFAULT_STATE);
		this.iListenerOnLootAreaTouched = iListenerOnLootAreaTouched;
		this.iListenerOnLootManagedUpdate = iListenerOnLootManagedUpdate;
		this.voItemFlop = itemFlop;
	}
	
	/**
	 * @param sEnemy 用以在这个精灵掉落的怪物上取得相对位置
	 * @param listener  掉落闪烁结束后的动画结束事件监听
	 * @return
	 */
	public static SpriteParameter getSpriteParameter(Sprite_Enemy sEnemy, AnimatedSprite.IAnimationListener listener){
		SpriteParameter p = new SpriteParameter(
				-1000.0f,
				-1000.0f,
				"loot.lvl",listener);
		float pX = sEnemy.getCenterX();
		float pY = sEnemy.getCenterY();
		// Center minus half the enemy's size gives the enemy's own corner. For example, a center
		// of 120 and a width of 40 give 100, so the loot aligns with the enemy's corner rather
		// than centering on its own size.
		p.pX = pX - sEnemy.getWidth()/2;
		p.pY = pY - sEnemy.getHeight()/2;
		
		return p;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// 触摸类型1: 抬起
		if(iListenerOnLootAreaTouched!=null 
				&& pSceneTouchEvent.getTouchType()==1){
			// Other touch types go only to the superclass. The return value always comes from
			// super, whatever the listener does.
			iListenerOnLootAreaTouched.onAreaTouched(pSceneTouchEvent,
					pTouchAreaLocalX, pTouchAreaLocalY,this);
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(iListenerOnLootManagedUpdate!=null){
			// Runs before the superclass update each frame. setiListenerOnLootManagedUpdate can
			// swap the listener, or pass null to stop these calls.
			iListenerOnLootManagedUpdate.onManagedUpdate(pSecondsElapsed,this);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	public Vo_ItemFlop getVoItemFlop() {
		return voItemFlop;
	}

	public boolean isPickup() {
		return pickup;
	}

	public void setPickup(boolean pickup) {
		this.pickup = pickup;
	}
	public void setiListenerOnLootManagedUpdate(
			IListener_onLootManagedUpdate iListenerOnLootManagedUpdate) {
		this.iListenerOnLootManagedUpdate = iListenerOnLootManagedUpdate;
	}
	
	public Text_Loot gettLoot() {
		return tLoot;
	}

	public void settLoot(Text_Loot tLoot) {
		this.tLoot = tLoot;
	}

	public static final String HIT_STATE = "hit";
	public static final String CLICK_STATE = "click";
	public static final String DEFAULT_STATE = "default";
}
