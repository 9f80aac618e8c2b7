/*
 * Runnable whose run method does nothing, so scheduling it has no effect.
 */
package cn.solleno.goblinTD.arbiter;

/*********************************************************************************************************
 * 阶段性通知
 */
public class Arbiter_Stage implements Runnable{
	@Override
	public void run() {
	}
}
