/*
 * Base for a command that is handed a target command string, decides in willRun whether it handles
 * it, and as a Runnable leaves its outcome in result as a string.
 */
package cn.elromex.common.commander;

/**
 * 指令：执行员把目标指令交给它，willRun() 判断是否由它执行，执行结果以字符串回传
 */
public abstract class AbstractCommand implements Runnable {
	/**
	 * 目标指令
	 */
	private String cmd = null;
	/**
	 * 执行结果
	 */
	private String result = null;

	/**
	 * 是否由本指令执行目标指令
	 */
	public abstract boolean willRun();

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
