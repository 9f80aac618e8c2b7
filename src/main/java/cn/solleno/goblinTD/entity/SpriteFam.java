/*
 * An AnimatedSprite that takes its position, size, texture region and vertex buffer from a
 * SpriteParameter and is tagged with an EntityType string. It keeps a map from state names to
 * AnimatedParameter; setState looks up the named state and either plays its frame sequence or
 * shows its one frame as a still tile. It also acts as a scene touch area that reports every touch
 * as handled.
 */
package cn.solleno.goblinTD.entity;

import android.util.Log;

import cn.solleno.goblinTD.model.AnimatedParameter;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * 状态机的精灵对象
 * 
 */
public class SpriteFam extends AnimatedSprite implements Scene.ITouchArea {

	/**
	 * Holds the last name passed to setState, even when no animation exists for that name.
	 */
	private String state = null;// 状态
	/**
	 * Stays empty with the first constructor, so setState then has no state to find.
	 */
	public Map<String, AnimatedParameter> mAnimatedParameters = new HashMap<String, AnimatedParameter>();// 集合

	/**
	 * 构造函数
	 * 
	 * @param spriteParameter
	 *            精灵动画配置
	 * @param entityType
	 *            精灵实体类型 常量EntityType
	 */
	public SpriteFam(SpriteParameter spriteParameter, String entityType) {
		super(spriteParameter.pX, spriteParameter.pY, spriteParameter.pWidth,
				spriteParameter.pHeight, spriteParameter.pTiledTextureRegion,
				spriteParameter.pRectangleVertexBuffer);
		this.setEntityType(entityType);
	}

	/**
	 * 构造函数
	 * 
	 * @param spriteParameter
	 *            精灵动画配置
	 * @param entityType
	 *            精灵实体类型 常量EntityType
	 * @param defaultState
	 *            默认状态
	 */
	public SpriteFam(SpriteParameter spriteParameter, String entityType,
			String defaultState) {
		super(spriteParameter.pX, spriteParameter.pY, spriteParameter.pWidth,
				spriteParameter.pHeight, spriteParameter.pTiledTextureRegion,
				spriteParameter.pRectangleVertexBuffer);
		this.setEntityType(entityType);
		// The field is pointed at the parameter's own map object, so entries loaded into the
		// SpriteParameter are the states available here.
		mAnimatedParameters = spriteParameter.mAnimatedParameters;
		// This must follow the map assignment above, or the default state would be looked up in an
		// empty map.
		setState(defaultState);
	}

	/**
	 * 设置精灵状态
	 * 
	 * @param state
	 *            精灵状态
	 */
	public void setState(String state) {
		this.state = state;
		try {
			AnimatedParameter mMap = mAnimatedParameters.get(state);
			// More than one frame starts the animation with its durations, loop count and
			// listener; for example, frames {3,4,5} cycle through those three tiles.
			if (mMap != null && mMap.pFrames.length > 1) {
				animate(mMap.pFrameDurations, mMap.pFrames, mMap.pLoopCount,
						mMap.pAnimationListener);
			} else {
				// A single frame stops any running animation and shows that tile, so frames {7}
				// shows tile 7 as a still image; a state missing from the map throws here after
				// the stop, and the catch below only prints it.
				stopAnimation();
				this.setCurrentTileIndex(mMap.pFrames[0]);
			}
		} catch (Exception e) {
			// 设置状态失败
			e.printStackTrace();
		}
	}

	/**
	 * 获取精灵状态
	 * 
	 * @return 精灵状态
	 */
	public String getState() {
		return this.state;
	}

	@SuppressWarnings("unused")
	private void test(String state) {
		if (state.endsWith("state_1_180_wait_poison")
				|| state.endsWith("state_1_180_wait_wind")
				|| state.endsWith("state_1_180_wait_fire")
				|| state.endsWith("state_1_180_wait_power")
				|| state.endsWith("state_3_180_wait_no")) {
			AnimatedParameter mMap = mAnimatedParameters.get(state);
			Log.v("SpriteFam", "Durations:" + mMap.pFrameDurations + "Frames:"
					+ mMap.pFrames + "LoopCount:" + mMap.pLoopCount);
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Returning true reports every touch on this area as handled, whatever its position.
		return true;
	}
}
