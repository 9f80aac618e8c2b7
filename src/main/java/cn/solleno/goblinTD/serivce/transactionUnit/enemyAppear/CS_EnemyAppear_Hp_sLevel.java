/*
 * Computes an enemy's hit points from configuration and the parameter object alone, without a
 * wrapped stream. getValue reads a shared factor D and picks the light, medium or heavy parameter
 * group ("a", "b" or "c") by specification 10, 20 or 30. Each group method reads BaseHP, HP_sLevel
 * and K_HP from its own group and the shared K_hptLevel, then feeds them to one formula that
 * scales linearly in sLevel and tLevel.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;

public class CS_EnemyAppear_Hp_sLevel extends CS_EnemyAppear_Hp_Base  {

	private static final String EMS  = "EMS"/*EnemyModerator*/;
	
	public CS_EnemyAppear_Hp_sLevel(Service_Conf _serviceConf, Context _context) 
	{
		// A null wrapped stream is passed because the result does not depend on any other stream.
		super(null, _serviceConf, _context);
	}
	
	/**
	 * Reads group "c". getHP_Medium and getHP_Light differ only in reading group "b" and group
	 * "a".
	 */
	private float getHP_Heavy(int sLevel,int tLevel,float D)
	{
		float BaseHP 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "3", "c", "BaseHP"
		);
		float HP_sLevel 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "3", "c", "HP_sLevel"
		);
		float K_hptLevel 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "4", "ALL", "K_hptLevel"
		);
		float K_HP 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "3", "c", "K_HP"
		);
		float HP = getHp(sLevel,tLevel,BaseHP,HP_sLevel,D,K_HP,K_hptLevel);
		return HP;
	}
	private float getHP_Medium(int sLevel,int tLevel,float D)
	{
		float BaseHP 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "3", "b", "BaseHP"
		);
		float HP_sLevel 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "3", "b", "HP_sLevel"
		);
		float K_hptLevel 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "4", "ALL", "K_hptLevel"
		);
		float K_HP 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "3", "b", "K_HP"
		);
		float HP = getHp(sLevel,tLevel,BaseHP,HP_sLevel,D,K_HP,K_hptLevel);
		return HP;
	}
	private float getHP_Light(int sLevel,int tLevel,float D)
	{
		float BaseHP 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "3", "a", "BaseHP"
		);
		float HP_sLevel 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "3", "a", "HP_sLevel"
		);
		float K_hptLevel 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "4", "ALL", "K_hptLevel"
		);
		float K_HP 
		= 
		service_Conf.getParams
		(
				context, 
				EMS, "3", "a", "K_HP"
		);
		float HP = getHp(sLevel,tLevel,BaseHP,HP_sLevel,D,K_HP,K_hptLevel);
		return HP;
	}	
	//计算敌人HP
	private float getHp(int sLevel,int tLevel,float BaseHP,
			float HP_sLevel,float D,float K_HP,float K_hptLevel)
	{
		
		// Example: K_HP 1, BaseHP 100, D 1, sLevel 3 and HP_sLevel 0.2 give 100 * (1 + 2 * 0.2) =
		// 140. sLevel 1 leaves the base unchanged.
		float HP = (float)(K_HP*BaseHP*D*(1+(sLevel-1)*HP_sLevel));
		// tLevel then scales the result linearly: tLevel 2 with K_hptLevel 0.1 turns 140 into 140
		// * 1.2 = 168.
		HP = (float)(HP*(1+tLevel*K_hptLevel));	
		return HP;
	}
	private int  getHp(EnemyParameter parameterObject)   
	{
		// D comes from a separate configuration section and applies to every specification.
		float D 
		= 
		service_Conf.getParams
		(
				context, 
				"AUM", "5", "ALL", "D"
		);
		
		// A specification other than 10, 20 or 30 matches no case, so HP stays 0.
		float HP = 0;
		switch(parameterObject.specification)
		{
			case 10:
				HP = getHP_Light(parameterObject.sLevel,parameterObject.tLevel,D);
				break;
			case 20:
				HP = getHP_Medium(parameterObject.sLevel,parameterObject.tLevel,D);
				break;		
			case 30:
				HP = getHP_Heavy(parameterObject.sLevel,parameterObject.tLevel,D);
				break;
		}
		// The cast truncates toward zero, so 167.9 becomes 167.
		return (int)HP;
	}	
	
	@Override
	public Integer getValue() 
	{
		return getHp(parameterObject);
	}
	
}
