/*
 * Gives empty default implementations of the ILoadable and ISaveable callbacks, so a subclass
 * overrides only the hooks it needs; each method returns immediately.
 */
package cn.solleno.goblinTD.serivce.transaction;

import cn.solleno.goblinTD.common.ILoadable;
import cn.solleno.goblinTD.common.ISaveable;

public abstract class Service_Transaction_Event implements ILoadable,
		ISaveable {
	public void onload() throws Exception {
		return;
	}

	public void onLoadComplete() throws Exception {
		return;
	}

	public void onLoadFail(Exception e) throws Exception {
		return;
	}

	public void onSave() throws Exception {
		return;
	}
}
