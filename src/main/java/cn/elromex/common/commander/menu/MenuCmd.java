/*
 * Base for commands that hold an Android Context; such a command is selected only when its command
 * string equals the fully qualified name of its runtime class.
 */
package cn.elromex.common.commander.menu;

import android.content.Context;

import cn.elromex.common.commander.AbstractCommand;

/**
 * 功能命令，这里是涉及到Activity的主要处理命令
 *
 */
public abstract class MenuCmd extends AbstractCommand {

	Context activity = null;

	public MenuCmd(Context activity) {
		this.activity = activity;
	}

	public Context getActivity() {
		return activity;
	}

	public boolean willRun() {
		return getCmd().compareTo(getClass().getName()) == 0;
	}

	public void setActivity(Context activity) {
		this.activity = activity;
	}

}
