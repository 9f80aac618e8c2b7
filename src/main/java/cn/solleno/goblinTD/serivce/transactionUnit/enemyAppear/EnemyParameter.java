/*
 * Holds one enemy's attributes and builds its hit-point and speed streams. refresh_CSP creates a
 * base stream for each and hands it to a ComputerStream_Priority, which joins it with matching
 * streams from the supplied list. Callbacks copy the enemy data into each stream that is joined.
 * Context and Service_Conf must be set through the setters before refresh_CSP, because the streams
 * read configuration from them. The map overload converts its input to a list and delegates.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_EnemyAppear;
import cn.solleno.goblinTD.vo.Vo_Computer_Priority;
import cn.elromex.common.Map_Util;
import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.computerStream.ComputerStream_Priority;
import cn.elromex.common.computerStream.IHasComputerStream;
import cn.elromex.common.computerStream.IUseComputerStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnemyParameter implements IUseComputerStream
{
	
	/**
	 * This is the name under which hit-point streams are joined. It is derived from
	 * Service_EnemyAppear's class name, so renaming that class changes it.
	 */
	public static final String CSP_AimName_Hp = Service_EnemyAppear.class.getName() + "_hp";
	
	public static final String CSP_AimName_Speed = Service_EnemyAppear.class.getName() + "_speed";
	
	
	private ComputerStream_Priority hp_cs_Priority = null;
	//敌人当前生命值
	public CS_EnemyAppear_Hp_Base hPComputer = null;
	
	private ComputerStream_Priority spd_cs_Priority = null;
	//敌人速度
	public CS_EnemyAppear_Speed_Base spdComputer = null;
	
	
	
	public EnemyParameter(int _rank,int _specification,int _type,int _sLevel,
			int _tLevel,int _difficulty,int _n)
	{
		this.rank = _rank;	
		this.specification = _specification;	
		this.type = _type;	
		this.sLevel = _sLevel;	
		this.tLevel = _tLevel;	
		this.difficulty = _difficulty;
		this.n = _n;
		
		// Each priority manager receives a Vo_Computer_Priority class and the package name of the
		// stream classes here.
		hp_cs_Priority = new ComputerStream_Priority
		(
				Vo_Computer_Priority.EnemyAppear_HP.class, 
				CS_EnemyAppear_Hp_sLevel.class.getPackage().getName()
		);
		spd_cs_Priority = new ComputerStream_Priority
		(
				Vo_Computer_Priority.EnemyAppear_Speed.class, 
				CS_EnemyAppear_Speed.class.getPackage().getName()
		);
	}
	
	
	
    /**
	 * 刷新所有cs
	 * @param list: 以名称为键的cs集合
	 */
	@Override
	public void refresh_CSP(HashMap<String, IHasComputerStream> list,Object...params) 
	{	
		try
		{
			// Any exception, including a bad params[0], is printed and swallowed. That can leave
			// hPComputer and spdComputer unchanged or only partly refreshed.
			Map_Util<String, IHasComputerStream> map_Util =  new Map_Util<String, IHasComputerStream>();
			refresh_CSP
			(
					map_Util.hashMap2List
					(
							list
							,new ArrayList<IHasComputerStream>()
					)
					, params
			);	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	//刷新所有cs
	@Override
	public void refresh_CSP(List<IHasComputerStream> list,Object...params) {
		
		// params[0] must be an EnemyParameter. It does not have to be this object. Empty params
		// throws ArrayIndexOutOfBoundsException, and any other type throws ClassCastException.
		EnemyParameter ep = (EnemyParameter) params[0];

		hPComputer = new CS_EnemyAppear_Hp_sLevel(service_Conf, context);
		// ep supplies specification, sLevel, tLevel, rank and difficulty to every hit-point
		// stream.
		hPComputer.setParameterObject(ep);
		//是否用id优先级进行处理
		hPComputer 
		= 
		(CS_EnemyAppear_Hp_Base)hp_cs_Priority.PriorityManagement_Jion
		(
				//计算机流名称
				CSP_AimName_Hp
				
				//用于优先级拼接的所有计算机流
				,list
				
				//当前要进行处理的计算机流
				,(ComputerStream<Integer>)hPComputer
				
				//优先级高的值，将覆盖优先级低的值
				,new ComputerStream_Priority.IParamSeter()
				{

					@Override
					public void setParam
					(ComputerStream cs_b, ComputerStream cs_a) {
							
						// Copies the parameter object from cs_a to cs_b so that every hit-point
						// stream in the joined result reads the same enemy.
						CS_EnemyAppear_Hp_Base tbtp =(CS_EnemyAppear_Hp_Base) cs_a;

						//赋值接口
						((CS_EnemyAppear_Hp_Base)cs_b)
						.setParameterObject(tbtp.getParameterObject());						
					}
				}
		)
		;
		//有需要处理的cs
		spdComputer = new CS_EnemyAppear_Speed(null, service_Conf, context);
		// The speed constructor above has already read every speed from service_Conf, so a null
		// service_Conf fails there.
		spdComputer.setType(ep.type);
		// The result is cast back to the base type, so every stream joined under CSP_AimName_Speed
		// must extend CS_EnemyAppear_Speed_Base.
		spdComputer 
		= 
		(CS_EnemyAppear_Speed_Base)spd_cs_Priority.PriorityManagement_Jion
		(
				//计算机流名称
				CSP_AimName_Speed 
				//用于优先级拼接的所有计算机流
				,list
				
				//当前要进行处理的计算机流
				,(ComputerStream<Integer>)spdComputer
				
				//优先级高的值，将覆盖优先级低的值
				,new ComputerStream_Priority.IParamSeter()
				{

					@Override
					public void setParam
					(ComputerStream cs_b, ComputerStream cs_a) {
							
						// Copies the type code so that every joined speed stream looks up the same
						// enemy type.
						CS_EnemyAppear_Speed_Base tbtp =(CS_EnemyAppear_Speed_Base) cs_a;

						//赋值接口
						((CS_EnemyAppear_Speed_Base)cs_b)
						.setType(tbtp.getType());						
					}
				}
		)
		;
	}
	
	///////////////HP需要的成员///////////////
	public int type;
	/**
	 * 10, 20 or 30 selects the light, medium or heavy hit-point group in CS_EnemyAppear_Hp_sLevel.
	 * Any other value yields 0 hit points.
	 */
	public int specification; 
	/**
	 * A rank of 200 applies the boss multiplier in CS_EnemyAppear_Hp_Boss.
	 */
	public int rank;
	public int  sLevel;
	public int  tLevel;
	/**
	 * Scales hit points linearly in CS_EnemyAppear_HpD.
	 */
	public int difficulty;
	public int n;//序号
	
	/**
	 * This is null until setContext is called. Streams created in refresh_CSP receive it when they
	 * are constructed.
	 */
	private Context context = null;
	
	private Service_Conf service_Conf = null;
	public Context getContext() {
		return context;
	}
	public void setContext(Context _context) 
	{
		this.context = _context;
	}
	public Service_Conf getService_Conf() {
		return service_Conf;
	}
	public void setService_Conf(Service_Conf _serviceConf) 
	{
		this.service_Conf = _serviceConf;
	}
	
	
}
