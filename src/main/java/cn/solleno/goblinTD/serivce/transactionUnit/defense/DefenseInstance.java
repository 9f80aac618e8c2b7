/*
 * Resolves a tower hit on one enemy and applies HP, speed and armour changes to its data. Defense
 * calls Transmittance to rebuild the dodge and defense factors from the tower's plugins, rolls a
 * hit and asks the priority compute stream for base damage. It scales that damage by defense minus
 * cutDefense and passes it to receiveDamage. The timed effect tasks call receiveDamage,
 * receiveSlowDown, receiveSlowDownAntetype and receiveDefense directly, so those paths share the
 * same state.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.defense;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_UpdateSpeed;
import cn.solleno.goblinTD.event.enemy.OnEnemyLifeUpdatedListener;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.model.DamageModel;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.model.DamageModelStream;
import cn.solleno.goblinTD.vo.Vo_Computer_Priority;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.common.computerStream.ComputerStream_Priority;
import cn.elromex.common.math.MathPlus;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefenseInstance {
	/**
	 * 塔防插件
	 */
	private List<Vo_T_Plugins> plugins;
	/**
	 * 当前回避率
	 */
	private float dodeg = 0;
	/**
	 * 当前种类伤害加成
	 */
	private Vo_Transmittance transmittance = null;
	/**
	 * 伤害加成
	 */
	private Map<Integer, Vo_Transmittance> mapplaugins = new HashMap<Integer, Vo_Transmittance>();

	/**
	 * 防御性
	 */
	public float defense = 0;
	/**
	 * 减防
	 */
	public float cutDefense = 0;
	/**
	 * 伤害
	 */
	private double damage = 0;
	/**
	 * 原有速度
	 */
	public float OSpeed = 0;
	/**
	 * 降低速度时所做的事
	 */
	private IListener_Enemy_UpdateSpeed iListenerEnemyUpdateSpeed = null;
	private OnEnemyLifeUpdatedListener onEnemyLifeUpdatedListener = null;
	/**
	 * 效果免疫
	 */
	public StateImmunity stateImmunity = null;

	/**
	 * 防御类型
	 * 
	 * @param enemy
	 */
	public DefenseInstance(Sprite_Enemy enemy, IListener_Enemy_UpdateSpeed iListenerEnemyUpdateSpeed,
			StateImmunity stateImmunity, OnEnemyLifeUpdatedListener onEnemyLifeUpdatedListener) {
		// enemy is assigned first because OSpeed below reads its speed; speed 100 gives OSpeed
		// 115.
		this.enemy = enemy;
		this.iListenerEnemyUpdateSpeed = iListenerEnemyUpdateSpeed;
		this.onEnemyLifeUpdatedListener = onEnemyLifeUpdatedListener;
		computerStream_Priority = new ComputerStream_Priority(Vo_Computer_Priority.Damage.class,
				DamageModel.class.getPackage().getName());
		this.stateImmunity = stateImmunity;
		// 速度加成
		OSpeed = 1.15f * this.enemy.getVo().defense.speed;
	}

	private Sprite_Enemy enemy;// 敌人
	private ComputerStream_Priority computerStream_Priority;

	/**
	 * 执行伤害计算
	 * 
	 * @param tower
	 */
	public void Defense(Sprite_Tower tower) {

		// 计算防御与回避
		this.Transmittance(tower);

		// 总回避率
		if (MathPlus.isBingo((1 - dodeg) * 100f)) {
			// Taken when MathPlus.isBingo accepts (1 - dodeg) × 100, which after Transmittance
			// equals the highest Dodge value times 100.
			DamageModelStream damageModelStream = new DamageModelStream(null, tower, enemy);
			damage = (Double) computerStream_Priority.PriorityManagement(damageModelStream).getValue();

			// 计算防御情况
			damage = damage - damage * (defense - cutDefense);
			// Base 50 with defense 0.2 and cutDefense 0 gives 50 - 10 = 40. An exact 0 fires the
			// physical-immune listener and is still passed on.
			if (damage == 0) {// 抵挡攻击
				enemy.getVo().listener_Enemiy_PhysicalImmune.action(enemy, tower.getVo());
			}
			this.receiveDamage(damage);
		} else {
			// 回避提示
			enemy.getVo().listener_Enemiy_Dodeg.action(enemy);
		}
	}

	/**
	 * 获取目标伤害加成
	 * 
	 * @param tower
	 */
	public void Transmittance(Sprite_Tower tower) {
		// Each plugin selects the enemy's entry keyed "towerType-mType". The result is read
		// directly, so every such pair must have an entry.
		plugins = tower.getVo().build.plaugins;
		defense = 0;
		dodeg = 0;
		mapplaugins.clear();
		for (int i = 0; i < plugins.size(); i++) {

			transmittance = enemy.getVo().defense.transmittance
					.get(tower.getVo().type + "-" + plugins.get(i).mType);

			defense = transmittance.Physics >= defense ? transmittance.Physics : defense;
			dodeg = transmittance.Dodge > dodeg ? transmittance.Dodge : dodeg;
			mapplaugins.put(plugins.get(i).mType, transmittance);
		}
		// defense and dodeg held the largest Physics and Dodge values and are now flipped: Physics
		// 0.3 and 0.8 give defense 1 - 0.8 = 0.2. With no plugins both become 1, so damage drops
		// to 0 unless cutDefense is set.
		defense = 1 - defense;
		dodeg = 1 - dodeg;
	}

	/**
	 * 获得减甲
	 * 
	 * @param defense
	 */
	public void receiveDefense(float defense) {
		// The upper bound is the defense left by the last Transmittance: with defense 0.2 and
		// cutDefense 0.1, adding 0.5 ends at 0.2.
		cutDefense += defense;
		if (cutDefense < -1f) {
			cutDefense = -1f;
		} else if (cutDefense > this.defense) {
			cutDefense = this.defense;
		}
	}

	/**
	 * 获取减速
	 * 
	 * @param speed 减速比例
	 */
	public float receiveSlowDown(float speed) {
		// Fraction 0.3 at current speed 105 gives 31.5. Speed drops by the integer part to 74 and
		// 31.5 is returned; receiveSlowDownAntetype(31.5) later adds 31 back.
		float return_speed = speed * enemy.getVo().defense.speed;
		enemy.getVo().defense.speed -= (int) return_speed;
		if (iListenerEnemyUpdateSpeed != null) {
			iListenerEnemyUpdateSpeed.updateSpeed(enemy.getVo().defense.speed);
		}
		return return_speed;
	}

	/**
	 * 还原速度
	 * 
	 * @param speed
	 */
	public void receiveSlowDownAntetype(float speed) {
		enemy.getVo().defense.speed += (int) speed;
		if (iListenerEnemyUpdateSpeed != null) {
			iListenerEnemyUpdateSpeed.updateSpeed(enemy.getVo().defense.speed);
		}
	}

	/**
	 * 存储攻击
	 * 
	 * @param hit 攻击值
	 */
	public void receiveStorageHit(int hit) {
		enemy.getVo().defense.StorageHit += hit;
	}

	/**
	 * 获取伤害
	 * 
	 * @param damage 伤害
	 */
	public void receiveDamage(double damage) {
		// abs means a negative amount also lowers HP. setHP truncates, so hp 100 taking 2.7 ends
		// at 97. HP of 1 or below sets state 98475, which TaskListenerStart checks.
		setHP(getHP() - Math.abs(damage));
		if (getHP() <= 1) {
			enemy.getVo().state = 98475;
		}
		if (onEnemyLifeUpdatedListener != null) {
			onEnemyLifeUpdatedListener.OnEnemyLifeUpdated(enemy);
		}
	}

	private double getHP() {
		return enemy.getVo().defense.hp;
	}

	private void setHP(double hp) {
		enemy.getVo().defense.hp = (int) hp;
	}

	/**
	 * 获取伤害倍率
	 * 
	 * @return damage
	 */
	public Map<Integer, Vo_Transmittance> getMaPPlaugins() {
		// This is the live map, cleared and refilled by the next Transmittance.
		return mapplaugins;
	}

	/**
	 * 获取精灵战场状态
	 * 
	 * @param GemType
	 * @return
	 */
	public boolean ImmuneState(int GemType) {
		return enemy.getVo().defense.BuffState.get(GemType);
	}

	/**
	 * 获取精灵全局状态
	 * 
	 * @param global
	 * @return
	 */
	public boolean GlobalState(int global) {
		return enemy.getVo().defense.GlobalState.get(global);
	}

	// 抵抗
	public void EnemyResistance(Vo_Tower voTower) {
		// A MalformedURLException is printed and swallowed, so the call returns normally.
		try {
			Service_Transaction.getInstance().magicResistanceManager.Execute(enemy, voTower);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
