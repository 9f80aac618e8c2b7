/*
 * Base for the speed streams. It stores the enemy type code that subclasses look up, plus the
 * Context and Service_Conf they read configuration from, and hands the wrapped stream to
 * ComputerStream.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.elromex.common.computerStream.ComputerStream;

public class CS_EnemyAppear_Speed_Base  extends ComputerStream<Integer>{
	
	//构造函数
	public CS_EnemyAppear_Speed_Base(ComputerStream<Integer> _cs,
			Service_Conf _serviceConf, Context _context) 
	{
		super(_cs);
		
		// These assignments run after the field initializers, so the values are not reset to null.
		context = _context;
		//参数设置类
		service_Conf = _serviceConf;
	}

	//类型
	protected int type = 0;
	
	//获取type类型
	public int getType() {
		return type;
	}


	//设置生物类型
	public void setType(int type) {
		this.type = type;
	}


	//[临时]上下文对象
	protected Context context = null;
	//参数设置类
	protected Service_Conf service_Conf = null;
	
}
