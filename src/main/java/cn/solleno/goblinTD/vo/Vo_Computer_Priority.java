/*
 * Groups integer constants by topic in nested classes: coefficients for build and upgrade times, a
 * priority rank for each damage source, and enemy HP settings. The nested classes are inner
 * classes, which Java lets declare static final fields only as compile-time constants like these.
 * Callers therefore read them directly, as in Vo_Computer_Priority.Damage.HeroesEffect, without
 * creating an instance.
 */
package cn.solleno.goblinTD.vo;

public class Vo_Computer_Priority {

	/**建造时间*/
	public class TowerCreat_Time{
		
		/**建筑总时间系数*/
		public static final int ComputerStream_WorkerFactorsBuildTime = 2;
		
		/**特殊兵种研发总时间系数*/
		public static final int ComputerStream_RDFactorBuildTime = 3;
	}
	
	
	/**升级时间*/
	public class TowerUpgrade_Time{
		
		/**升级连续时间-*/
		public static final int ComputerStream_ContinuousUpgradeTime = 2;
		
		public static final int ComputerStream_RDFactorUpgradeTime = 3;
		
		/**升级时间系数*/
		public static final int ComputerStream_WorkerFactorsUpgradeTime = 4;
		
	
	
	}
	
	/**升级价格*/
	public class TowerUpgrade_Pirce{
		
		
		
	}
	
	/**范围伤害优先级*/
	public class Damage{
		/**普通攻击伤害生效优先级*/
		public static final int GeneralAttackEffect = 1;
		
		/**强化等级攻击伤害生效优先级*/
		public static final int StrengthenLevelAttackEffect = 2;
		
		/**变身攻击伤害生效优先级*/
		public static final int TransformationAttackEffect = 3;
		
		/**辅助物品伤害生效优先级*/
		public static final int AuxiliaryObjectEffect = 4;
		
		/**全局插件伤害生效优先级*/
		public static final int GlobalPluginsEffect = 5;
		
		/**英雄伤害生效优先级*/
		public static final int HeroesEffect = 6;
		
	}
	
	public class EnemyAppear_Speed{
		
		
	}
	
	public class EnemyAppear_HP{
		
		public static final int ComputerStream_EnemyAppear_HpD = 1;
		
		public static final int CS_EnemyAppear_Hp_Boss = 2;
	}
}
