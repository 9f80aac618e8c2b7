/*
 * Checks the tower damage formulas of Service_Manage_Damage against hand-set AUM properties:
 * arrow, turret, magic, flying blade, energy, fire dragon and soul light. The @Before step sets
 * the shared AUM_5, AUM_2, AUM_6 and AUM_7 base values and builds the damage service over the conf
 * Properties, with an Amf address where nothing answers. Each test then adds its own keys to that
 * same Properties object through set before it asks for a damage service.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import static org.junit.Assert.assertEquals;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.PassiveWeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;

import java.util.Map;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/** The towers' damage rules (AUM): base, strengthening and transformation, and each gem. */
public class Service_DamageTest {

	/**
	 * Tolerance for float compares, because the results come from float multiplications and exact
	 * equality could fail.
	 */
	private static final float E = 0.001f;
	private Properties conf = new Properties();
	private Service_Manage_Damage damage;

	private void set(String... pairs) {
		// Arguments alternate key and value, and later calls overwrite keys that are already set.
		for (int i = 0; i < pairs.length; i += 2) {
			conf.setProperty(pairs[i], pairs[i + 1]);
		}
	}

	@Before
	public void conf() throws Exception {
		set("AUM_5_ALL_D", "10", "AUM_2_ALL_K_Streng", "0.1", "AUM_6_A_R", "100", "AUM_7_A_t", "1000");
		damage = new Service_Manage_Damage(null, new Service_Conf(null,
				new Service_Amf("http://127.0.0.1:1/", null, null, null, null), conf));
	}

	@Test
	public void anArrowsDamageCompoundsItsLevelsAndGems() {
		set("AUM_1_A_K_D", "0.5", "AUM_3_A_K_Trans", "0.5", "AUM_3_A_K_t", "0.25",
				"AUM_4_2_T", "3", "AUM_4_2_K_GemLevel", "0.1", "AUM_4_2_K_GemLevel_DOT", "0.01",
				"AUM_4_3_T", "4", "AUM_4_3_K_T", "0.5", "AUM_4_3_K_GemLevel_DOT", "0.1",
				"AUM_4_4_T", "2", "AUM_4_4_K_PJ", "0.2", "AUM_4_5_K_GemLevel", "0.5");
		Service_Arrow_Damage arrow = damage.getServiceArrowDamage();
		// level 3: 10 * (1 + 0.5 * 2) = 20; strengthened 2 levels: +4; transformed 1 level: +12
		assertEquals(20, arrow.getArrowBasisDamage(3), E);
		assertEquals(4, arrow.getArrowStrengthenDamage(3, 2), E);
		assertEquals(12, arrow.getArrowTransformDamage(3, 2, 1), E);
		// 500 lines up with the base AUM_7_A_t of 1000 cut by AUM_3_A_K_t for each of 2 levels:
		// 1000 * (1 - 0.25 * 2) = 500.
		assertEquals(500, arrow.getArrowTransformSpeed(2), E);
		// fire on the whole 36: a hit of 0.1 * 36 * 2 and a burn of 0.01 * 36 * 2 for 3 s
		Map<String, Float> fire = arrow.getArrowGemDamageFire(3, 2, 1, 2);
		// The 36 is 20 + 4 + 12 from the asserts above, 0.1 is AUM_4_2_K_GemLevel, 0.01 is
		// AUM_4_2_K_GemLevel_DOT and the 3 s is AUM_4_2_T, which gives 7.2 and 0.72.
		assertEquals(7.2f, fire.get(SkillInstance.damage), E);
		assertEquals(0.72f, fire.get(SkillInstance.damage_DOT), E);
		assertEquals(3, fire.get(SkillInstance.T), E);
		// poison burns only, for T * K_T
		Map<String, Float> poison = arrow.getArrowGemDamagePoison(3, 2, 1, 2);
		assertEquals(0, poison.get(SkillInstance.damage), E);
		// The burn applies AUM_4_3_K_GemLevel_DOT 0.1 to the same 36 at gem level 2, giving 7.2,
		// and lasts AUM_4_3_T 4 times AUM_4_3_K_T 0.5, giving 2.
		assertEquals(7.2f, poison.get(SkillInstance.damage_DOT), E);
		assertEquals(2, poison.get(SkillInstance.T), E);
		// 0.6 lines up with AUM_4_4_K_PJ 0.2 times level 3.
		assertEquals(0.6f, arrow.test_getArrowGemDamagePower(3), E);
		assertEquals(250, arrow.getArrowGemDamageWind(3), E);
	}

