/*
 * Maps enemy type codes to walking speeds read from configuration, and getValue returns the speed
 * for the type set through setType. The map is built once in the constructor with ten entries.
 * getSpeed rebuilds it only if it is null.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.elromex.common.computerStream.ComputerStream;

import java.util.HashMap;

public class CS_EnemyAppear_Speed extends CS_EnemyAppear_Speed_Base {

	
	public static final String CS_SPD  = "CS_SPD"/*ComputerStream_Speed*/;
	
	private static final String EMS  = "EMS"/*EnemyModerator*/;
	
	private static final String SPD  = "SPD"/*Speed*/;
	
	
	public CS_EnemyAppear_Speed(ComputerStream<Integer> _cs,
			Service_Conf _serviceConf, Context _context) 
	{
		// The super constructor sets context and service_Conf, which getSpeedMap needs. The
		// speedMap field initializer runs before this body, so the assignment below is kept.
		super(_cs,_serviceConf, _context);
		
		//获取速度与该值的对应关系
		this.speedMap = getSpeedMap();
	}
	
	//速度与该值的对应关系
	private HashMap<Integer, Integer> speedMap = null; 
	//初始化 速度与该数值的对应关系
	private HashMap<Integer, Integer> getSpeedMap()
	{
		// Each type code is paired with configuration key "1" through "10" of section EMS, and
		// each float setting is truncated to int.
		HashMap<Integer, Integer> data = new HashMap<Integer, Integer>();
		
		data.put
		(
				//D.10		10		所有种类的敌人行走速度
				10, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "1", SPD/*Speed*/
				)
		);
		data.put
		(
				//D.16		16		速度快,存活时间短
				16, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "2", SPD/*Speed*/
				)
		);
		data.put
		(
				//D.15		15		速度慢，存活时间长
				15, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "3", SPD/*Speed*/
				)
		);
		data.put
		(
				//D.23		23		高速度，移动方式：匀速移动，变速移动。 
				23, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "4", SPD/*Speed*/
				)
		);
		data.put
		(
				//D.22		22		速度快
				22, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "5", SPD/*Speed*/
				)
		);
		data.put
		(
				//D.21		21		速度慢
				21, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "6", SPD/*Speed*/
				)
		);
		data.put
		(
				//D.34		34		速度过快，移动方式：黑洞范围内加速移动 
				34, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "7", SPD/*Speed*/
				)
		);
		data.put
		(
				//D.37		37		速度稍快，移动方式：进入黑洞范围后产量
				37, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "8", SPD/*Speed*/
				)
		);
		
		data.put
		(
				//D.38		38		速度稍快，移动方式：进入黑洞范围后产量
				38, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "9", SPD/*Speed*/
				)
		);
		
		data.put
		(
				//D.39		39		速度稍快，移动方式：进入黑洞范围后产量
				39, 
				(int) 
				service_Conf.getParams
				(
						context, 
						EMS, "1", "10", SPD/*Speed*/
				)
		);
		return data;
	}
	
	public int getSpeed(int type)
	{
		// This is a fallback only, because the constructor has already filled the map.
		if(speedMap == null)
		{
			speedMap = getSpeedMap();
		}
		Log.i("getSpeed.Vo_Enemy_Type", ""+type);
		// A type missing from the ten keys makes get return null, and unboxing that null into int
		// throws NullPointerException.
		int SPD  = speedMap.get(type);
		return SPD;
	}
	
	/**
	 * 返回type对应的速度值
	 */
	@Override
	public Integer getValue() 
	{	
		// type defaults to 0, which has no entry, so setType must be called before getValue.
		return getSpeed(type);
	}
}
