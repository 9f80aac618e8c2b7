package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.elromex.common.TimeLength;

public class TrackCallbackTime {
	public int			span = 0;
	public TimeLength 	length = new TimeLength();
	private AttackInstance attackInstance = null;
	private int dis = 0;
	public TrackCallbackTime(AttackInstance attackInstance) {
		this.attackInstance = attackInstance;
	}
	/**
	 * Adds to span, so repeated calls extend the duration. dis accumulates how far the new target
	 * count differs from the count before the boost began, so TrackCallBack can undo exactly that delta. For
	 * example, if the current count is 1 and targets is 3, then dis is 2.
	 */
	public void OnStartTime(int span,int targets){
		this.span += span;
		dis += targets - attackInstance.getTower().getWeaponInstance().getTargets();
		attackInstance.getTower().getWeaponInstance().setTargets(targets);
		length.getTimeLen();
	}

	/**
	 * Meant to be polled. Span counts down one unit for every 1000 elapsed on length. When span
	 * reaches zero, the target delta is subtracted once and span is clamped to 0.
	 */
	public void TrackCallBack(){
		if (span <= 0) {
			if (dis!= 0) {
				attackInstance.getTower().getWeaponInstance()
				.setTargets(attackInstance.getTower().getWeaponInstance()
				.getTargets()-dis);
				dis = 0;
			}
			span = 0;
		}else{
			// A zero length means no mark has been taken since the reset, so the timer starts
			// here.
			if (length.getTimeLen() == 0)
				length.mark();

			if (length.getTimeLen() >= 1000) {
				span -= 1;
				length.getTimeLenAndMark();
			}
		}
	}
}
