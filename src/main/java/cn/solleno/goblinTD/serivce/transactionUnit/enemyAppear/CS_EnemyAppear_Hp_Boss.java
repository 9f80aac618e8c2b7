/*
 * Multiplies the hit points from the wrapped stream by a configured boss factor when the enemy's
 * rank is 200, and otherwise passes them through unchanged.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.elromex.common.computerStream.ComputerStream;

public class CS_EnemyAppear_Hp_Boss extends CS_EnemyAppear_Hp_Base  {

	private static final String EMS  = "EMS"/*EnemyModerator*/;
	
	
	public CS_EnemyAppear_Hp_Boss(ComputerStream<Integer> _cs,
			Service_Conf _serviceConf, Context _context) 
	{
		super(_cs, _serviceConf, _context);
	}
	
	@Override
	public Integer getValue() 
	{
		// Reads the wrapped stream directly instead of going through super.getValue().
		int HP = computerStream.getValue();
		
		float K_BossHP 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "4", "ALL", "K_BossHP"
		);

		// Example: HP 500 and K_BossHP 1.5 give 750 when rank is 200. Any other rank returns 500.
		return (int) (parameterObject.rank == 200 ? HP * K_BossHP : HP);
	}
	
}
