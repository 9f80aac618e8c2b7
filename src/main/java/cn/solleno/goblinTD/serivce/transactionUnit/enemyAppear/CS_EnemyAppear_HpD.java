/*
 * Scales the hit points returned by the inherited getValue by difficulty: the value is multiplied
 * by one plus difficulty times a factor K read from configuration.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.elromex.common.computerStream.ComputerStream;

public class CS_EnemyAppear_HpD  extends CS_EnemyAppear_Hp_Base{

	

	public CS_EnemyAppear_HpD(ComputerStream<Integer> _cs,
			Service_Conf _serviceConf, Context _context) 
	{
		super(_cs, _serviceConf, _context);
	}
	
	@Override
	public Integer getValue() 
	{
		Integer HP = super.getValue();
		
		float K 
		= 
		service_Conf.getParams
		(
				context, 
				"LEM", "3", "ALL", "K"
		);

		// Example: HP 100, difficulty 2 and K 0.5 give 100 * (1 + 1.0) = 200. The int cast
		// truncates the float product toward zero.
		return  (int) (HP * (1 + parameterObject.difficulty * K));
	}
	
}
