/*
 * Keeps one tower's target list across frames and fires at it on the weapon's speed cycle. Track
 * must run its steps in order: ComeIn adds in-range enemies not in the excluded states, Attack
 * fires when the cycle allows, and Out drops targets that left range or changed state. The shared
 * field enemy carries the current enemy into isRangeLimit, so it must be set before each range
 * check.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.solleno.goblinTD.entity.attackeffect.Sprite_Bullet_Average;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.elromex.common.TimeLength;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.util.MathUtils;

/**
 * 攻击实例
 *
 */
public class AttackInstance {
	public List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();//敌军
	public List<Sprite_Enemy> fieldEnemies = new ArrayList<Sprite_Enemy>();//场上敌军
	private List<Sprite_Enemy> targets = new ArrayList<Sprite_Enemy>();//打击目标
	private List<Sprite_Enemy> targets00 = new ArrayList<Sprite_Enemy>();//打击目标
	private List<Sprite_Enemy> removeEnemies = new ArrayList<Sprite_Enemy>();//剔除目标
	
	private Sprite_Tower tower;//攻击者
	private Sprite_Enemy target;//第一位目标
	private Sprite_Enemy enemy = null;
	
	private double distanceTOP = 0;//乌鸦公式  左上
	private double distanceLEFT = 0;//左下
	private double distanceBOTTOM = 0;//右下
	private double distanceRIGHT = 0;//右上
	
	private AttackModelInstance attackModelInstance;//攻击模型实例
	private TrackCallbackTime trackCallbackTime;//回调
	private ForecastPassiveInstance forecastPassiveInstance;//前瞻被动
	private TimePeriod timePeriod = new TimePeriod();//攻击周期时间段
	
	public AttackInstance(Sprite_Tower tower){
		this.tower = tower;
		attackModelInstance = new AttackModelInstance(tower);
		trackCallbackTime = new TrackCallbackTime(this);
		// The passive helper is always created as a MissileInstance, which Bloodsucking drives.
		forecastPassiveInstance = new MissileInstance(tower.getVo());
	}
	
	/**
	 * 攻击
	 */
	public void Attack(){
		if(isAttack()){
			AttackSpeed();//攻击速度
		}
	}

	/**
	 * 跟踪
	 * @param enemies
	 */
	public void Track(List<Sprite_Enemy> enemies){
		ComeIn(enemies);
		Attack();
		Out();
	}
	
	/**
	 * 吸血
	 * @param enemies
	 * @param eList
	 */
	public void Bloodsucking(List<Sprite_Enemy> enemies, List<Sprite_Bullet_Average> eList){
		// Runs the passive helper's three steps in this fixed order: take in, timing, release.
		forecastPassiveInstance.Vampire(enemies, eList);
		forecastPassiveInstance.CasetTime();
		forecastPassiveInstance.OutVampire(enemies, eList);
	}

	//targets集入   三顾模型 
	//状态 98475 与 18475 的敌军不作为目标
	private void ComeIn(List<Sprite_Enemy> enemies){
		// Targets persist between calls and are cleared only when the incoming list is empty.
		if(enemies.size() == 0)targets.clear();
		for(int i=0; i<enemies.size(); i++){
			enemy = enemies.get(i);
			// enemy is assigned just above because isRangeLimit reads that field; the contains
			// check keeps duplicates out.
			if(enemy.getVo().state != 98475 && enemy.getVo().state != 18475 
					&& !targets.contains(enemy) && isRangeLimit()){
				targets.add(enemy);
			}
		}
		if(targets.size() > 0){
			// fieldEnemies becomes the eligible enemies after the last added target; if that
			// target is no longer in the list, indexOf gives -1 and the loop covers the whole
			// list. With no targets, the old fieldEnemies content is kept.
			int index = enemies.indexOf(targets.get(targets.size()-1));
			fieldEnemies.clear();
			for(int i=(index+1); i<enemies.size(); i++){
				enemy = enemies.get(i);
				if(enemy.getVo().state != 98475 && enemy.getVo().state != 18475){
					fieldEnemies.add(enemy);
				}
			}
		}
	}
	
