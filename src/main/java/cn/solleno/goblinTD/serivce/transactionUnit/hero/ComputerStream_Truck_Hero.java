/*
 * When the upstream target has enemyType 23 and a P1 chance (a fraction scaled by 100) hits, it
 * picks the lowest-HP enemy among the other eligible entries in targets. That enemy's hp is set to
 * hpMax, it is shown through the shared UI_Mutual enemy view, and its blood listener fires. The
 * target is returned unchanged on every path.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.elromex.common.math.MathPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 卡车（R）：按概率将血量最低的另一只怪物回满血
 */
public class ComputerStream_Truck_Hero extends ComputerStream_Continue_Hero {
	/**
	 * A reused buffer that is cleared at the start of each proc, so candidates from one call never
	 * carry into the next.
	 */
	private List<Sprite_Enemy>	enemies		= new ArrayList<Sprite_Enemy>();
	private EnemyComparator		comparator	= new EnemyComparator();
	private float				P1			= 0.0f;

	public ComputerStream_Truck_Hero(float P1)
	{
		this.P1 = P1;
	}

	@Override
	public Sprite_Enemy getValue()
	{
		final Sprite_Enemy target = super.getValue();
		if (target.getVo().enemyType == 23 && MathPlus.isBingo(P1 * 100))
		{
			if (targets.size() > 0)
			{
				enemies.clear();
				Sprite_Enemy enemy = null;
				for (int i = 0; i < targets.size(); i++)
				{
					// The cast runs without an instanceof check, so this stream needs every entry
					// in targets to be a Sprite_Enemy.
					enemy = (Sprite_Enemy) targets.get(i);
					if (enemy != target)
					{
						// Enemies in either of these two state codes are left out of the
						// candidates.
						if (enemy.getVo().state != 98475 && enemy.getVo().state != 18475)
						{
							enemies.add(enemy);
						}
					}
				}
				// Sorts ascending by current hp, so index 0 is the weakest; with candidates at hp
				// 30, 12 and 45, the 12-hp enemy is refilled.
				Collections.sort(enemies, comparator);
				if (enemies.size() > 0)
				{
					enemy = enemies.get(0);
					enemy.getVo().defense.hp = enemy.getVo().defense.hpMax;
					((UI_Mutual) (UI_Mutual_Base.getInstance())).um_Attack.us_Enemy.addLiefView(enemy);
					enemy.getVo().listener_Enemy_TaskBlood.action(enemy);
				}
				return target;
			}
			return target;
		}
		return target;
	}

	private class EnemyComparator implements Comparator<Sprite_Enemy> {
		@Override
		public int compare(Sprite_Enemy arg0, Sprite_Enemy arg1)
		{
			return arg0.getVo().defense.hp - arg1.getVo().defense.hp;
		}
	}
}
