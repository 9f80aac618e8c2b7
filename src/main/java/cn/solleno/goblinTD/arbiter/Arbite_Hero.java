/*
 * Runs four hero-related arbiters in the order they were added, all sharing one transaction, so a
 * single scheduled run drives every one of them in sequence.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 英雄数据仲裁器
 * @ClassName: Arbite_Hero 
 */
public class Arbite_Hero implements Runnable {

	private List<Runnable> runnables = new ArrayList<Runnable>();

	public Arbite_Hero(Service_Transaction serviceTransaction) {
		// 死神
		this.runnables.add(new Arbiter_Hero_DeathGod(serviceTransaction));
		// 卡梅龙
		this.runnables.add(new Arbite_Hero_Cameron(serviceTransaction));
		// 教學關
		this.runnables.add(new Arbite_Help_ZelaSi(serviceTransaction));
		// 奥特:老虎机
		this.runnables.add(new Arbite_Hero_Oni(serviceTransaction));
	}

	@Override
	public void run() {
		for (Runnable runnable : runnables) {
			runnable.run();
		}
	}
}
