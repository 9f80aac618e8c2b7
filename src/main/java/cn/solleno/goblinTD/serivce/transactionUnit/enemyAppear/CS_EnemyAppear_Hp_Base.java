/*
 * Base for the hit-point streams. It holds the enemy parameters, the Android Context and the
 * Service_Conf that subclasses read configuration from, and it passes the wrapped stream to
 * ComputerStream.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.elromex.common.computerStream.ComputerStream;

public class CS_EnemyAppear_Hp_Base extends ComputerStream<Integer> {
	
	/**
	 * This is null until setParameterObject is called. HpD, Boss and sLevel all dereference it in
	 * getValue, so it must be set before getValue is called.
	 */
	protected EnemyParameter parameterObject = null;
	
	
	public CS_EnemyAppear_Hp_Base(ComputerStream<Integer> _cs, Service_Conf _serviceConf, Context _context) 
	{
		super(_cs);	
		
		context = _context;
		service_Conf = _serviceConf;
	}

	
	public EnemyParameter getParameterObject() {
		return parameterObject;
	}


	public void setParameterObject(EnemyParameter parameterObject) {
		this.parameterObject = parameterObject;
	}


	//[临时]上下文对象
	protected Context context = null;
	//参数设置类
	protected Service_Conf service_Conf = null;

}
