/*
 * Shows one placed tower as a sprite tied to a single Vo_Tower record. The constructor stores the
 * record, its click listener and a per-frame listener, and each frame calls that listener before
 * the base sprite update. The static getSpriteParameter picks the animation resource from build
 * level and tower type. It then places the sprite so its bottom edge sits a type-specific number
 * of pixels below the tower's point. setTowerState builds the shown state name from level,
 * direction, fight and gem parts, but only when build level is above 0. initWeapon stores the
 * weapon, attack and weapon-update objects on the record, and the getters read them back from
 * there.
 */
package cn.solleno.goblinTD.entity.scene;

import android.util.Log;

import cn.solleno.goblinTD.entity.IVoAble;
import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerClick;
import cn.solleno.goblinTD.event.ui.IListener_onTowerManagedUpdate;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Manage_Damage;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_RD;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.AttackInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponUpdateInstance;
import cn.solleno.goblinTD.vo.Vo_Tower;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Sprite_Tower extends SpriteFam implements IVoAble<Vo_Tower> {

	/**
	 * The state name is this prefix followed by the level, direction, fight and gem suffixes, as
	 * in "state_1_180_wait_no" set by the constructor.
	 */
	public static final String STATE_FLAG = "state";

	// 炮台的变化范围 1-4级 ,4最高
	public static final String STATE_LEVEL_1 = "_1";
	public static final String STATE_LEVEL_2 = "_2";
	public static final String STATE_LEVEL_3 = "_3";
	public static final String STATE_LEVEL_4 = "_4";
	/**
	 * Holds the current level suffix; setTowerState keeps it when passed null for level.
	 */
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

	/**
	 * Receives touches with the record attached; it is null when the record gave no listener.
	 */
	private IListener_OnTowerClick iListenerOnTowerClick = null;

	public Sprite_Tower(SpriteParameter spriteParameter, Vo_Tower voTower,
			IListener_onTowerManagedUpdate iTowerManagedUpdate) {
		// The initial state name matches the defaults of the four state fields, so a setTowerState
		// call with all nulls rebuilds the same name.
		super(spriteParameter, "Sprite_Tower", STATE_FLAG + STATE_LEVEL_1
				+ STATE_DIRECTION_180 + STATE_FIGHT_WAIT + STATE_GEM_NO);

		this.voTower = voTower;
		// The listener reference is read from the record once, here. Assigning the record's field
		// later does not change which listener gets touches.
		this.iListenerOnTowerClick = voTower.iListenerOnTowerClick;

		onTowerManagedUpdate = iTowerManagedUpdate;
	}

	/**
	 * The listener runs first with this sprite, then the base update runs. With no listener only
	 * the base update runs.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (onTowerManagedUpdate != null) {
			onTowerManagedUpdate.onManagedUpdate(pSecondsElapsed, this);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private IListener_onTowerManagedUpdate onTowerManagedUpdate = null;

	// 根据建造状态和炮台类型选择精灵资源并计算摆放位置
	public static SpriteParameter getSpriteParameter(Vo_Tower voTower,
			AnimatedSprite.IAnimationListener mAnimationListener) {

		String levelName = null;
		// A build level of 0 selects the building resource whatever the type. A type outside 0 to
		// 6 leaves levelName null, and the method returns null.
		if (voTower.build.level == 0) {
			levelName = "tower_building.lvl";
		} else {
			switch (voTower.type) {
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
		}

		SpriteParameter spriteParameter = null;
		if (levelName == null) {
			return null;
		} else {
			spriteParameter = new SpriteParameter(0, 0, levelName,
					mAnimationListener);

			// Width and height are only known once the resource is loaded into the parameter,
			// which is why the position is computed after construction and written back.
			float width = spriteParameter.pWidth;
			float height = spriteParameter.pHeight;
			float pX = voTower.x - width / 2;
			float pY = voTower.y - height + 24;
			// Example for a type 4 tower at (100,200) with a 40x60 sprite: pX = 100 - 20 = 80 and
			// pY = 200 - 60 + 30 = 170, so the bottom edge lands at 230. The building sprite is
			// shifted 2 pixels right and uses offset 20.
			if (voTower.build.level == 0) {
				pX = voTower.x - width / 2 + 2;
				pY = voTower.y - height + 20;
			} else {
				switch (voTower.type) {
				case 0:
					pX = voTower.x - width / 2;
					pY = voTower.y - height + 18;
					break;
				case 1:
					pX = voTower.x - width / 2;
					pY = voTower.y - height + 24;
					break;
				case 2:
					pX = voTower.x - width / 2;
					pY = voTower.y - height + 16;
					break;
				case 3:
					pX = voTower.x - width / 2;
					pY = voTower.y - height + 18;
					break;
				case 4:
					pX = voTower.x - width / 2;
					pY = voTower.y - height + 30;
					break;
				case 5:
					pX = voTower.x - width / 2;
					pY = voTower.y - height + 21;
					break;
				case 6:
					pX = voTower.x - width / 2;
					pY = voTower.y - height + 16;
					break;

				default:
					break;
				}
			}
			spriteParameter.pX = pX;
			spriteParameter.pY = pY;
		}

		return spriteParameter;
	}

	/**
	 * 触屏事件,带Vo_Tower信息
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The listener gets the touch together with the record and this sprite. The return value
		// still comes from the base handler.
		if (iListenerOnTowerClick != null) {
			iListenerOnTowerClick.onAreaTouched(pSceneTouchEvent,
					pTouchAreaLocalX, pTouchAreaLocalY, this.getVo(), this);
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

	/**
	 * 初始化炮台的作战模块
	 * 
	 * @throws Exception
	 */
	public void initWeapon(Service_Manage_Damage serviceTowerDamageTicker,
			Service_RD serviceRD) throws Exception {
		// WeaponInstance is built from the record, while AttackInstance and WeaponUpdateInstance
		// take this sprite. All three are stored on the record, and getWeaponInstance and the
		// other getters read them from it.
		this.getVo().weaponInstance = new WeaponInstance(
				serviceTowerDamageTicker, serviceRD, this.getVo());
		this.getVo().attackInstance = new AttackInstance(this);
		this.getVo().weaponUpdateInstance = new WeaponUpdateInstance(
				serviceTowerDamageTicker, serviceRD, this);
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

		// While build level is 0 the call does nothing at all, so the parts passed in are not kept
		// for later.
		if (this.voTower.build.level > 0) {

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

			// Example: setTowerState("_2", null, "_fight", null) on default state gives
			// "state_2_180_fight_no".
			StringBuffer stateBuffer = new StringBuffer();
			stateBuffer.append(STATE_FLAG);
			stateBuffer.append(state_Level);
			stateBuffer.append(state_Direction);
			stateBuffer.append(state_Fight);
			stateBuffer.append(state_Gem);

			this.setState(stateBuffer.toString());
		}
	}

	@Override
	public Vo_Tower getVo() {
		return voTower;
	}

	@Override
	public void setVo(Vo_Tower voTower) {
		// The record stays fixed for the sprite's life. This call only logs a warning and changes
		// nothing, since the objects built in initWeapon were created from this sprite and its
		// record.
		Log.w("Sprite_Tower.setVo(Vo_Tower voTower)", "你试图为精灵更换vo,这会引起引用混乱");
	}

	// ============ ================数据模块
	// =========================================================//
	// 全精灵绑定信息对象
	private Vo_Tower voTower = new Vo_Tower();

	public WeaponInstance getWeaponInstance() {
		return this.getVo().weaponInstance;
	}

	public AttackInstance getAttackInstance() {
		return this.getVo().attackInstance;
	}

	public String getState_Level() {
		return state_Level;
	}

	public String getState_Direction() {
		return state_Direction;
	}

	public String getState_Fight() {
		return state_Fight;
	}

	public WeaponUpdateInstance getWeaponUpdateInstance() {
		return this.getVo().weaponUpdateInstance;
	}

	public int mStreamID = 0;

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	/**
	 * Only stored and read here; no shown code acts on it.
	 */
	private boolean remove = false;

	/**
	 * 正在编辑
	 */
	public boolean isProcessView = false;

	/**
	 * Replaces the per-frame listener; passing null stops the forwarding in onManagedUpdate.
	 */
	public void setOnTowerManagedUpdate(
			IListener_onTowerManagedUpdate iTowerManagedUpdate) {
		this.onTowerManagedUpdate = iTowerManagedUpdate;
	}
}
