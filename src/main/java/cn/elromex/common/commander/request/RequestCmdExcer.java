/*
 * Runs request commands after copying its own result code and result Intent into each candidate,
 * so a command can use them in willRun and run.
 */
package cn.elromex.common.commander.request;

import android.content.Intent;

import cn.elromex.common.commander.AbstractCommand;
import cn.elromex.common.commander.CommandExecer;

public class RequestCmdExcer extends CommandExecer {

	/**
	 * The two code values are distinct; requestResultCode keeps the failure value until
	 * setRequestResultCode is called.
	 */
	public static final int RequestResultCode_Fail = 123112;
	public static final int RequestResultCode_Success = 12312;
	/**
	 * 回传结果
	 */
	private int requestResultCode = RequestResultCode_Fail;
	/**
	 * 回传数据
	 */
	private Intent resultData = null;

	public void setRequestResultCode(int requestResultCode) {
		this.requestResultCode = requestResultCode;
	}

	public int getRequestResultCode() {
		return requestResultCode;
	}

	protected void initCmdData(AbstractCommand runable) {
		super.initCmdData(runable);
		// Every entry in cmdList must be a RequestCmd, or this cast throws ClassCastException.
		RequestCmd cmd = (RequestCmd) runable;
		cmd.setRequestResultCode(getRequestResultCode());
		cmd.setResultData(getResultData());
	}

	public Intent getResultData() {
		return resultData;
	}

	public void setResultData(Intent resultData) {
		this.resultData = resultData;
	}

}
