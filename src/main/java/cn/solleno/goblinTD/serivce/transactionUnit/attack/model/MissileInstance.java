/*
 * Missile passive weapon: Explosion deals a one-off area hit, while Vampire, OutVampire and
 * SloutTime keep a set of enemies touched by the weapon's bullets and damage them every T. Vampire
 * adds enemies that bullets hit, OutVampire drops those no bullet touches any more, and SloutTime,
 * run from the base CasetTime, deals the periodic damage.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.solleno.goblinTD.entity.attackeffect.Sprite_Bullet_Average;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_GetEnemyTower;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.common.TimeLength;

import java.util.ArrayList;
import java.util.List;

public class MissileInstance extends ForecastPassiveInstance
{
	/**
	 * Static, so shared by every missile instance and overwritten on each explosion.
	 */
	private static float damage = 0.0f;
	private static float Average = 0.0f;

	private ArrayList<Sprite_Enemy> targetsEnemies = new ArrayList<Sprite_Enemy>();
	private List<Sprite_Enemy> remvEnemies = new ArrayList<Sprite_Enemy>();
	private TimeLength timeLength = null;

	public MissileInstance(Vo_Tower voTower)
	{
		super(voTower);
		timeLength = new TimeLength();
		
	}

	/**
	 * 爆炸事件
	 * 
	 * @param x
	 * @param y
	 */
	public List<Sprite_Enemy> Explosion(float x, float y)
	{

		List<Sprite_Enemy> sList = new ArrayList<Sprite_Enemy>();

		US_GetEnemyTower usGetEnemyTower = US_GetEnemyTower
				.getUsGetEnemyTower(serviceTransaction);

		List<Object> enemies = usGetEnemyTower.gETEnemies();

		for (Object object : enemies)
		{
			Sprite_Enemy enemy = (Sprite_Enemy) object;

			if (isRangeLimit(x, y, enemy))
			{
				sList.add(enemy);
			}
		}

		if (sList.size() > 0)
		{

			// The total is taken from the first enemy found and split evenly: hpMax 100 and
			// DPT_K_A 0.5 give 50, so four enemies take 12.5 each, and an immune one with DPT_K_B
			// 0.2 takes 2.5.
			damage = sList.get(0).getVo().defense.hpMax
					* voTower.weaponInstance.getpWeaponInstance().DPT_K_A;

			Average = damage / sList.size();

			for (Sprite_Enemy enemy : sList)
			{
				// 爆炸伤害, 免疫时按 DPT_K_B 系数计算

				if (enemy.getDefenseInstance().ImmuneState(502))
				{

					enemy.getDefenseInstance().receiveDamage(
							Average
									* voTower.weaponInstance
											.getpWeaponInstance().DPT_K_B);
				} else
				{
					enemy.getDefenseInstance().receiveDamage(Average);
				}
			}

		}

		return sList;
	}

	/**
	 * 记录被子弹碰到的敌怪
	 * @param enemies
	 * @param eList
	 */
	public void Vampire(List<Sprite_Enemy> enemies,
			List<Sprite_Bullet_Average> eList)
	{

		for (Sprite_Enemy enemy : enemies)
		{
			// Enemies in either of these two states are never recorded.
			if (enemy.getVo().state != 98475
					&& enemy.getVo().state != 18475)
			{

				for (Sprite_Bullet_Average soul : eList)
				{
					if (isHit(soul, enemy))
					{
						if (!targetsEnemies.contains(enemy))
						{
							targetsEnemies.add(enemy);
						}
					}
				}
			}
		}

	}

	/**
	 * 每隔 T 对记录的敌怪造成伤害
	 */
	public void SloutTime()
	{

		if (targetsEnemies.size() > 0 && passiveWeaponInstance != null)
		{
			// The timer starts on the first update that finds a recorded enemy.
			if (!timeLength.hasMark())
			{
				timeLength.mark();
			}

			if (timeLength.getTimeLen() >= passiveWeaponInstance.T)
			{

				// Iterates a copy so the recorded list can change during the damage calls. Each
				// tick deals hpMax times DPT_K_A, further scaled by DPT_K_B for enemies immune to
				// 502, and refreshes their life display.
				for (Sprite_Enemy enemy : (ArrayList<Sprite_Enemy>) targetsEnemies
						.clone())
				{

					if (enemy.getDefenseInstance().ImmuneState(502))
					{

						enemy.getDefenseInstance().receiveDamage(
								enemy.getVo().defense.hpMax
										* passiveWeaponInstance.DPT_K_A
										* passiveWeaponInstance.DPT_K_B);

						((UI_Mutual) UI_Mutual_Base.getInstance()).um_Attack.us_Enemy.updateLifeView(enemy);

					} else
					{
						enemy.getDefenseInstance().receiveDamage(
								enemy.getVo().defense.hpMax
										* passiveWeaponInstance.DPT_K_A);
						((UI_Mutual) UI_Mutual_Base.getInstance()).um_Attack.us_Enemy.updateLifeView(enemy);
					}
				}

				// Re-marked so ticks stay T apart.
				timeLength.mark();
			}

		}

	}

	@Override
	public void OutVampire(List<Sprite_Enemy> eList,
			List<Sprite_Bullet_Average> sList)
	{

		if (targetsEnemies.size() > 0)
		{
			// Removal is done after the loop so targetsEnemies is not changed while it is being
			// iterated.
			remvEnemies.clear();
			for (Sprite_Enemy enemy : targetsEnemies)
			{
				boolean hit = false;

				for (Sprite_Bullet_Average soul : sList)
				{

					// An enemy is dropped only when every bullet misses it.
					if (isHit(soul, enemy))
					{
						hit = true;
					}
				}
				if (!hit)
				{
					remvEnemies.add(enemy);
				}
			}
			targetsEnemies.removeAll(remvEnemies);

		}

	}

}
