/*
 * Background loop that drives every task queued with AddTask. Each pass drops stopped tasks, calls
 * TimerTask on the rest, then sleeps 300 ms. The queue is static and copy-on-write, so AddTask can
 * be called from other threads while the loop iterates.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThreadTask extends Thread {

	/**
	 * 运转任务
	 */
	private static List<AuxiliaryObjecEffectTimerTask> timerTasks = new CopyOnWriteArrayList<AuxiliaryObjecEffectTimerTask>();

	@Override
	public void run() {
		while (true) {
			removeStopTask();
			for (int i = 0; i < timerTasks.size(); i++) {
				timerTasks.get(i).TimerTask();
			}
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
				interrupted();
			}
		}
	}

	/**
	 * 移除所有已停任务
	 */
	private void removeStopTask() {
		// Stopped tasks are gathered first and removed afterwards, so the index scan does not skip
		// entries.
		List<AuxiliaryObjecEffectTimerTask> tasks = new ArrayList<AuxiliaryObjecEffectTimerTask>();
		int i = 0;
		for (i = 0; i < timerTasks.size(); i++) {
			if (timerTasks.get(i).isStopTask()) {
				tasks.add(timerTasks.get(i));
			}
		}
		for (i = 0; i < tasks.size(); i++) {
			timerTasks.remove(tasks.get(i));
		}
	}

	/**
	 * 添加新的任务
	 * 
	 * @param task
	 */
	public static void AddTask(AuxiliaryObjecEffectTimerTask task) {
		timerTasks.add(task);
	}
}
