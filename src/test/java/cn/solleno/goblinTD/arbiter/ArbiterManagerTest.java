/*
 * Runs an ArbiterManager with a 150 ms period through start, pause, resume, stop and a restart,
 * and counts how often its task runs. The pass helper moves the shadow clock forward and then
 * drains only the loopers of threads named ArbiterManager, so each 150 ms step gives one run while
 * the manager runs and none while it is paused or stopped.
 */
package cn.solleno.goblinTD.arbiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ArbiterManagerTest {

	/**
	 * Atomic because the task increments it on an arbiter thread while the test thread reads it.
	 */
	private final AtomicInteger runs = new AtomicInteger();

	/** Lets the given time pass and waits until the arbiter threads have done their work. */
	private void pass(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper.getThread().getName().startsWith("ArbiterManager")) {
				shadowOf(looper).idle();
			}
		}
	}

	@Test
	public void runsEachPeriodPausesResumesAndRestarts() {
		ArbiterManager manager = new ArbiterManager(150);
		// The null entry sits beside the counting task, and the counts below show it does not keep
		// that task from running.
		manager.add(null);
		manager.add(new Runnable() {
			public void run() {
				runs.incrementAndGet();
			}
		});
		manager.start();
		pass(150);
		pass(150);
		assertEquals(2, runs.get());

		manager.pause();
		assertTrue(manager.isPause());
		pass(300);
		assertEquals(2, runs.get());

		manager.resume();
		pass(150);
		assertEquals(3, runs.get());

		manager.stop();
		assertFalse(manager.isRunning());
		pass(300);
		assertEquals(3, runs.get());

		manager.start();
		assertTrue(manager.isRunning());
		pass(150);
		assertEquals(4, runs.get());
		manager.stop();
	}
}
