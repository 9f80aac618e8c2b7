/*
 * Sets up hero 17 by registering two stream computers under HeroStream-based keys. One handles the
 * resistance stream and is built from the hero's P1; the other handles the magic-immune stream and
 * takes no parameters.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_ZelaSMagic_Hero;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_ZelaS_Hero;

/**
 * 上将——柴拉斯公式
 */
public class Vo_G_P_Hero_ZelaSi extends Vo_G_P_Hero {

	/**
	 * 英雄技能参数 P1
	 */
	private float P1 = 0;

	public Vo_G_P_Hero_ZelaSi(final Service_Transaction serviceTransaction) {
		super(serviceTransaction);
	}

	@Override
	public void init() throws Exception {
		id = 17;

		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		name = getClass().getName();
		stream = FactoryStream.HeroStream;
		// Each key joins the stream name and a sub-stream with an underscore. This hero therefore
		// adds two separate entries, and none under the plain stream key.
		computerStreams.put(stream + "_" + FactoryStream.ResistanceStream,
				new ComputerStream_ZelaS_Hero(P1));
		computerStreams.put(stream + "_" + FactoryStream.MagicImmuneStream,
				new ComputerStream_ZelaSMagic_Hero());
	}
}
