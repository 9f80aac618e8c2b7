/*
 * A build plot sprite placed on a map point (ZB), whose visual state joins a gem kind to a
 * selected flag. The state name is the gem prefix followed by the selection suffix, so "fire_" and
 * "yes" give "fire_yes". updateState lets either half change on its own. Touches go to an optional
 * click listener, together with this sprite, before the normal SpriteFam handling runs.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.event.ui.IListener_OnBuildFieldClick;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.Resources;
import cn.elromex.amf.td.vo.ZB;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Sprite_BuildField extends SpriteFam {

	/**
	 * STATE
	 */
	public static final String STATE_GEM_NO = "default_";// 默认情况下
	public static final String STATE_GEM_POWER = "power_";// 攻击宝石
	public static final String STATE_GEM_WIND = "wind_";// 控制宝石
	public static final String STATE_GEM_POISON = "poison_";// 毒宝石
	public static final String STATE_GEM_FIRE = "fire_";// 范围宝石
	/**
	 * The two halves are kept apart so one can be updated without the caller knowing the other.
	 */
	private String state_Gem = STATE_GEM_NO;// 默认状态
	public static final String STATE_SELECTED_NO = "no";// 默认状态
	public static final String STATE_SELECTED_YES = "yes";// 按下状态
	private String state_Selected = STATE_SELECTED_NO;// 默认状态

	public ZB mZB;
	private IListener_OnBuildFieldClick onBuildFieldClick;

	public Sprite_BuildField(SpriteParameter spriteParameter, ZB zb, Scene scene, Resources mResources, Service_Transaction service_Transaction,
			IListener_OnBuildFieldClick onBuildFieldClick) {
		// Starts as "default_no": no gem and not selected.
		super(spriteParameter, Sprite_BuildField.class.getSimpleName(), STATE_GEM_NO + STATE_SELECTED_NO);
		this.mZB = zb;
		this.onBuildFieldClick = onBuildFieldClick;
	}

	public static SpriteParameter getSpriteParameter(ZB zb) {
		// The width and height the parameter holds after construction are used to centre the
		// sprite on the map point. A 64 by 64 sprite at zb (200, 300) gets pX 168 and pY 268.
		SpriteParameter spriteParameter = new SpriteParameter(0, 0, "build_field.lvl", null);

		float pX = zb.x - spriteParameter.pWidth / 2;
		float pY = zb.y - spriteParameter.pHeight / 2;
		spriteParameter.pX = pX;
		spriteParameter.pY = pY;

		return spriteParameter;
	}

	/***
	 * 更新状态
	 * 
	 * @param strGem
	 *            更新宝石状态?
	 * @param strSelected
	 *            更新选择状态?
	 */
	public void updateState(String strGem, String strSelected) {
		// A null argument keeps that half unchanged, so updateState(null, STATE_SELECTED_YES)
		// turns "power_no" into "power_yes".
		if (strGem != null) {
			this.state_Gem = strGem;
		}
		
		if (strSelected != null) {
			this.state_Selected = strSelected;
		}
		
		// The joined name is passed to setState on every call, even when neither half changed.
		setState(this.state_Gem + this.state_Selected);

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// 回调
		if (this.onBuildFieldClick != null) {
			// The listener sees every touch this sprite receives, whatever the action, before
			// super runs. Its outcome does not affect the return value, which comes from
			// SpriteFam.
			this.onBuildFieldClick.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY, this);
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	/**
	 * 设置点击监听
	 * @param onBuildFieldClick
	 */
	public void setOnBuildFieldClick(IListener_OnBuildFieldClick onBuildFieldClick) {
		// Replaces the listener given to the constructor; null turns the callback off.
		this.onBuildFieldClick = onBuildFieldClick;
	}

}
