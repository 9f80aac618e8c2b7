/*
 * Base for commands that handle a returned request result; it keeps an Android Context, a result
 * code and a result Intent, and RequestCmdExcer copies the code and Intent in before asking
 * willRun.
 */
package cn.elromex.common.commander.request;

import android.content.Context;
import android.content.Intent;

import cn.elromex.common.commander.AbstractCommand;

public abstract class RequestCmd extends AbstractCommand {
	private Context activity = null;
	/**
	 * 回传结果
	 */
	private int requestResultCode = RequestCmdExcer.RequestResultCode_Fail;
	/**
	 * 回传数据
	 */
	private Intent resultData = null;

	public RequestCmd(Context activity) {
		this.activity = activity;
	}

	public Context getActivity() {
		return activity;
	}

	public void setActivity(Context activity) {
		this.activity = activity;
	}

	public void setRequestResultCode(int requestResultCode) {
		this.requestResultCode = requestResultCode;
	}

	public int getRequestResultCode() {
		return requestResultCode;
	}

	public Intent getResultData() {
		return resultData;
	}

	public void setResultData(Intent resultData) {
		this.resultData = resultData;
	}
}