	//targets集出  三顾模型
	private void Out(){
		// Removals are collected first, and targets is edited only after the index loop over it
		// ends.
		removeEnemies.clear();
		for(int i=0; i<targets.size(); i++){
			enemy = targets.get(i);
			if(!isRangeLimit() || enemy.getVo().state == 98475 || enemy.getVo().state == 18475){
				removeEnemies.add(enemy);
			}
		}
		for(int i=0; i<removeEnemies.size(); i++){
			enemy = removeEnemies.get(i);
			targets.remove(enemy);
		}
	}
	
	//按攻击速度周期攻击
	private void AttackSpeed(){
		if(targets.size() > 0){
			// Fires at once when the timer reads zero, then only after the weapon speed has passed
			// since the last mark.
			if(timePeriod.Cycle((long) tower.getWeaponInstance().getSpeed())){
				targets00 = attackModelInstance.AttackModel(targets);
				// target changes only when the model returns enemies, otherwise the previous one
				// is kept.
				if(targets00.size() != 0)target = targets00.get(0);
			}
		}
	}

	/**
	 * 是否攻击
	 * @return
	 */
	public boolean isAttack(){
		// Type 2 towers need more than one plugin to attack, types 5 and 6 never attack, and all
		// other types do.
		if(tower.getVo().type == 2){
			return tower.getVo().build.plaugins.size()>1;
		}
		return tower.getVo().type != 5 && tower.getVo().type != 6;
	}
	
	//距离限制
	private boolean isRangeLimit(){
		float range = (float) (tower.getWeaponInstance().getR());
		distanceTOP = MathUtils.distance(tower.getVo().x, tower.getVo().y, enemy.getX(), enemy.getY());
		distanceLEFT = MathUtils.distance(tower.getVo().x, tower.getVo().y, enemy.getX(), enemy.getY()+enemy.getHeight());
		distanceRIGHT = MathUtils.distance(tower.getVo().x, tower.getVo().y, enemy.getX()+enemy.getWidth(), enemy.getY());
		distanceBOTTOM = MathUtils.distance(tower.getVo().x, tower.getVo().y, enemy.getX()+enemy.getWidth(), enemy.getY()+enemy.getHeight());
		// An enemy counts as in range if any of its four corners lies within R, e.g. tower at
		// (0,0) with R 100 and enemy at (80,0): the top-left corner is 80 away, so it is in range.
		if(distanceTOP > range && distanceLEFT > range && distanceRIGHT > range && distanceBOTTOM > range){
			return false;
		}
		return true;
	}
	
	//===========================================================Get
	public List<Sprite_Enemy> getTargets(){
		return targets;
	}
	
//===========================================================Set
	public void setTargets(List<Sprite_Enemy> targets) {
		this.targets = targets;
	}

	public Sprite_Tower getTower() {
		return tower;
	}

	public void setTower(Sprite_Tower tower) {
		this.tower = tower;
	}

	public Sprite_Enemy getTarget() {
		return target;
	}

	public void setTarget(Sprite_Enemy target) {
		this.target = target;
	}

	public List<Sprite_Enemy> getTargets00() {
		return targets00;
	}

	public void setTargets00(List<Sprite_Enemy> targets00) {
		this.targets00 = targets00;
	}

	public TrackCallbackTime getTrackCallbackTime() {
		return trackCallbackTime;
	}

	public void setTrackCallbackTime(TrackCallbackTime trackCallbackTime) {
		this.trackCallbackTime = trackCallbackTime;
	}

	public ForecastPassiveInstance getForecastPassiveInstance() {
		return forecastPassiveInstance;
	}

	public void setForecastPassiveInstance(
			ForecastPassiveInstance forecastPassiveInstance) {
		this.forecastPassiveInstance = forecastPassiveInstance;
	}


	//===========================================================TimePeriod  时间间隔
	private class TimePeriod{
		private TimeLength timer = new TimeLength();
		/**
		 * Returns true and resets the timer when it has never run or the delay has elapsed.
		 */
		public boolean Cycle(long delay){
			boolean flag = false;
			if(timer.getTimeLen() == 0){
				timer.mark();
				flag = true;
			}else if(timer.getTimeLen() >= delay){
				timer.mark();
				flag = true;
			}
			return flag;
		}
	}
}
