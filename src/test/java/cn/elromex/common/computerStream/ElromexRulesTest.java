/*
 * Plain JUnit tests of rules that run on the JVM alone. The package-private classes at the end are
 * the stream fixtures and the priority table that the priority test is pointed at by class and
 * package name.
 */
package cn.elromex.common.computerStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.elromex.common.Zip_Uitl;
import cn.elromex.common.commander.CommandExecer;
import cn.elromex.common.commander.CommandQuque;
import cn.elromex.common.commander.menu.MenuCmd;
import cn.elromex.common.fam.State_Fam;
import cn.elromex.common.fam.State_Fam_String;
import cn.elromex.common.math.MathPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The library's rules that need no Android runtime: commands, chance, zip, priority chains,
 * state machines.
 */
public class ElromexRulesTest {

	@Test
	public void execerRunsOnlyTheFirstMatchingCommand() {
		final List<String> ran = new ArrayList<String>();
		CommandExecer execer = new CommandExecer();
		// Two Cmd_B instances are added, yet one run yields a single B: the execer stops at the
		// first command matching the target class name, and Cmd_A is passed over.
		execer.getCmdList().add(new Cmd_A(ran));
		execer.getCmdList().add(new Cmd_B(ran));
		execer.getCmdList().add(new Cmd_B(ran));
		execer.setAimCmd(Cmd_B.class.getName());
		execer.run();
		assertEquals(Arrays.asList("B"), ran);

		// the queue takes its head out before running it
		CommandQuque quque = new CommandQuque();
		quque.getQueue().add(new Cmd_A(ran));
		quque.getQueue().add(new Cmd_B(ran));
		// One run executes only the head, Cmd_A, leaving Cmd_B as the head that see returns.
		quque.run();
		assertEquals(Arrays.asList("B", "A"), ran);
		assertTrue(quque.see() instanceof Cmd_B);
	}

	@Test
	public void bingoFollowsPercentTotalAndWeights() {
		int hits = 0, rare = 0, second = 0;
		// 20000 trials keep each tally well inside its band: 30 percent expects 6000, 15 in 1000
		// expects 300, and weight 30 of 40 expects 15000.
		for (int i = 0; i < 20000; i++) {
			if (MathPlus.isBingo(30f)) hits++;
			if (MathPlus.isBingo(15f, 1000)) rare++;
			if (MathPlus.isBingo(10f, 30f) == 1) second++;
			// The edge cases are checked on every pass: 0 percent must never hit, 100 must always
			// hit, and zero weights must never win.
			assertFalse(MathPlus.isBingo(0f));
			assertTrue(MathPlus.isBingo(100f));
			assertEquals(2, MathPlus.isBingo(0f, 0f, 7f));
		}
		assertTrue("30% gave " + hits, hits > 5400 && hits < 6600);
		assertTrue("15 in 1000 gave " + rare, rare > 180 && rare < 420);
		assertTrue("weight 30 of 40 gave " + second, second > 14400 && second < 15600);
	}

	@Test
	public void zipRoundTrips() throws Exception {
		byte[] xml = "<archive level=\"3\">金币</archive>".getBytes("UTF-8");
		byte[] zipped = Zip_Uitl.zip(xml);
		assertFalse(Arrays.equals(xml, zipped));
		assertArrayEquals(xml, Zip_Uitl.unZip(zipped));
	}

	@Test
	public void priorityWrapsAndJoinsStreamsByTheirConstants() {
		// Order supplies priorities by stream class name, and the package name tells where those
		// stream classes live.
		ComputerStream_Priority priority = new ComputerStream_Priority(Order.class,
				Order.class.getPackage().getName());
		// Plus_A (2) wraps Plus_B (1), which wraps the base
		assertEquals("xBA", priority.PriorityManagement(new Base()).getValue());

		List<IHasComputerStream> owners = new ArrayList<IHasComputerStream>();
		owners.add(owner(new Plus_A(null)));
		owners.add(owner(new Plus_B(null)));
		// The join path takes the dmg stream from each owner and must give the same wrapping order
		// as the single-stream path above.
		assertEquals("xBA", priority.PriorityManagement_Jion("dmg", owners, new Base()).getValue());
	}

	@Test
	public void stateMachinesFollowActionsAndStayOnUnknownOnes() {
		State_Fam idle = new State_Fam(0);
		State_Fam busy = new State_Fam(1);
		// mStateMap is filled directly; an action with no mapping keeps the machine in its current
		// state, as 6 and stay show.
		idle.mStateMap.put(5, busy);
		assertSame(busy, idle.getState(5));
		assertSame(idle, idle.getState(6));

		State_Fam_String a = new State_Fam_String("a");
		State_Fam_String b = new State_Fam_String("b");
		a.mStateMap.put("go", b);
		b.mStateMap.put("back", a);
		assertSame(b, a.getState("go"));
		assertSame(a, a.getState("stay"));
		// getAllState walks the transitions from a, so the a-b cycle counts each state once,
		// giving 2.
		assertEquals(2, State_Fam_String.getAllState(a).size());
	}

	/**
	 * Wraps one stream as an owner whose map holds it under dmg, the key the join is given.
	 */
	private static IHasComputerStream owner(final ComputerStream cs) {
		return new IHasComputerStream() {
			public HashMap<String, ComputerStream> getComputerStreams() {
				HashMap<String, ComputerStream> map = new HashMap<String, ComputerStream>();
				map.put("dmg", cs);
				return map;
			}
		};
	}

	public static class Cmd_A extends MenuCmd {
		List<String> ran;

		public Cmd_A(List<String> ran) {
			super(null);
			this.ran = ran;
		}

		public void run() {
			// substring(4) drops the Cmd_ prefix, so Cmd_A records A and Cmd_B, which inherits
			// run, records B.
			ran.add(getClass().getSimpleName().substring(4));
		}
	}

	public static class Cmd_B extends Cmd_A {
		public Cmd_B(List<String> ran) {
			super(ran);
		}
	}
}

/** Priority constants: names are the stream classes of this package, lower values wrap first. */
class Order {
	/**
	 * Plus_A's 2 is higher, so it ends outermost: Base gives x, Plus_B adds B, then Plus_A adds A,
	 * giving xBA.
	 */
	public static int Plus_A = 2;
	public static int Plus_B = 1;
}

class Base extends ComputerStream<String> {
	public String getValue() {
		return "x";
	}
}

class Plus_A extends ComputerStream<String> {
	public Plus_A(ComputerStream<String> cs) {
		super(cs);
	}

	public String getValue() {
		// Appends A to whatever the wrapped stream yields, so the wrapping order shows in the
		// final string.
		return super.getValue() + "A";
	}
}

class Plus_B extends ComputerStream<String> {
	public Plus_B(ComputerStream<String> cs) {
		super(cs);
	}

	public String getValue() {
		return super.getValue() + "B";
	}
}
