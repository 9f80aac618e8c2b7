/*
 * Sits on a CS_EnemyAppear_Speed_Base chain built from preInstance, service_Conf and context. It
 * cuts the Integer that the chain yields by the absolute percentage P1 and truncates, so P1 0.2
 * turns 1000 into 800 and 999 into 799.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.CS_EnemyAppear_Speed_Base;
import cn.elromex.common.computerStream.ComputerStream;

/**
 * 百分比减少怪物出场速度数值
 * @param P1
 *            百分比
 */
public class ComputerStream_Spark_Hero extends CS_EnemyAppear_Speed_Base {
	private float	P1	= 0.0f;

	public ComputerStream_Spark_Hero(ComputerStream<Integer> preInstance, Service_Conf service_Conf, Context context, float P1)
	{
		super(preInstance, service_Conf, context);
		this.P1 = P1;
	}

	@Override
	public Integer getValue()
	{
		int speed = super.getValue();
		return (int) (speed * (1 - Math.abs(P1)));
	}
}
