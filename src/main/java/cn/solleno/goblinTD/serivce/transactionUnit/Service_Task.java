/*
 * Stores the Android Context given at construction and defines nothing else.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

public class Service_Task {
	private Context context = null;

	public Service_Task(Context context) {
		super();
		this.context = context;
	}
}
