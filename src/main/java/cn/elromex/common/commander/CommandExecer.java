/*
 * Picks and runs one command from cmdList for the target command string aimCmd, which must be set
 * before run is called.
 */
package cn.elromex.common.commander;

import java.util.LinkedList;
import java.util.List;

/**
 * 指令执行员
 *
 */
public class CommandExecer implements Runnable {
	/**
	 * 指令数组
	 */
	protected List<AbstractCommand> cmdList = null;
	/**
	 * 真正想要运行的指令
	 */
	private String aimCmd;

	public CommandExecer() {
		cmdList = new LinkedList<AbstractCommand>();
	}

	public void run() {
		// Commands are tried in list order, and each one gets aimCmd before willRun is asked; the
		// break means only the first match runs, so any later match never runs.
		for (AbstractCommand runable : cmdList) {
			initCmdData(runable);
			if (runable.willRun()) {
				runable.run();
				break;
			}
		}
	}

	protected void initCmdData(AbstractCommand runable) {
		runable.setCmd(aimCmd);
	}

	public void setAimCmd(String aimCmd) {
		this.aimCmd = aimCmd;
	}

	public String getAimCmd() {
		return aimCmd;
	}

	public void setCmdList(List<AbstractCommand> cmdList) {
		this.cmdList = cmdList;
	}

	public List<AbstractCommand> getCmdList() {
		return cmdList;
	}

}
