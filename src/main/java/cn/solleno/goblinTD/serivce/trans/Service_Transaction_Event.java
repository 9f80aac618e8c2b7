/*
 * Gives empty bodies for the ILoadable and ISaveable callbacks, so each subclass overrides only
 * the ones it needs.
 */
package cn.solleno.goblinTD.serivce.trans;

import cn.solleno.goblinTD.common.ILoadable;
import cn.solleno.goblinTD.common.ISaveable;

public abstract class Service_Transaction_Event implements ILoadable,ISaveable
{

	@Override
	public void onLoadFail(Exception e) throws Exception 
	{
	}

	@Override
	public void onload() throws Exception
	{
	}

	@Override
	public void onLoadComplete() throws Exception
	{
	}

	@Override
	public void onSave() throws Exception 
	{
	}

	
}
