/*
 * Worker listener that ignores the workers passed and only obtains the Service_Transaction
 * singleton; a MalformedURLException from getInstance is printed and swallowed.
 */
package cn.solleno.goblinTD.event.worker;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Worker;

import java.net.MalformedURLException;

public class Listener_Worker_esc implements IListener_Worker
{
	@Override
	public void action(Vo_Worker... worker)
	{
		try
		{
			Service_Transaction.getInstance();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
	}

}