	@Test
	public void aTurretsGemsSplashBurnSlowAndStore() {
		set("AUM_1_B_K_D", "0.5", "AUM_1_B_B_D", "2", "AUM_3_B_K_Trans", "0.5", "AUM_3_B_K_t", "0.25",
				"AUM_7_B_B_t", "2", "AUM_6_B_B_R", "1.5", "AUM_4_7_K_JSD", "0.5", "AUM_4_7_K_JSR", "0.5",
				"AUM_4_8_K_GemLevel_DOT", "0.1", "AUM_4_8_K_T", "2", "AUM_4_8_T", "3",
				"AUM_4_9_K_GemLevel", "0.5", "AUM_4_10_Nm", "3", "AUM_4_10_B", "1");
		Service_Turret_Damage turret = damage.getServiceTurretDamage();
		// level 2: 2 * 10 * 1.5 = 30; strengthened 1 level: 33
		assertEquals(30, turret.getTurretBasisDamage(2), E);
		// 16.5 is half of 33, matching AUM_3_B_K_Trans 0.5 for one transformation level.
		assertEquals(16.5f, turret.getTurretTransformDamage(2, 1, 1), E);
		// 1000 lines up with the 2000 period below cut by AUM_3_B_K_t 0.25 for each of 2 levels.
		assertEquals(1000, turret.getTurretTransformSpeed(2), E);
		Map<String, Float> fire = turret.getTurretGemDamageFire(2, 1, 2);
		assertEquals(75, fire.get(SkillInstance.sputtering), E);
		assertEquals(33, fire.get(SkillInstance.damage), E);
		Map<String, Float> poison = turret.getTurretGemDamagePoison(2, 1, 2);
		assertEquals(6.6f, poison.get(SkillInstance.damage_DOT), E);
		assertEquals(8, poison.get(SkillInstance.T), E);
		assertEquals(300, turret.getTurretGemDamageWind(2), E);
		assertEquals(3, turret.getTurretGemDamagePower(2).get(SkillInstance.storageDamage), E);
		// Radius and period scale the base values: 100 * AUM_6_B_B_R 1.5 = 150 and 1000 *
		// AUM_7_B_B_t 2 = 2000.
		assertEquals(150, turret.getTurretWarRadius(), E);
		assertEquals(2000, turret.getTurretWarSpeed(), E);
	}

	@Test
	public void magicGemsLastTheirTimesAndCountAtLeastOneTyphoon() {
		set("AUM_1_11_K_D", "0.5", "AUM_4_11_K_GemLevel", "0.1", "AUM_4_11_Tm", "2", "AUM_4_11_Tmax", "4",
				"AUM_1_12_K_D", "0.5", "AUM_4_12_Tmin", "2", "AUM_4_12_K_GemLevel", "0.1",
				"AUM_1_13_K_D", "0.5", "AUM_4_13_Tmin", "2", "AUM_4_13_K_TDPT", "0.5", "HYX_1_16_P2", "0.5",
				"AUM_4_14_SPmin", "0.3", "AUM_4_14_K_GemLevel", "0.5", "AUM_4_14_K_GemLevel_1", "0.05",
				"AUM_4_14_K_GemLevel_2", "0.1", "AUM_4_14_B_t", "2", "AUM_6_C_B_R", "1", "AUM_7_C_B_t", "1.5");
		Service_Magic_Damage magic = damage.getServiceMagicDamage();
		// fire burns Tm while the gem is below Tm, Tmax from then on
		assertEquals(2, magic.getMagicGemDamageFire(1, 0, 1).get(SkillInstance.T), E);
		Map<String, Float> fire = magic.getMagicGemDamageFire(3, 1, 2);
		assertEquals(4, fire.get(SkillInstance.T), E);
		assertEquals(4.4f, fire.get(SkillInstance.damage), E);
		assertEquals(26.4f, fire.get(SkillInstance.damage_DOT), E);
		assertEquals(5, magic.getMagicGemDamagePoison(1, 0, 3).get(SkillInstance.T), E);
		Map<String, Float> power = magic.getMagicGemDamagePower(1, 0, 3);
		assertEquals(10, power.get(SkillInstance.batterDamage), E);
		assertEquals(5, power.get(SkillInstance.batterEnemy), E);
		assertEquals(50, power.get(SkillInstance.batterEnemyRadius), E);
		// wind: one typhoon below a whole one, else the whole part; slows more with the level
		assertEquals(1, magic.getMagicGemDamageWind(1, 0, 1).get(SkillInstance.Typhoon), E);
		Map<String, Float> wind = magic.getMagicGemDamageWind(11, 0, 5);
		assertEquals(2, wind.get(SkillInstance.Typhoon), E);
		assertEquals(0.4f, wind.get(SkillInstance.slowDown), E);
		assertEquals(150, wind.get(SkillInstance.R), E);
		assertEquals(2, wind.get(SkillInstance.T), E);
		// 1500 is the base 1000 times AUM_7_C_B_t 1.5.
		assertEquals(1500, magic.getMagicWarSpeed(), E);
	}

