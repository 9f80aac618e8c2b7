/*
 * Holds commands in a list that works as a first-in queue: run takes the head off and runs it, and
 * repace swaps the head for a new command.
 */
package cn.elromex.common.commander;

import java.util.ArrayList;
import java.util.List;

public class CommandQuque implements Runnable {

	private List<AbstractCommand> queue = null;

	public CommandQuque() {
		queue = new ArrayList<AbstractCommand>();
	}

	@Override
	public void run() {
		if (queue.size() > 0) {
			AbstractCommand tmp = queue.get(0);
			queue.remove(tmp);
			tmp.run();
		}
	}

	/**
	 * Throws IndexOutOfBoundsException when the queue is empty.
	 */
	public AbstractCommand see() {
		return queue.get(0);
	}

	public void repace(AbstractCommand cmd) {
		if (queue.size() > 0) {
			queue.remove(0);
		}
		queue.add(0, cmd);
	}

	public List<AbstractCommand> getQueue() {
		return queue;
	}

	public void setQueue(List<AbstractCommand> queue) {
		this.queue = queue;
	}

}
