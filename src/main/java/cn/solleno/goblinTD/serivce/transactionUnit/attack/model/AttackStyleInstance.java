/*
 * Chooses which enemies a tower hits, from candidates sTargets and a limit dTargets. AttackStyle
 * picks a rule by tower type and, for type 2, by plugins; each rule appends to the enemies field,
 * which AttackStyle clears and returns, so callers get the same list object every time. The radius
 * rule can add enemies by walking a nearest-neighbour ordering from OptimalSolution, which reuses
 * the disEnemies, hashMap and index fields.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Defense;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.anddev.andengine.util.MathUtils;

public class AttackStyleInstance {
	private List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();

	private List<Sprite_Enemy> enemies_ImmuneState = new ArrayList<Sprite_Enemy>();
	private List<Sprite_Enemy> enemies_GlobalState = new ArrayList<Sprite_Enemy>();

	private float dis = 0;
	private int index = 0;
	private Map<String, Float> hashMap = new HashMap<String, Float>();
	private List<Sprite_Enemy> disEnemies = new ArrayList<Sprite_Enemy>(); // 储存筛选的怪
	
	/** 
	 * @param Vo
	 * @param sTargets  选择的目标
	 * @param dTargets 目标数 
	 * @return 最终目标
	 */
	public List<Sprite_Enemy> AttackStyle(Vo_Tower Vo,List<Sprite_Enemy> sTargets,int dTargets){
		
		
		// Required because every rule only appends.
		enemies.clear();
		
		float radius;// 攻击半径
		switch (Vo.type) {
		case 2:
			
			// The first plugin with mType 502 or 503 decides and returns at once; with neither,
			// NormalState applies.
			for(Vo_T_Plugins vo : Vo.build.plaugins)
			{
				switch (vo.mType) {
				case 502: // 魔法风暴
					MagicWindState(sTargets, dTargets);
					return enemies;
				case 503: // 横扫千军
					radius = (Float)Vo.weaponInstance.getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.batterEnemyRadius); 
					AttackStyleRadius(Vo,sTargets,dTargets,radius);
					return enemies;
				} 
			}
			

			NormalState(sTargets,dTargets);
			break;

		case 3:

			radius = (Float)Vo.weaponInstance.getSkillInstance().getKey(WeaponInstance.FLY).get(SkillInstance.multiObjectiveRadius); 
			AttackStyleRadius(Vo,sTargets,dTargets,radius);
			
			break;
		case 4:
	
			MachineState(sTargets,dTargets);
			
			break;
		default:
			NormalState(sTargets,dTargets);
			break;
		}
		
		return enemies;
	}
	
	/**
	 * 魔法风暴 ： 免疫魔法
	 */
	public void MagicWindState(List<Sprite_Enemy> sTargets  ,int dTargets)
	{
		// Both branches keep non-immune enemies in order, at most dTargets; dTargets 2 and [A
		// immune, B, C] give [B, C].
		if (sTargets.size() <= dTargets) {
			for (Sprite_Enemy  enemy : sTargets) {

				if (!enemy.getDefenseInstance().ImmuneState(502)) {
					enemies.add(enemy);
				}
			}
		} else {

			enemies_ImmuneState.clear();
			for (Sprite_Enemy E : sTargets) {

				if (!E.getDefenseInstance().ImmuneState(502)) {
					enemies_ImmuneState.add(E);
				}
			}

			int i = 0;
			while (i < dTargets && i < enemies_ImmuneState.size()) {

				enemies.add(enemies_ImmuneState.get(i));
				i++;
			}
		}
	}
	
	/**
	 * 横扫千军
	 * 半径攻击 
	 * @param Vo
	 * @param sTargets
	 * @param dTargets
	 * @param radius
	 */
	public void AttackStyleRadius(Vo_Tower Vo,List<Sprite_Enemy> sTargets, int dTargets , float radius) 
	{
		// Chaining only runs when there are fewer candidates than dTargets; an empty sTargets
		// leaves the result empty.
		if(sTargets.size() >= dTargets)
		{
			
			for(int i = 0;i< dTargets;i++)
			{
				enemies.add(sTargets.get(i));
			}
		}
		else if (sTargets.size() >= 1) { 

			for (Sprite_Enemy enemy : sTargets) {
				enemies.add(enemy);
			}

			// 相互关联 有同样的技能特效的,包含我
			if (FactoryStream.getInstance().HeroStream(FactoryStream.heroAttackStylelList)) {

				List<Sprite_Enemy> fieldEnemies = Vo.attackInstance.fieldEnemies;
				// Puts the last candidate at the front of the tower's own fieldEnemies, which
				// stays changed afterwards.
				fieldEnemies.add(0, sTargets.get(sTargets.size() - 1));

				// 最优化解算法
				fieldEnemies = OptimalSolution(fieldEnemies);
				// OptimalSolution removes its start, so it is put back at the head of the returned
				// disEnemies.
				fieldEnemies.add(0, sTargets.get(sTargets.size() - 1));
				

				// 循环比较
				// 当下一个距离 小于 半径时, 目标添加下一个
				for (int k = 0; k < fieldEnemies.size() - 1; k++) {

					Sprite_Enemy beforEnemy = fieldEnemies.get(k);
					Sprite_Enemy afterEnemy = fieldEnemies.get(k + 1);
					dis = MathUtils.distance(
							beforEnemy.getCenterX(),
							beforEnemy.getCenterY(),
							afterEnemy.getCenterX(),
							afterEnemy.getCenterY());

					if (dis <= radius && enemies.size() < dTargets) {
						if (!enemies.contains(afterEnemy)) {
							enemies.add(afterEnemy);
						}
					} else {
						break;
					}
				}
			}
		}
	}
	/**
	 * 机械 : 免疫射速
	 */
	public void MachineState(List<Sprite_Enemy> sTargets,int dTargets)
	{
		// Same pattern as MagicWindState, excluding enemies whose defense reports GlobalSpeed.
		if (sTargets.size() <= dTargets) {
			for (Sprite_Enemy enemy : sTargets) {

				if (!enemy.getDefenseInstance().GlobalState(Vo_Defense.GlobalSpeed)) {

					enemies.add(enemy);
				}
			}
		} else {

			enemies_GlobalState.clear();
			for (Sprite_Enemy E : sTargets) {

				if (!E.getDefenseInstance().GlobalState(Vo_Defense.GlobalSpeed)) {
					enemies_GlobalState.add(E);
				}
			}

			int i = 0;
			while (i < dTargets && i < enemies_GlobalState.size()) {

				enemies.add(enemies_GlobalState.get(i));
				i++;
			}
		}
	}
	/**
	 * 最优化解算法
	 * 
	 * @param tList 
	 * @return disEnemies 新排序表
	 */
	public List<Sprite_Enemy> OptimalSolution(List<Sprite_Enemy> tList) {
		

		// Greedy walk from tList[0]: each of tList.size() passes measures from the enemy at index
		// to every enemy not yet chosen and moves index to the nearest. Keys are list positions as
		// strings so the winner can be fetched back.
		disEnemies.clear();
		index = 0;
		for (Sprite_Enemy EVo : tList) {

			Sprite_Enemy tEnemy = tList.get(index);

			hashMap.clear();

			for (int j = 0; j < tList.size(); j++) {

				Sprite_Enemy tEnemy2 = tList.get(j);
				if (disEnemies.contains(tEnemy2)
						|| tEnemy == tEnemy2) {
					continue;
				}

				hashMap.put(Integer.toString(j), MathUtils.distance(tEnemy.getCenterX(),tEnemy.getCenterY(), tEnemy2.getCenterX(),tEnemy2.getCenterY()));


			}
			

			// 排序
			Set<Map.Entry<String, Float>> entrySet = hashMap.entrySet(); // 压缩键值对
			Set<Map.Entry<String, Float>> treeSet = new TreeSet<Map.Entry<String, Float>>(
					new Comparator<Map.Entry<String, Float>>() {

						public int compare(Map.Entry<String, Float> o1,
								Map.Entry<String, Float> o2) {
							// Never returns 0, so equal distances are all kept rather than dropped
							// as TreeSet duplicates.
							return (o1.getValue() > o2.getValue()) ? 1 : -1; //  升序
						}
					});

			// 从HashMap到TreeSet
			for (Map.Entry<String, Float> entry : entrySet) {
				treeSet.add(entry);
			}

			if (treeSet.size() > 0) {
				// 取距离最近的一个
				for (Iterator<Map.Entry<String, Float>> iterator = treeSet
						.iterator(); iterator.hasNext();) {
					Map.Entry<String, Float> entry = iterator
							.next();

					disEnemies.add(tList.get(Integer.parseInt(entry
							.getKey())));
					
					index = Integer.parseInt(entry
							.getKey());
					break;
				}
			}

		}

		if (tList.size() > 0) {
			// The start is not in disEnemies during the walk, so a later pass can pick it again.
			disEnemies.remove(tList.get(0)); // 去掉 第一个  怪
		}

		return disEnemies;
	}
	/**
	 * 普通
	 * 
	 */
	public void NormalState(List<Sprite_Enemy> sTargets, int dTargets)
	{
		// Takes the first dTargets candidates in order.
		if (sTargets.size() <= dTargets) {

			for (Sprite_Enemy enemy : sTargets) {

				enemies.add(enemy);
			}

		} else {

			int i = 0;

			while (i < dTargets) {

				enemies.add(sTargets.get(i));

				i++;
			}

		}
		
	}
}
