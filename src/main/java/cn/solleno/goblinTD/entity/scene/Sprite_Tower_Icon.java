/*
 * Builds a draggable placement preview for a tower: a layer holding a tower body sprite and an
 * attack-range circle. The circle takes the touches, and on each of its frames it moves the body
 * onto its own center and calls the icon listener. The radius comes from an existing tower's
 * weapon, or for a new tower from the damage service for its type. A drag moves a virtual center
 * by the finger's change in position. While collideZB is null the circle follows that center; once
 * set, the icon snaps to the build point using the same per-type offsets as placed towers.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerIconManagedUpdate;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;

import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.input.touch.TouchEvent;

public class Sprite_Tower_Icon extends DynamicCapacityLayer {

	private IListener_OnTowerIconManagedUpdate iTowerIconManagedUpdate = null;
	private Sprite_AttackRange attackRange = null;
	private Sprite_Tower_Icon_Body body = null;

	/**
	 * Chooses the body resource, the radius source and the snap offset.
	 */
	public int towerType = 0;
	/**
	 * When non-null, setAreaTouchedPosition snaps to this point's x and y instead of following the
	 * finger.
	 */
	public ZB collideZB = null;

	/**
	 * Finger-driven center, kept apart from the drawn position so it keeps tracking the drag while
	 * the icon is snapped.
	 */
	public float virtualX = 0;
	public float virtualY = 0;

	public Sprite_Tower_Icon(float pX, float pY, int towerType,
			Vo_Tower voTower,
			IListener_OnTowerIconManagedUpdate iTowerIconManagedUpdate) {
		try {
			this.towerType = towerType;
			this.iTowerIconManagedUpdate = iTowerIconManagedUpdate;

			// The body starts off-screen at (-1000,-1000); the circle's first frame update moves
			// it onto the circle's center.
			body = new Sprite_Tower_Icon_Body(
					Sprite_Tower_Icon_Body.getSpriteParameter(-1000, -1000,
							towerType));

			// Centers the circle on (pX,pY): with R = 50 the circle is 100x100, so at (200,300)
			// its corner goes to (150,250).
			attackRange = getAttackRange(pX, pY, towerType, voTower);
			{
				// 允许的建筑落点
				// 鼠标或手指的落点
				// x - s/s, y - s/s
				attackRange.setPosition(pX - attackRange.getWidth() / 2, pY
						- attackRange.getHeight() / 2);
				virtualX = attackRange.getCenterX();
				virtualY = attackRange.getCenterY();
			}

			this.addEntity(body);
			this.addEntity(attackRange);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public Sprite_AttackRange getAttackRange(float pX, float pY, int towerType,
			Vo_Tower voTower) throws MalformedURLException {

		// 用于绘制圆圈的
		float R = 0;
		// With a record, the radius is read from its weapon instance. Types 5 and 6 have no case
		// here, so R stays 0 and the circle is 0x0.
		if (voTower != null) {
			R = voTower.weaponInstance.getR();
		} else {
			Service_Transaction transaction = Service_Transaction.getInstance();
			switch (towerType) {
			case 0:
				R = transaction.service_Manage_Damage.getServiceArrowDamage()
						.getArrowWarRadius();
				break;
			case 1:
				R = transaction.service_Manage_Damage.getServiceTurretDamage()
						.getTurretWarRadius();
				break;
			case 2:
				R = transaction.service_Manage_Damage.getServiceMagicDamage()
						.getMagicWarRadius();
				break;
			case 3:
				R = transaction.service_Manage_Damage.getServiceFlyingDamage()
						.getFlyingWarRadius();
				break;
			case 4:
				R = transaction.service_Manage_Damage.getServiceEnergyDamage()
						.getEnergyWarRadius();
				break;
			}
		}

		float pWidth = R * 2;
		float pHeight = R * 2;

		SpriteParameter spriteParameter = Sprite_AttackRange
				.getSpriteParameter(-1000, -1000, pWidth, pHeight);

		Sprite_AttackRange spriteAttackRange = new Sprite_AttackRange(spriteParameter, R) {

			// Keeps the body centered on the circle: with center (200,300) and a 40x60 body, the
			// body goes to (180,270).
			protected void onManagedUpdate(float pSecondsElapsed) {

				if (Sprite_Tower_Icon.this.body != null) {
					float x = this.getCenterX() - body.getWidth() / 2;
					float y = this.getCenterY() - body.getHeight() / 2;
					Sprite_Tower_Icon.this.body.setPosition(x, y);
				}

				if (iTowerIconManagedUpdate != null) {
					iTowerIconManagedUpdate
							.onManagedUpdate(Sprite_Tower_Icon.this);
				}
				super.onManagedUpdate(pSecondsElapsed);
			}

			// 拖动攻击范围来移动炮台图标
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down grabs and records the start point, up releases, and move forwards each new
				// point while grabbed. Every touch returns true, so this circle consumes it.
				if (TouchEvent.ACTION_DOWN == pSceneTouchEvent.getAction()) {

					mGrabbed = true;

					newX = pSceneTouchEvent.getX();
					newY = pSceneTouchEvent.getY();

					oldX = pSceneTouchEvent.getX();
					oldY = pSceneTouchEvent.getY();

				} else if (TouchEvent.ACTION_UP == pSceneTouchEvent.getAction()) {
					if (mGrabbed) {
						mGrabbed = false;
					}
				} else if (TouchEvent.ACTION_MOVE == pSceneTouchEvent
						.getAction()) {

					if (mGrabbed) {
						newX = pSceneTouchEvent.getX();
						newY = pSceneTouchEvent.getY();
						setAreaTouchedPosition(newX, newY, true);
						// The previous point is updated only after setAreaTouchedPosition has read
						// it, so each move adds just the change since the last event.
						oldX = newX;
						oldY = newY;
					}
				}
				return true;
			};

		};

		return spriteAttackRange;
	}

	public boolean mGrabbed = false;
	private float newX = 0;
	private float newY = 0;

	/**
	 * 感知范围的区域一定要包含建筑区域,这个渲染问题可以直接通过tag来控制
	 * 
	 * @param newX
	 * @param newY
	 * @param isTouch
	 */
	public void setAreaTouchedPosition(float newX, float newY, boolean isTouch) {

		try {

			if (isTouch) {
				// Example: virtualX 200, previous touch 210, new touch 225 gives virtualX 215.
				virtualX = virtualX + newX - attackRange.oldX;
				virtualY = virtualY + newY - attackRange.oldY;
			}

			if (collideZB == null) {

				// 允许的建筑落点
				// 鼠标或手指的落点
				// x - s/s, y - s/s
				attackRange.setPosition(
						virtualX - attackRange.getWidth() / 2,
						virtualY - attackRange.getHeight() / 2);

			} else {

				// Types with no case (5 and 6) keep this default offset of 24.
				float pX = 0;
				float pY = 0;

				pX = collideZB.x;
				pY = collideZB.y;
				pX = pX - body.getWidth() / 2;
				pY = pY - body.getHeight() + 24;
				switch (towerType) {
				case 0:
					pX = collideZB.x;
					pX = pX - body.getWidth() / 2;
					pY = collideZB.y - body.getHeight() + 18;
					break;
				case 1:
					pX = collideZB.x;
					pX = pX - body.getWidth() / 2;
					pY = collideZB.y - body.getHeight() + 24;
					break;
				case 2:
					pX = collideZB.x;
					pX = pX - body.getWidth() / 2;
					pY = collideZB.y - body.getHeight() + 16;
					break;
				case 3:
					pX = collideZB.x;
					pX = pX - body.getWidth() / 2;
					pY = collideZB.y - body.getHeight() + 18;
					break;
				case 4:
					pX = collideZB.x;
					pX = pX - body.getWidth() / 2;
					pY = collideZB.y - body.getHeight() + 30;
					break;
				}
				// This nets out to the body's center (pX + body width / 2), because setPosition
				// takes a circle center. Example: point (100,200), type 0, 40x60 body gives 80
				// then 100 for x, and 158 then 188 for y.
				pX = pX - (attackRange.getWidth() / 2 - body.getWidth() / 2)
						+ attackRange.getWidth() / 2;
				pY = pY - (attackRange.getHeight() / 2 - body.getHeight() / 2)
						+ attackRange.getHeight() / 2;

				// The false flag leaves the virtual center unchanged, so dragging off the build
				// point resumes from the finger.
				this.setPosition(pX, pY, false);
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * 使爪兵落在新的位置,这个位置由创建的屏幕信息决定,并且会跟随屏幕的梯度渲染 注意这样的位置不一定在实际地图上,提供给setAreaTouchedPosition的函数使用
	 * 
	 * @param pX
	 * @param pY
	 * @param isFirst
	 */
	public void setPosition(float pX, float pY, boolean isFirst) {

		// pX and pY are the circle's center; the circle's corner is offset by half its size.
		if (attackRange != null) {
			float f = pX - attackRange.getWidth() / 2;
			float f1 = pY - attackRange.getHeight() / 2;
			attackRange.setPosition(f, f1);
		}
		// Resets the virtual center to the circle's new center.
		if (isFirst) {
			virtualX = attackRange.getCenterX();
			virtualY = attackRange.getCenterY();
		}

	}

	public Sprite_AttackRange getAttackRange() {
		return attackRange;
	}

	public Sprite_Tower_Icon_Body getBody() {
		return body;
	}

	public IListener_OnTowerIconManagedUpdate getITowerIconManagedUpdate() {
		return iTowerIconManagedUpdate;
	}

	public void setITowerIconManagedUpdate(
			IListener_OnTowerIconManagedUpdate iTowerIconManagedUpdate) {
		this.iTowerIconManagedUpdate = iTowerIconManagedUpdate;
	}

	private boolean remove = false;

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	/**
	 * Last touch point recorded by the circle on a down or move event.
	 */
	public float getNewX() {
		return newX;
	}

	public float getNewY() {
		return newY;
	}

}
