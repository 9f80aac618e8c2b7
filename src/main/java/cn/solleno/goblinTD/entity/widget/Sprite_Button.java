/*
 * Tiled sprite acting as a touch button: it swaps between a default, a pressed and a closed tile
 * index and forwards qualifying touches to an optional click listener. Both constructors start it
 * enabled on the default tile. setEnabled(false) shows the closed tile and stops both tile swaps
 * and listener calls. onAreaTouched always ends by delegating to the parent's handler.
 */
package cn.solleno.goblinTD.entity.widget;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.event.ui.IListener_OnButtonClick;

import org.anddev.andengine.input.touch.TouchEvent;

public class Sprite_Button extends SpriteFam{

	/** 可点击 */
	private boolean enabled = false;
	
	/** 默认Index */
	protected int pDefaultTileIndex;
	/** 选中Index */
	protected int pSelectionTileIndex;
	/** 关闭Index */
	protected int pClosedTileIndex;
	
	/** 事件处理器 */
	private IListener_OnButtonClick iListenerOnButtonSpriteClick;

	
	public Sprite_Button(SpriteParameter parameter,int pDefaultTileIndex, int pSelectionTileIndex, int pClosedTileIndex, String entityType) {
		super(parameter, entityType);
		this.enabled = true;
		this.setCurrentTileIndex(pDefaultTileIndex);
		this.pDefaultTileIndex = pDefaultTileIndex;
		this.pSelectionTileIndex = pSelectionTileIndex;
		this.pClosedTileIndex = pClosedTileIndex;
	}
	
	/**
	 * Leaves pClosedTileIndex at the int default of 0, so disabling a button built this way shows
	 * tile 0.
	 */
	public Sprite_Button(SpriteParameter parameter,int pDefaultTileIndex, int pSelectionTileIndex, String entityType) {
		super(parameter, entityType);
		this.enabled = true;
		this.setCurrentTileIndex(pDefaultTileIndex);
		this.pDefaultTileIndex = pDefaultTileIndex;
		this.pSelectionTileIndex = pSelectionTileIndex;
	}

	/**
	 * Re-enabling does not restore the default tile; the closed tile stays until the next press or
	 * release sets another.
	 */
	public void setEnabled(boolean pEnabled) {
		this.enabled = pEnabled;
		if(!enabled){
			this.setCurrentTileIndex(pClosedTileIndex);
		}
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
		if(enabled){
			// Only down and up change the tile; any other action, such as a move, keeps the
			// current one.
			switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.setCurrentTileIndex(pSelectionTileIndex);
				break;
			case TouchEvent.ACTION_UP:
				this.setCurrentTileIndex(pDefaultTileIndex);
				break;
			}
			// The listener is called for any action, whether down, up or other, as long as a
			// listener is set and the touch type equals 1.
			if (iListenerOnButtonSpriteClick != null && pSceneTouchEvent.getTouchType() == 1) {
				iListenerOnButtonSpriteClick.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		// Returns whatever the parent returns, whether the button is enabled or not.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	};
	
	
	public IListener_OnButtonClick getIListenerOnButtonSpriteClick() {
		return iListenerOnButtonSpriteClick;
	}

	public void setIListenerOnButtonSpriteClick(
			IListener_OnButtonClick iListenerOnButtonSpriteClick) {
		this.iListenerOnButtonSpriteClick = iListenerOnButtonSpriteClick;
	}

	public int getDefaultTileIndex() {
		return pDefaultTileIndex;
	}

	public void setDefaultTileIndex(int pDefaultTileIndex) {
		this.pDefaultTileIndex = pDefaultTileIndex;
	}

	public int getSelectionTileIndex() {
		return pSelectionTileIndex;
	}

	public void setSelectionTileIndex(int pSelectionTileIndex) {
		this.pSelectionTileIndex = pSelectionTileIndex;
	}

	public int getClosedTileIndex() {
		return pClosedTileIndex;
	}

	public void setClosedTileIndex(int pClosedTileIndex) {
		this.pClosedTileIndex = pClosedTileIndex;
	}

	
	
	
	
}
