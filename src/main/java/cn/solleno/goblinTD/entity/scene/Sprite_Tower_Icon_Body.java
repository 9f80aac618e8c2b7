/*
 * Shows a tower's body with no record attached, such as the one in a placement preview.
 * getSpriteParameter maps types 0 to 6 to an animation resource and returns null for any other
 * type. setTowerState rebuilds the state name from level, direction, fight and gem parts, where a
 * null part keeps the previous value. Unlike the placed tower sprite, there is no build-level
 * check, so the state changes on every call.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_Tower_Icon_Body extends SpriteFam {

	/**
	 * The state name is this prefix plus level, direction, fight and gem suffixes.
	 */
	public static final String STATE_FLAG = "state";

	// 炮台的变化范围 1-4级 ,4最高
	public static final String STATE_LEVEL_1 = "_1";
	public static final String STATE_LEVEL_2 = "_2";
	public static final String STATE_LEVEL_3 = "_3";
	public static final String STATE_LEVEL_4 = "_4";
	private String state_Level = STATE_LEVEL_1;

	// 炮台攻击方向变化范围 0,45,90,135,180,225,270,315
	public static final String STATE_DIRECTION_0 = "_0";
	public static final String STATE_DIRECTION_45 = "_45";
	public static final String STATE_DIRECTION_90 = "_90";
	public static final String STATE_DIRECTION_135 = "_135";
	public static final String STATE_DIRECTION_180 = "_180";
	public static final String STATE_DIRECTION_225 = "_225";
	public static final String STATE_DIRECTION_270 = "_270";
	public static final String STATE_DIRECTION_315 = "_315";
	private String state_Direction = STATE_DIRECTION_180;

	// 炮台攻击状态 _wait,_fight
	public static final String STATE_FIGHT_WAIT = "_wait";
	public static final String STATE_FIGHT_FIGHT = "_fight";
	private String state_Fight = STATE_FIGHT_WAIT;

	// 炮台镶嵌的宝石 _no,_fire,_wind,_power,_poison
	public static final String STATE_GEM_NO = "_no";
	public static final String STATE_GEM_FIRE = "_fire";
	public static final String STATE_GEM_WIND = "_wind";
	public static final String STATE_GEM_POWER = "_power";
	public static final String STATE_GEM_POISON = "_poison";
	private String state_Gem = STATE_GEM_NO;

	public Sprite_Tower_Icon_Body(SpriteParameter spriteParameter) {
		// The initial state equals the four fields' defaults, so a call with all nulls gives the
		// same name.
		super(spriteParameter, "Sprite_Tower_Icon_Body", STATE_FLAG
				+ STATE_LEVEL_1 + STATE_DIRECTION_180 + STATE_FIGHT_WAIT
				+ STATE_GEM_NO);
	}

	/**
	 * 改变炮台的参数
	 * 
	 * @param level
	 * @param direction
	 * @param fight
	 * @param gem
	 */
	public void setTowerState(String level, String direction, String fight,
			String gem) {
		// 等级
		if (level != null) {
			state_Level = level;
		}

		// 取向
		if (direction != null) {
			state_Direction = direction;
		}

		// 攻击状态
		if (fight != null) {
			state_Fight = fight;
		}

		// 宝石
		if (gem != null) {
			state_Gem = gem;
		}

		// Example: setTowerState(null, "_90", null, "_fire") from default gives
		// "state_1_90_wait_fire".
		StringBuffer stateBuffer = new StringBuffer();
		stateBuffer.append(STATE_FLAG);
		stateBuffer.append(state_Level);
		stateBuffer.append(state_Direction);
		stateBuffer.append(state_Fight);
		stateBuffer.append(state_Gem);

		this.setState(stateBuffer.toString());
	}

	// 根据炮台类型选择精灵资源
	public static SpriteParameter getSpriteParameter(float pX, float pY,
			int towerType) {

		// A type outside 0 to 6 leaves levelName null, and the method returns null rather than a
		// parameter.
		String levelName = null;
		switch (towerType) {
		case 0:
			levelName = "tower_arrow.lvl";
			break;
		case 1:
			levelName = "tower_turret.lvl";
			break;
		case 2:
			levelName = "tower_magic.lvl";
			break;
		case 3:
			levelName = "tower_blade.lvl";
			break;
		case 4:
			levelName = "tower_machine.lvl";
			break;
		case 5:
			levelName = "tower_firecloud.lvl";
			break;
		case 6:
			levelName = "tower_soullight.lvl";
			break;
		}

		SpriteParameter spriteParameter = null;
		if (levelName == null) {
			return null;
		} else {
			// No animation listener is passed, unlike Sprite_Tower's parameter.
			spriteParameter = new SpriteParameter(pX, pY, levelName, null);
		}

		return spriteParameter;
	}
}
