/*
 * Writes per-enemy immunity flags into the enemy's BuffState and GlobalState maps, keyed by effect
 * or global type. DefenseInstance.ImmuneState and GlobalState read them back, and TaskInstance
 * sets and clears BuffState flags as effects start and end.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.defense;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;

/**
 * 免疫状态
 */
public class StateImmunity {
	/**
	 * 清理魔法免疫
	 * 
	 * @param skill
	 */
	public void ClearMagicImmunity(float skill) {
	}

	/**
	 * 清空原有防御力
	 * 
	 * @param defense
	 */
	public void ClearDefense(float defense) {
		// Overwrites the value directly; DefenseInstance.Transmittance recomputes it on the next
		// tower hit.
		enemy.getDefenseInstance().defense = defense;
	}

	private Sprite_Enemy enemy;

	public StateImmunity(Sprite_Enemy enemy) {
		this.enemy = enemy;
	}

	/**
	 * 安装精灵战场效果免疫
	 * 
	 * @param GemType
	 */
	public void InstallStateImmunity(int GemType) {
		enemy.getVo().defense.BuffState.put(GemType, true);
	}

	/**
	 * 卸载精灵战场效果免疫
	 * 
	 * @param GemType
	 */
	public void UninstallStateImmunity(int GemType) {
		enemy.getVo().defense.BuffState.put(GemType, false);
	}

	/**
	 * 安装精灵全局效果免疫
	 * 
	 * @param global
	 */
	public void InstallGlobalState(int global) {
		enemy.getVo().defense.GlobalState.put(global, true);
	}

	/**
	 * 卸载精灵全局效果免疫
	 * 
	 * @param global
	 */
	public void UninstallGlobalState(int global) {
		enemy.getVo().defense.GlobalState.put(global, false);
	}

}
