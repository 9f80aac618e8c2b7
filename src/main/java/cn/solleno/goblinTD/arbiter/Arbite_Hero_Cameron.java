/*
 * Drains health from one random enemy per run and announces it through the hero action listener
 * for hero id 15. Each run first refills the enemy list from scene layer 3. It then passes the
 * chosen enemy's current hp through the stream factory's random-reduce stream and writes the
 * result back. The enemy's blood-buff listener and the hero effect fire only when hp actually
 * changed.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.event.hero.IListener_Hero_Action;
import cn.solleno.goblinTD.event.hero.Listener_Hero_Action;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Hero;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;

/**
 * 卡梅龙 随机吞血
 * 
 */
public class Arbite_Hero_Cameron implements Runnable {

	private IListener_Hero_Action iListenerHeroAction = new Listener_Hero_Action();

	private Service_Transaction serviceTransaction = null;
	private List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();
	private ILayer iLayer = null;

	public Arbite_Hero_Cameron(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
	}

	@Override
	public void run() {
		update_data();
		RandomLife();
	}

	private void update_data() {
		iLayer = serviceTransaction.getArchive().mScene.getLayer(3);
		enemies.clear();
		// Any exception while scanning the layer is swallowed, leaving the enemies collected up to
		// that point.
		try {
			for (int i = 0; i < iLayer.getEntityCount(); i++) {
				if (iLayer.getEntity(i) instanceof Sprite_Enemy)
					enemies.add((Sprite_Enemy) iLayer.getEntity(i));
			}
		} catch (Exception e) {
		}
	}

	public void RandomLife() {
		if (enemies.size() > 0) {
			// This uses the same rint-based pick as the tutorial arbiter: with 3 enemies, index 1
			// is chosen half the time and indexes 0 and 2 a quarter each.
			int index = (int) Math.rint((Math.random() * (enemies.size() - 1 + 0) + 0));
			Sprite_Enemy enemy = enemies.get(index);
			// The hp is saved before the write so a change can be detected afterwards.
			int hp = enemy.getVo().defense.hp;
			float ReduceHP = FactoryStream.getInstance().HeroStream(
					FactoryStream.RandomReduceHP,
					(float) (enemy.getVo().defense.hp));
			// The float result is truncated toward zero, so 57.9 is stored as 57.
			enemy.getVo().defense.hp = (int) ReduceHP;
			if (hp != enemy.getVo().defense.hp) {
				enemy.getVo().listener_Enemiy_BuffBlood.action((Sprite_Enemy) enemy);
				setHeroEffect(enemy);
			}
		}
	}

	private void setHeroEffect(Sprite_Enemy enemy) {
		try {
			ST_Hero stHero = new ST_Hero();
			List<Vo_Hero> heros = stHero.getHeros();
			for (Vo_Hero voHero : heros) {
				// Only the hero with id 15 fires, with a one-element list holding the drained
				// enemy.
				if (voHero.id == 15) {
					List<Vo_Enemy> enemies = new ArrayList<Vo_Enemy>();
					enemies.add(enemy.getVo());
					iListenerHeroAction.onAction(voHero.id, enemies,null);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

}
