/*
 * Runs a list of Runnables once per period on a dedicated HandlerThread. start posts a cycle that
 * runs every arbiter unless paused and then reposts itself; stop removes the pending cycle and
 * quits the thread. Pausing only skips the arbiters, so the timing loop keeps going.
 */
package cn.solleno.goblinTD.arbiter;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 仲裁者管理器：在自己的工作线程上，每个周期依次运行加入的仲裁者。
 * Arbiters that touch the UI post their work through the GameActivity's handler.
 */
public class ArbiterManager {

	private long period = 0;
	/**
	 * Copy-on-write, so an add from another thread never disturbs a cycle that is iterating the
	 * list.
	 */
	private List<Runnable> arbiters = new CopyOnWriteArrayList<Runnable>();
	private HandlerThread thread = null;
	private Handler handler = null;
	private volatile boolean pause = false;

	private Runnable cycle = new Runnable() {
		@Override
		public void run() {
			if (!pause) {
				for (Runnable arbiter : arbiters) {
					try {
						arbiter.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Read once into a local because stop may null the field from another thread; after
			// stop no new cycle is posted.
			Handler h = handler;
			if (h != null) {
				h.postDelayed(this, period);
			}
		}
	};

	/**
	 * @param period 运行周期（毫秒）
	 */
	public ArbiterManager(long period) {
		this.period = period;
	}

	/** A null arbiter is skipped. */
	public void add(Runnable arbiter) {
		if (arbiter != null) {
			arbiters.add(arbiter);
		}
	}

	public synchronized void start() {
		if (thread != null) {
			return;
		}
		pause = false;
		thread = new HandlerThread("ArbiterManager-" + period);
		thread.start();
		handler = new Handler(thread.getLooper());
		handler.postDelayed(cycle, period);
	}

	public void pause() {
		pause = true;
	}

	public void resume() {
		pause = false;
	}

	public boolean isPause() {
		return pause;
	}

	public boolean isRunning() {
		return thread != null;
	}

	/** Stops the worker; start() may run it again. */
	public synchronized void stop() {
		if (thread == null) {
			return;
		}
		handler.removeCallbacks(cycle);
		handler = null;
		thread.quit();
		thread = null;
	}
}
