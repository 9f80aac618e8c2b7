/*
 * On each run, collects the enemy sprites on scene layer 3, picks one at random, and clears its
 * magic immunity and defense using values from the stream factory. It then fires the action
 * listener for hero id 17 with that enemy. The list must be refilled before the pick because the
 * pick reads it. Clearing the list each run stops sprites that have left the layer from being
 * picked.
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
 * 教学关  学习
 * 
 */
public class Arbite_Help_ZelaSi implements Runnable {

	private IListener_Hero_Action iListenerHeroAction = new Listener_Hero_Action();

	private Service_Transaction serviceTransaction = null;
	private List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();
	private ILayer iLayer = null;

	public Arbite_Help_ZelaSi(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
	}

	@Override
	public void run() {
		update_data();
		ClearImmune();
	}

	private void update_data() {
		iLayer = serviceTransaction.getArchive().mScene.getLayer(3);
		int count = iLayer.getEntityCount();
		enemies.clear();
		for (int i = 0; i < count; i++) {
			if (iLayer.getEntity(i) instanceof Sprite_Enemy)
				enemies.add((Sprite_Enemy) iLayer.getEntity(i));
		}
	}

	private void ClearImmune() {
		if (enemies.size() > 0) {
			// Math.rint of random()*(size-1) yields 0 to size-1, with the end indexes half as
			// likely as the others. With 3 enemies, values up to 0.5 give 0, values between 0.5
			// and 1.5 give 1, and values from 1.5 give 2, so the odds are 1/4, 1/2 and 1/4. A
			// single enemy always gives 0.
			int index = (int) Math.rint((Math.random() * (enemies.size() - 1 + 0) + 0));
			Sprite_Enemy enemy = enemies.get(index);
			enemy.getDefenseInstance().stateImmunity
					.ClearMagicImmunity((FactoryStream
							.getInstance()
							.HeroStream(
									FactoryStream.MagicImmuneStream, 0f) ));
			// The defense clear is driven by a stream value computed from the enemy's current
			// defense, while the magic clear uses 0.
			enemy.getDefenseInstance().stateImmunity
					.ClearDefense((FactoryStream
							.getInstance()
							.HeroStream(
									FactoryStream.ResistanceStream,
									(float) (enemy.getDefenseInstance().defense))));
			setHeroEffect(enemy);
		}
	}

	private void setHeroEffect(Sprite_Enemy enemy) {
		try {
			// A new hero service is built on every call, and if it throws a MalformedURLException
			// the error is printed and no hero action fires.
			ST_Hero stHero = new ST_Hero();
			List<Vo_Hero> heros = stHero.getHeros();
			for (Vo_Hero voHero : heros) {
				// Only the hero with id 17 triggers, and it receives a list holding just the
				// chosen enemy.
				if (voHero.id == 17) {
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
