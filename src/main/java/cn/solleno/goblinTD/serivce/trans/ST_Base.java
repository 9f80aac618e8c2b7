/*
 * Base for the ST_ helpers: holds the Service_Transaction they act on, taken from getInstance() by
 * default or passed in.
 */
package cn.solleno.goblinTD.serivce.trans;

import java.net.MalformedURLException;

public class ST_Base
{
	public Service_Transaction service_Transaction = null;
	public ST_Base() throws MalformedURLException
	{
		service_Transaction = Service_Transaction.getInstance();
	}
	public ST_Base(Service_Transaction service_Transaction) 
	{
		this.service_Transaction = service_Transaction;
	}
}
