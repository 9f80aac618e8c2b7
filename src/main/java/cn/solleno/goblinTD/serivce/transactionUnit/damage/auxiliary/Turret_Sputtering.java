/*
 * Deals splash damage around the struck enemy after a chance roll read from that enemy's plugin
 * entry 501. On success, each enemy in the tower's target list that has a bounding-box corner
 * within the fire skill's sputtering radius of the struck enemy's centre takes the fire skill's
 * damage and fires its blood listener. A failed roll fires the immune listener instead. The fire
 * damage is returned in both cases, and AuxiliaryObjectEffect adds it to the hit.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import android.graphics.PointF;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.elromex.common.math.MathPlus;

import java.util.List;

import org.anddev.andengine.util.MathUtils;

public class Turret_Sputtering extends AuxiliaryObjectModel{
	private Turret_Sputtering turretSputtering = this;

	@Override
	public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
		return Sputtering(tower, enemy);
	}

	@Override
	public AuxiliaryObjectModel clone() {
		// Returns this same object. ReflectionClass.get builds a new instance on every lookup, so
		// each lookup still yields its own object.
		return turretSputtering;
	}
	
	public double Sputtering(Sprite_Tower tower, Sprite_Enemy enemy){
		List<Sprite_Enemy> enemys = tower.getAttackInstance().getTargets();
		Sprite_Enemy s_enemy ;
		float radius = (Float)tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.sputtering);
		float damage = (Float)tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.damage);
		transmittance = (Vo_Transmittance) enemy.getDefenseInstance().getMaPPlaugins().get(501);
		// The four corner points are allocated once per call and overwritten for each enemy in the
		// loop.
		PointF[] pointF = {
				new PointF(),
				new PointF(),
				new PointF(),
				new PointF()
				};
		if (MathPlus.isBingo(transmittance.Skills * 100f)){
			int i=0;
			boolean b=false;
			while(i<enemys.size()){
				s_enemy = enemys.get(i);
				 pointF[0].x = s_enemy.getX();
				 pointF[0].y = s_enemy.getY();
				 pointF[1].x = s_enemy.getX()+s_enemy.getWidth();
				 pointF[1].y = s_enemy.getY();
				 pointF[2].x = s_enemy.getX();
				 pointF[2].y = s_enemy.getY()+s_enemy.getHeight();
				 pointF[3].x = s_enemy.getX()+s_enemy.getWidth();
				 pointF[3].y = s_enemy.getY()+s_enemy.getHeight();
				 // The flag is reset for each enemy, so one enemy's hit does not carry over to the
				 // next.
				 b=false;
				// A box counts as hit when any one of its four corners lies within the radius. For
				// example, with radius 50, a corner 40 away from the struck enemy's centre is
				// enough.
				for(PointF s : pointF){
					//判断距目标点距离
					if(MathUtils.distance(enemy.getCenterX(),enemy.getCenterY(),s.x,s.y)<=radius){//判断是否命中
						b=true;
						break;
					}
				}
				if(b)
				{
					s_enemy.getDefenseInstance().receiveDamage(damage);
					s_enemy.getVo().listener_Enemiy_BuffBlood.action(s_enemy);
				}
				i++;
			}
		}else{
			enemy.getVo().listener_Enemiy_Immune.action(enemy, tower.getVo());
		}
		return damage;
	}
}
