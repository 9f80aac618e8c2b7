/*
 * Returns the enemies hit by a forecast-passive explosion at the given point, but only for towers
 * whose type is 5.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.List;

public class Listener_Tower_OpenForeCasetTime_MissileExplosion implements
		IListener_Tower_OpenForeCasetTime_MissileExplosion {

	@Override
	public List<Sprite_Enemy> action(Vo_Tower vo, float x, float y) {
		// Callers receive null, not an empty list, for every other tower type.
		List<Sprite_Enemy> es = null;

		if (vo.type == 5) {
			es = vo.attackInstance.getForecastPassiveInstance().Explosion(x, y);
		}

		return es;
	}
}
