/*
 * Picks which targets a tower hits this cycle and starts the attack listeners by tower type. Type
 * 2 towers that carry plugin 503 chain their attack, type 3 towers hit several enemies with one
 * shot, and all others attack each chosen enemy singly. The chosen list is returned to
 * AttackInstance, which records its first entry as the current target.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.util.List;

/**
 * 攻击模型实例
 *
 */
public class AttackModelInstance {
	private Sprite_Tower tower;//攻击者
	private AttackStyleInstance attackStyleInstance = new AttackStyleInstance();//攻击方式实例
	
	public AttackModelInstance(Sprite_Tower tower){
		this.tower = tower;
	}
	
	/**
	 * 攻击模型
	 * @param targets
	 * @return
	 */
	public List<Sprite_Enemy> AttackModel(List<Sprite_Enemy> targets){
		// The style step narrows the targets down using the weapon's target setting; that result
		// drives every branch below.
		List<Sprite_Enemy> cEnemies = attackStyleInstance.AttackStyle(tower.getVo(), targets, tower.getWeaponInstance().getTargets());
		switch(tower.getVo().type){
		case 2:
			//装有 503 插件时连锁攻击，否则逐个单攻
			List<Vo_T_Plugins> plugins = tower.getVo().build.plaugins;
			for(Vo_T_Plugins T:plugins){
				if(T.mType == 503){
					CDAttckPower(cEnemies);
					return cEnemies;
				}
			}
			for(Sprite_Enemy E:cEnemies){
				CDAttckSingle(E);
			}
			break;
		case 3:
			CDAttckMore(cEnemies);
			break;
		default:
			for(Sprite_Enemy E:cEnemies){
				CDAttckSingle(E);
			}
			break;
		}
		
		return cEnemies;
	}
	
	/**
	 * 单攻击
	 * @param sEnemy
	 */
	private void CDAttckSingle(Sprite_Enemy sEnemy){
		// Order per enemy: shot effect, enemy defense, enemy attack listener, then the tower's
		// done listener.
		tower.getVo().listener_Tower_Attack.ShotBullet(tower, sEnemy);
		sEnemy.getDefenseInstance().Defense(tower);
		sEnemy.getVo().listener_Enemy_Attack.attack(sEnemy,tower.getVo());
		tower.getVo().listener_Tower_Attack_Done.action(tower,sEnemy);
	}
	
	/**
	 * 多重攻击
	 * @param targets
	 */
	private void CDAttckMore(List<Sprite_Enemy> targets){
		// Expects a non-empty list, since get(0) throws otherwise; only the first enemy gets the
		// effect and defense, while the group listener receives the whole list.
		tower.getAttackInstance().setTargets00(targets);
		tower.getVo().listener_Tower_Attack.ShotBullet(tower,targets.get(0));//特效
		targets.get(0).getDefenseInstance().Defense(tower);//防御
		targets.get(0).getVo().listener_Enemy_AttackMore.AttackMore(tower.getVo() , targets);//攻击多个
		tower.getVo().listener_Tower_Attack_Done.action(tower,targets.get(0));//侦听攻击完成
	}
	
	/**
	 * 连锁攻击
	 * @param targets
	 */
	private void CDAttckPower(List<Sprite_Enemy> targets){
		// Same sequence as the multi attack, except that the chain listener receives the list; an
		// empty list throws at get(0).
		tower.getAttackInstance().setTargets00(targets);
		tower.getVo().listener_Tower_Attack.ShotBullet(tower,targets.get(0));//特效
		targets.get(0).getDefenseInstance().Defense(tower);//防御
		targets.get(0).getVo().listener_Enemy_AttackChain.action(tower.getVo(), targets);//攻击多个
		tower.getVo().listener_Tower_Attack_Done.action(tower,targets.get(0));//侦听攻击完成
	}
	
}
