/*
 * Adds the selected object of a context menu to a menu command; ContextMenuCmdExcer fills it in
 * before willRun is asked.
 */
package cn.elromex.common.commander.menu.contextMenu;

import android.content.Context;

import cn.elromex.common.commander.menu.MenuCmd;

public abstract class ContextMenuCmd extends MenuCmd {
	/**
	 * 选中的数据
	 */
	private Object data = null;

	public ContextMenuCmd(Context activity) {
		super(activity);
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
