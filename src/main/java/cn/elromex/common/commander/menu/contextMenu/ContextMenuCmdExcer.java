/*
 * Runs context menu commands and passes each candidate the selected object aimVo as well as
 * aimCmd.
 */
package cn.elromex.common.commander.menu.contextMenu;

import cn.elromex.common.commander.AbstractCommand;
import cn.elromex.common.commander.CommandExecer;

public class ContextMenuCmdExcer extends CommandExecer {

	/**
	 * 右键菜单的目标
	 */
	private Object aimVo = null;

	public Object getAimVo() {
		return aimVo;
	}

	public void setAimVo(Object aimVo) {
		this.aimVo = aimVo;
	}

	protected void initCmdData(AbstractCommand runable) {
		super.initCmdData(runable);
		// Every entry in cmdList must be a ContextMenuCmd, or this cast throws ClassCastException.
		ContextMenuCmd cmd = (ContextMenuCmd) runable;
		cmd.setData(aimVo);
	}

}