	@Test
	public void bladesMachinesFireDragonsAndSoulLights() {
		set("AUM_1_15_K_D", "0.5", "AUM_1_15_B_D", "2", "AUM_3_15_ECmax", "5", "AUM_3_15_ECinit", "2",
				"AUM_3_15_K_t", "0.25", "HYX_1_16_P1", "0.5", "AUM_6_D_B_R", "2", "AUM_7_D_B_t", "0.5",
				"AUM_1_16_B_D", "0.5", "AUM_1_16_ASP", "0.3", "AUM_6_E_B_R", "1.5",
				"AUM_1_17_DPT_K", "0.5", "AUM_2_17_DPT_K", "0.3", "AUM_1_17_CD", "2000", "AUM_1_17_RK", "1.5",
				"AUM_1_18_DPT_K", "0.4", "AUM_2_18_DPT_K", "0.2", "AUM_1_18_CD", "3000", "AUM_1_18_T", "3");
		Service_Flying_Damage blade = damage.getServiceFlyingDamage();
		// a blade hits ECinit enemies, more with its attack level, fewer with its speed level, at least one
		Map<String, Float> gem = blade.getFlyingGemDamage(3, 1, 2, 0);
		assertEquals(44, gem.get(SkillInstance.multiObjectiveDamage), E);
		assertEquals(4, gem.get(SkillInstance.multiObjective), E);
		assertEquals(50, gem.get(SkillInstance.multiObjectiveRadius), E);
		assertEquals(1, blade.getFlyingGemDamage(1, 0, 0, 5).get(SkillInstance.multiObjective), E);
		// The speeds are the base 1000 times AUM_7_D_B_t 0.5, giving 500, then cut by AUM_3_15_K_t
		// 0.25 for each of 2 levels: 500 * (1 - 0.5) = 250.
		assertEquals(500, blade.getFlyingTransformSpeed(0), E);
		assertEquals(250, blade.getFlyingTransformSpeed(2), E);
		// 200 is the base radius 100 times AUM_6_D_B_R 2.
		assertEquals(200, blade.getFlyingWarRadius(), E);
		Map<String, Float> energy = damage.getServiceEnergyDamage().getEnergyGemDamage();
		assertEquals(5, energy.get(SkillInstance.DPT), E);
		assertEquals(0.3f, energy.get(SkillInstance.accelerate), E);
		// accelerate is AUM_1_16_ASP as set, and the 150 radius is the base 100 times AUM_6_E_B_R
		// 1.5.
		assertEquals(150, damage.getServiceEnergyDamage().getEnergyWarRadius(), E);
		PassiveWeaponInstance dragon = damage.getServiceFireDragonDamage().getPassiveWeaponInstance();
		// The CD keys are set in milliseconds, 2000 and 3000, while the instances hold 2 and 3.
		// The dragon's R of 150 is the base 100 times AUM_1_17_RK 1.5.
		assertEquals(2, dragon.CD, E);
		assertEquals(150, dragon.R, E);
		PassiveWeaponInstance light = damage.getServiceSoulLightDamage().getPassiveWeaponInstance();
		assertEquals(3, light.CD, E);
		// DPT_K_B carries AUM_2_18_DPT_K as it was set.
		assertEquals(0.2f, light.DPT_K_B, E);
	}
}
