/*
 * Holds the Service_Transaction shared by transaction subclasses, taken from the singleton or
 * passed into the second constructor.
 */
package cn.solleno.goblinTD.serivce.transaction;

import java.net.MalformedURLException;

/**
 * @see Service_Transaction Service_Transaction
 */
public class ST_Base {

	public Service_Transaction service_Transaction = null;

	public ST_Base()  throws MalformedURLException {
		service_Transaction = Service_Transaction.getInstance();
	}
	
	public ST_Base(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
	}

}
