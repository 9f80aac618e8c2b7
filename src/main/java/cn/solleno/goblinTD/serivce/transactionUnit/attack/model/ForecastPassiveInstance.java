/*
 * Shared base for a tower's passive weapon: it runs two independent one-second countdowns, A and
 * B, reporting each tick and the end to the tower's listeners, then hands each update to the
 * subclass through SloutTime. CasetTime must be called repeatedly by the game loop; the Open
 * methods start a countdown. Subclasses also get range, hit and segment-intersection tests.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.solleno.goblinTD.entity.attackeffect.Sprite_Bullet_Average;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.common.TimeLength;

import java.net.MalformedURLException;
import java.util.List;

import org.anddev.andengine.util.MathUtils;

public abstract class ForecastPassiveInstance {
	protected Vo_Tower voTower;
	protected Service_Transaction serviceTransaction = null;
	protected PassiveWeaponInstance passiveWeaponInstance = null;

	protected TimeLength AopeTimeLength;
	protected boolean AOpen;
	protected int ATime;
	protected TimeLength BopeTimeLength;
	protected boolean BOpen;
	protected int BTime;

	protected double distanceTOP = 0;
	protected double distanceLEFT = 0;
	protected double distanceRIGHT = 0;
	protected double distanceBOTTOM = 0;
	protected double range = 0;

	public ForecastPassiveInstance(Vo_Tower voTower) {

		this.AopeTimeLength = new TimeLength();
		this.AOpen = false;

		this.BopeTimeLength = new TimeLength();
		this.BOpen = false;
		try {
			// Fields beyond the timers are set only when the tower has a passive weapon; otherwise
			// voTower, serviceTransaction and range stay at their defaults.
			passiveWeaponInstance = voTower.weaponInstance
					.getpWeaponInstance();
			if (passiveWeaponInstance != null) {

				serviceTransaction = Service_Transaction.getInstance();
				this.voTower = voTower;

				range = this.voTower.weaponInstance.getpWeaponInstance().R;

				// CD is truncated to whole ticks, e.g. 2.7 becomes 2.
				ATime = (int) passiveWeaponInstance.CD;
				BTime = (int) passiveWeaponInstance.CD;

			}
		}

		catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public void OpenForeCasetTime_A() {
		AopeTimeLength.getTimeLenAndMark();
		AOpen = true;
	}

	public void OpenForeCasetTime_B() {
		BopeTimeLength.getTimeLenAndMark();
		BOpen = true;
	}

	public void CasetTime() {
		// 每秒倒计时一次
		if (AOpen) {
			// With CD 3, Process gets 3, 2, then 1 a second apart; that last decrement reaches 0,
			// so End fires in the same call and ATime returns to CD. CD 0 ends at once with no
			// Process.
			if (AopeTimeLength.getTimeLen() >= 1000) {
				voTower.listenerTowerOpenForeCasetTimeAProcess.action(voTower,
						ATime);
				ATime--;
				// Re-marked after each tick so the next second is measured from here.
				AopeTimeLength.getTimeLenAndMark();
			}
			if (ATime <= 0) {

				ATime = (int) passiveWeaponInstance.CD;
				AOpen = false;
				AopeTimeLength.getTimeLenAndMark();
				voTower.listenerTowerOpenForeCasetTimeAEnd.action(voTower);
			}
		}

		if (BOpen) {
			if (BopeTimeLength.getTimeLen() >= 1000) {
				voTower.listenerTowerOpenForeCasetTimeBProcess.action(voTower,
						BTime);
				BTime--;
				BopeTimeLength.getTimeLenAndMark();
			}
			if (BTime <= 0) {
				BTime = (int) passiveWeaponInstance.CD;
				BOpen = false;
				BopeTimeLength.getTimeLenAndMark();
				voTower.listenerTowerOpenForeCasetTimeBEnd.action(voTower);
			}
		}

		SloutTime();
	}

	public abstract void SloutTime();

	public abstract List<Sprite_Enemy> Explosion(float x, float y);

	public abstract void Vampire(List<Sprite_Enemy> eList,
			List<Sprite_Bullet_Average> sList);

	public abstract void OutVampire(List<Sprite_Enemy> eList,
			List<Sprite_Bullet_Average> sList);

	protected boolean isRangeLimit(float x, float y, Sprite_Enemy obj) {

		// Range is the passive weapon's R, tested against the result for the point and the enemy's
		// position, size and rotation.
		double tD = MathUtils.circleToSquare(x, y, obj.getX(), obj.getY(),
				obj.getWidth(), obj.getHeight(), obj.getRotation());

		if (tD <= this.range) {
			return true;
		}

		return false;
	}

	protected boolean isHit(Sprite_Bullet_Average slout, Sprite_Enemy enemy) {
		return slout.collidesWith(enemy);
	}

	private double d = 0;

	/**
	 * 线段 (px1,py1)-(px2,py2) 与 (px3,py3)-(px4,py4) 是否相交, 平行时视为相交
	 */
	protected boolean isIntersect(double px1, double py1, double px2,
			double py2, double px3, double py3, double px4, double py4) {
		boolean flag = false;

		// d is the cross product of the direction vectors; r and s locate the crossing along each
		// segment, and both within 0 to 1 means they meet. E.g. (0,0)-(2,2) and (0,2)-(2,0): d -8,
		// r and s 0.5, true.
		this.d = (px2 - px1) * (py4 - py3) - (py2 - py1) * (px4 - px3);
		if (d != 0) {
			double r = ((py1 - py3) * (px4 - px3) - (px1 - px3) * (py4 - py3))
					/ d;
			double s = ((py1 - py3) * (px2 - px1) - (px1 - px3) * (py2 - py1))
					/ d;
			if ((r >= 0) && (r <= 1) && (s >= 0) && (s <= 1)) {
				flag = true;
			}
		} else {

			flag = true;
		}

		return flag;
	}

}
