/*
 * Turns a tower value object into combat stats. On construction and on each Update, it clears the
 * skill map and, by tower.type, fills speed, radius, damage parts, target count and per-element
 * stat maps. The values come from the damage services, research levels, transformation levels and
 * the tower's plugin list. Getters then derive live values: DamageDPT combines damage parts per
 * type through GlobalCalculate or FactoryStream, and getSpeed, getR and getTargets apply stream
 * modifiers for some types. Types 5 and 6 only fetch a passive weapon instance. Fields a builder
 * does not assign keep their earlier values between Updates.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.solleno.goblinTD.serivce.transactionUnit.Service_Manage_Damage;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_RD;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.model.calculate.GlobalCalculate;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeaponInstance {
	/**
	 * These are outer keys of skillInstance. Builders store each gem's stat map under one of them,
	 * and DamageDPT, getIndexRayStone and WeaponUpdateInstance read them back.
	 */
	public static String	FIRE					= "FIRE";
	public static String	POISON					= "POISON";
	public static String	POWER					= "POWER";
	public static String	WIND					= "WIND";
	public static String	FLY						= "FLY";
	public static String	ENERGY					= "ENERGY";

	/**
	 * Supplies type, build level, transformation levels and plugin list to every builder.
	 * Update(Vo_Tower) replaces it.
	 */
	private Vo_Tower							tower		= null;

	//飞行速率
	private float								speed		= 0f;
	//攻击范围
	private float								r			= 0f;
	//基础攻击范围
	private float								r02			= 0f;
	//基础攻击
	private float								basis		= 0f;
	//强化攻击
	private float								strengThen	= 0f;
	//转化攻击
	private float								transForm	= 0f;
	//目标数量
	private int									targets		= 1;

	/**
	 * Cleared at the start of each Update, so stat maps never carry over from a previous build.
	 */
	private SkillInstance						skillInstance	= new SkillInstance();

	/**
	 * Assigned only by the type 5 and 6 builders. Other types leave any earlier value in place.
	 */
	private PassiveWeaponInstance				pWeaponInstance	= null; 

	private Service_RD					serviceRD		= null;
	private Service_Manage_Damage		serviceManageDamage	= null;

	/**
	 * Stats are computed immediately, so both services and the tower must be usable before
	 * construction.
	 */
	public WeaponInstance(Service_Manage_Damage serviceManageDamage, Service_RD serviceRD, Vo_Tower tower) {
		this.serviceManageDamage = serviceManageDamage;
		this.serviceRD = serviceRD;
		this.tower = tower;
		Initialization();
	}

	private void Initialization() {
		Update();
	}

	/**
	 * Types outside 0 to 6 leave the skill map empty and every other field unchanged.
	 */
	public void Update() {
		skillInstance.clear();

		switch (tower.type) {
		case 0:
			PropertiesArrow();
			break;
		case 1:
			PropertiesTurret();
			break;
		case 2:
			PropertiesMagic();
			break;
		case 3:
			PropertiesFlying();
			break;
		case 4:
			PropertiesEnergy();
			break;
		case 5:
			ProperiesFireDragon();
			break;
		case 6:
			ProperiesSoulLight();
			break;
		}
	}

	/**
	 * Swaps in another tower before recomputing. WeaponUpdateInstance uses this to evaluate a
	 * different build on one shared instance.
	 */
	public void Update(Vo_Tower voTower) {
		this.tower = voTower;
		skillInstance.clear();

		switch (tower.type) {
		case 0:
			PropertiesArrow();
			break;
		case 1:
			PropertiesTurret();
			break;
		case 2:
			PropertiesMagic();
			break;
		case 3:
			PropertiesFlying();
			break;
		case 4:
			PropertiesEnergy();
			break;
		case 5:
			ProperiesFireDragon();
			break;
		case 6:
			ProperiesSoulLight();
			break;
		}
	}

	/**
	 * The war speed read first is overwritten below by the transform-speed value, so only the
	 * second call decides the final speed.
	 */
	private void PropertiesArrow() {
		this.speed = serviceManageDamage.getServiceArrowDamage().getArrowWarSpeed();
		this.r = serviceManageDamage.getServiceArrowDamage().getArrowWarRadius();
		this.r02 = this.r;
		int level = tower.build.level;
		this.basis = serviceManageDamage.getServiceArrowDamage().getArrowBasisDamage(level);
		this.strengThen = serviceManageDamage.getServiceArrowDamage().getArrowStrengthenDamage(level,
				serviceRD.getRD(Vo_RD.ID_ARROW_P).uLevel);
		this.transForm = serviceManageDamage.getServiceArrowDamage().getArrowTransformDamage(level,
				serviceRD.getRD(Vo_RD.ID_ARROW_P).uLevel,
				tower.build.transformation.get(Vo_RD.ID_ARROW_T_attack));

		this.speed = serviceManageDamage.getServiceArrowDamage()
				.getArrowTransformSpeed(tower.build.transformation.get(Vo_RD.ID_ARROW_T_speed));

		// Plugins apply in list order. Each fire, power or poison gem resets r and r02 to the war
		// radius, so a wind gem's wider r survives only when no such gem follows it.
		List<Vo_T_Plugins> lPlugins = tower.build.plaugins;
		Map<String, Float> map = null;
		for (int i = 0; i < lPlugins.size(); i++) {
			switch (lPlugins.get(i).mType) {
			case 501:
				map = serviceManageDamage.getServiceArrowDamage().getArrowGemDamageFire(level,
						serviceRD.getRD(Vo_RD.ID_ARROW_P).uLevel,
						tower.build.transformation.get(Vo_RD.ID_ARROW_T_attack), lPlugins.get(i).mgrade);
				skillInstance.setKey(FIRE, map);

				this.r = serviceManageDamage.getServiceArrowDamage().getArrowWarRadius();
				this.r02 = this.r;

				break;
			case 502:
				// The arrow wind gem stores no stat map. It changes only r, leaving r02 at the
				// base radius.
				this.r = serviceManageDamage.getServiceArrowDamage().getArrowGemDamageWind(lPlugins.get(i).mgrade);
				break;
			case 503:
				map = serviceManageDamage.getServiceArrowDamage().getArrowGemDamagePower(lPlugins.get(i).mgrade);
				skillInstance.setKey(POWER, map);

				this.r = serviceManageDamage.getServiceArrowDamage().getArrowWarRadius();
				this.r02 = this.r;

				break;
			case 504:
				map = serviceManageDamage.getServiceArrowDamage().getArrowGemDamagePoison(level,
						serviceRD.getRD(Vo_RD.ID_ARROW_P).uLevel,
						tower.build.transformation.get(Vo_RD.ID_ARROW_T_attack), lPlugins.get(i).mgrade);
				skillInstance.setKey(POISON,map);

				this.r = serviceManageDamage.getServiceArrowDamage().getArrowWarRadius();
				this.r02 = this.r;
				break;
			}
		}
		
	}
	
	//DPT
	public float DamageDPT(){
		// Builds per-hit damage by tower type. Types without a case, such as 5 and 6, return 0.
		float damage = 0;
		switch (tower.type) {
		case 0:
			// For arrows, a fire gem anywhere in the list adds FIRE's damage to basis plus
			// strengThen plus transForm before GlobalCalculate. Without one, the plain sum is
			// used.
			for (Vo_T_Plugins t : tower.build.plaugins) {
				switch (t.mType) {
				case 501:
					damage = GlobalCalculate.getGlobalPluginCalculate(
							tower, getBasis() + getStrengThen()
							+ getTransForm()
							+ skillInstance.getKey(FIRE).get(SkillInstance.damage));
					return damage;
				}
			}
			damage = GlobalCalculate.getGlobalPluginCalculate(tower, getBasis() + getStrengThen() + getTransForm());
			break;
		case 1:
			// Turrets ignore gems here and pass the plain three-part sum through GunStream.
			damage = FactoryStream.getInstance().HeroStream(FactoryStream.GunStream, getBasis() + getStrengThen() + getTransForm());
			
			break;
		case 2:
			// For magic, the first plugin whose type is 501 to 504 decides the result from that
			// element's DPT plus StrengDPT plus damage. If no such plugin exists, damage stays 0.
			for (Vo_T_Plugins t : tower.build.plaugins) {
				switch (t.mType) {
				case 501:
					damage = FactoryStream.getInstance().HeroStream(FactoryStream.MagicStream,skillInstance.getKey(FIRE).get(SkillInstance.DPT)
							+ skillInstance.getKey(FIRE).get(SkillInstance.StrengDPT) 
							+ skillInstance.getKey(FIRE).get(SkillInstance.damage));
					
					return damage;
				case 502:
					damage = FactoryStream.getInstance().HeroStream(FactoryStream.MagicStream,skillInstance.getKey(WIND).get(SkillInstance.DPT)
							+ skillInstance.getKey(WIND).get(SkillInstance.StrengDPT) 
							+ skillInstance.getKey(WIND).get(SkillInstance.damage));
					return damage;
				case 503:
					damage = FactoryStream.getInstance().HeroStream(FactoryStream.MagicStream,skillInstance.getKey(POWER).get(SkillInstance.DPT)
							+ skillInstance.getKey(POWER).get(SkillInstance.StrengDPT) 
							+ skillInstance.getKey(POWER).get(SkillInstance.damage));
					return damage;
				case 504:
					// Poison is the only case that passes through two streams: MagicStream first,
					// then PoisonStream.
					float values = FactoryStream.getInstance().HeroStream(FactoryStream.MagicStream,skillInstance.getKey(POISON).get(SkillInstance.DPT)
							+ skillInstance.getKey(POISON).get(SkillInstance.StrengDPT) 
							+ skillInstance.getKey(POISON).get(SkillInstance.damage));
					damage = FactoryStream.getInstance().HeroStream(FactoryStream.PoisonStream,values);
					return damage;
				}
			}
			
			break;
		case 3:
			// Flying omits transForm, which PropertiesFlying never assigns.
			damage = GlobalCalculate.getGlobalPluginCalculate(tower, getBasis() + getStrengThen());
			break;
		case 4:
			// Energy returns the ENERGY map's DPT as stored, with no stream applied.
			damage = skillInstance.getKey(ENERGY).get(SkillInstance.DPT);
			break;
		}
		
		return damage;
	}

	private void PropertiesTurret() {
		this.speed = serviceManageDamage.getServiceTurretDamage().getTurretWarSpeed();
		this.r = serviceManageDamage.getServiceTurretDamage().getTurretWarRadius();
		this.r02 = this.r;
		int level = tower.build.level;
		this.basis = serviceManageDamage.getServiceTurretDamage().getTurretBasisDamage(level);
		this.strengThen = serviceManageDamage.getServiceTurretDamage().getTurretStrengthenDamage(level,
				serviceRD.getRD(Vo_RD.ID_TURRET_P).uLevel);
		// Turrets have no transform damage. The turret's transformation levels affect only speed
		// below.
		this.transForm = 0f;
		this.speed = serviceManageDamage.getServiceTurretDamage()
				.getTurretTransformSpeed(tower.build.transformation.get(Vo_RD.ID_TURRET_T_speed));
		List<Vo_T_Plugins> lPlugins = tower.build.plaugins;
		Map<String, Float> map = null;
		// Same order rule as arrows: a later fire, power or poison gem resets r over an earlier
		// wind gem's radius.
		for (int i = 0; i < lPlugins.size(); i++) {
			switch (lPlugins.get(i).mType) {
			case 501:
				map = serviceManageDamage.getServiceTurretDamage().getTurretGemDamageFire(level,
						serviceRD.getRD(Vo_RD.ID_TURRET_P).uLevel, lPlugins.get(i).mgrade);
				skillInstance.setKey(FIRE,map);

				this.r = serviceManageDamage.getServiceTurretDamage().getTurretWarRadius();
				this.r02 = this.r;
				break;
			case 502:
				this.r = serviceManageDamage.getServiceTurretDamage().getTurretGemDamageWind(lPlugins.get(i).mgrade);
				break;
			case 503:
				map = serviceManageDamage.getServiceTurretDamage().getTurretGemDamagePower(lPlugins.get(i).mgrade);
				skillInstance.setKey(POWER,map);

				this.r = serviceManageDamage.getServiceTurretDamage().getTurretWarRadius();
				this.r02 = this.r;

				break;
			case 504:
				map = serviceManageDamage.getServiceTurretDamage().getTurretGemDamagePoison(level,
						serviceRD.getRD(Vo_RD.ID_TURRET_P).uLevel, lPlugins.get(i).mgrade);
				skillInstance.setKey(POISON,map);

				this.r = serviceManageDamage.getServiceTurretDamage().getTurretWarRadius();
				this.r02 = this.r;

				break;
			}
		}
	}

	/**
	 * Magic starts basis and strengThen at 0 and raises them from the plugins' maps below.
	 */
	private void PropertiesMagic() {
		this.speed = serviceManageDamage.getServiceMagicDamage().getMagicWarSpeed();
		this.basis = 0f;
		this.strengThen = 0f;
		this.r = serviceManageDamage.getServiceMagicDamage().getMagicWarRadius();
		this.r02 = this.r;

		int level = tower.build.level;

		List<Vo_T_Plugins> lPlugins = tower.build.plaugins;
		Map<String, Float> map = null;
		for (int i = 0; i < lPlugins.size(); i++) {
			switch (lPlugins.get(i).mType) {
			case 500:
				// Plugin 500 gets an all-zero map that is never stored. It only gives the max step
				// below a DPT and StrengDPT to read.
				map = new HashMap<String, Float>() {
					private static final long serialVersionUID = 1L;
					{
						put(SkillInstance.DPT, 0f);
						put(SkillInstance.StrengDPT, 0f);
					}
				};
				this.r = serviceManageDamage.getServiceMagicDamage().getMagicWarRadius();
				this.r02 = this.r;
				break;
			case 501:
				map = serviceManageDamage.getServiceMagicDamage().getMagicGemDamageFire(level,
						serviceRD.getRD(Vo_RD.ID_MAGIC_P).uLevel, lPlugins.get(i).mgrade);
				skillInstance.setKey(FIRE,map);

				this.r = serviceManageDamage.getServiceMagicDamage().getMagicWarRadius();
				this.r02 = this.r;

				this.targets = 1;
				break;
			case 502:
				map = serviceManageDamage.getServiceMagicDamage().getMagicGemDamageWind(level,
						serviceRD.getRD(Vo_RD.ID_MAGIC_P).uLevel, lPlugins.get(i).mgrade);
				// The wind gem's R becomes r while r02 keeps the war radius. Its typhoon value,
				// truncated, becomes the target count.
				this.r = (float) map.get(SkillInstance.R);
				this.targets = (int) map.get(SkillInstance.Typhoon).intValue();
				skillInstance.setKey(WIND,map);
				break;
			case 503:
				map = serviceManageDamage.getServiceMagicDamage().getMagicGemDamagePower(level,
						serviceRD.getRD(Vo_RD.ID_MAGIC_P).uLevel, lPlugins.get(i).mgrade);
				// The power gem's batterEnemy sets the raw target count, which getTargets later
				// scales through ElectricShock.
				this.targets = (int) map.get(SkillInstance.batterEnemy).intValue();
				skillInstance.setKey(POWER,map);

				this.r = serviceManageDamage.getServiceMagicDamage().getMagicWarRadius();
				this.r02 = this.r;
				break;
			case 504:
				map = serviceManageDamage.getServiceMagicDamage().getMagicGemDamagePoison(level,
						serviceRD.getRD(Vo_RD.ID_MAGIC_P).uLevel, lPlugins.get(i).mgrade);
				this.targets = 1;
				skillInstance.setKey(POISON,map);

				this.r = serviceManageDamage.getServiceMagicDamage().getMagicWarRadius();
				this.r02 = this.r;
				break;
			}
			// Basis and strengThen keep the largest DPT and StrengDPT seen across plugins. For
			// example, with DPT 20 then 35, basis ends at 35, and a later plugin with DPT 10
			// leaves it at 35.
			basis = this.basis > (float) map.get(SkillInstance.DPT) ? this.basis
					: (float) map.get(SkillInstance.DPT);
			strengThen = this.strengThen > (float) map.get(SkillInstance.StrengDPT) ? this.strengThen
					: map.get(SkillInstance.StrengDPT);
			this.transForm = 0f;
		}
	}

	/**
	 * One map built from level, research level and two aim transformations supplies target count,
	 * basis and strengThen. Speed is then overwritten by the transform-speed value.
	 */
	private void PropertiesFlying() {
		this.speed = serviceManageDamage.getServiceFlyingDamage().getFlyingWarSpeed();
		this.r = serviceManageDamage.getServiceFlyingDamage().getFlyingWarRadius();
		this.r02 = this.r;
		Map<String, Float> map = serviceManageDamage.getServiceFlyingDamage().getFlyingGemDamage(
				tower.build.level, serviceRD.getRD(Vo_RD.ID_BLADE_P).uLevel,
				tower.build.transformation.get(Vo_RD.ID_BLADE_T_aimA),
				tower.build.transformation.get(Vo_RD.ID_BLADE_T_aimS));
		this.targets = (int) map.get(SkillInstance.multiObjective).intValue();
		
		this.speed = serviceManageDamage.getServiceFlyingDamage().getFlyingTransformSpeed(
				tower.build.transformation.get(Vo_RD.ID_BLADE_T_speed));
		skillInstance.setKey(FLY,map);
		setBasis(skillInstance.getKey(FLY).get(SkillInstance.DPT));
		setStrengThen(skillInstance.getKey(FLY).get(SkillInstance.StrengDPT));
	}

	/**
	 * Only speed, radius and the ENERGY map are set. Basis keeps its earlier value, and DamageDPT
	 * reads ENERGY's DPT directly.
	 */
	private void PropertiesEnergy() {
		this.speed = serviceManageDamage.getServiceEnergyDamage().getEnergyWarSpeed();
		this.r = serviceManageDamage.getServiceEnergyDamage().getEnergyWarRadius();
		this.r02 = this.r;
		Map<String, Float> map = serviceManageDamage.getServiceEnergyDamage().getEnergyGemDamage();
		skillInstance.setKey(ENERGY,map);
	}
	
	/**
	 * Fire dragon and soul light fetch a passive weapon and leave every other stat untouched.
	 */
	private void ProperiesFireDragon(){
		pWeaponInstance = serviceManageDamage.getServiceFireDragonDamage().getPassiveWeaponInstance();
	}
	private void ProperiesSoulLight(){
		pWeaponInstance = serviceManageDamage.getServiceSoulLightDamage().getPassiveWeaponInstance();
	}

	/**取得射石的伤害值
	 * @param index
	 */
	public float getIndexRayStone(int index){
		// Each step up to index multiplies the damage by 1 plus batterAddDamage. For example, with
		// a streamed batterDamage of 10 and bd 0.5, index 0 gives 10, index 1 gives 15, and index
		// 2 gives 22.5.
		float bd = getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.batterAddDamage);
		float batterDamage = FactoryStream.getInstance().HeroStream(FactoryStream.MagicStream,getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.batterDamage));
		float d = batterDamage;
		for (int i = 1; i <= index; i++) {
			d+= bd * d;
		}
		return d;
	}

	public float getSpeed() {
		// Only arrow speed passes through SpeedStream. Other types return the stored value.
		switch (tower.type) {
		case 0:
			return FactoryStream.getInstance().HeroStream(FactoryStream.SpeedStream, speed);
		}
		
		return speed;
		
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getR() {
		// Only arrow radius passes through RangeStream. getR02 returns the base radius without any
		// modifier.
		switch (tower.type) {
		case 0:
			return FactoryStream.getInstance().HeroStream(FactoryStream.RangeStream, r);
		}
		return r;
	}
	public float getR02() {
		return this.r02;
	}

	public void setR(float r) {
		this.r = r;
	}

	public float getBasis() {
		return basis;
	}

	public void setBasis(float basis) {
		this.basis = basis;
	}

	public float getStrengThen() {
		return strengThen;
	}

	public void setStrengThen(float strengThen) {
		this.strengThen = strengThen;
	}

	public float getTransForm() {
		return transForm;
	}

	public void setTransForm(float transForm) {
		this.transForm = transForm;
	}

	public SkillInstance getSkillInstance() {
		return skillInstance;
	}

	public void setSkillInstance(SkillInstance skillInstance) {
		this.skillInstance = skillInstance;
	}

	public int getTargets() {
		// Only magic towers with a power gem scale the count through ElectricShock, truncated to
		// int. All other cases return the stored count.
		switch (tower.type) {
		case 2:
			for (Vo_T_Plugins vt : tower.build.plaugins) {
				switch (vt.mType) {
				case 503:
					return (int) FactoryStream.getInstance().HeroStream(FactoryStream.ElectricShock, targets);
				}
			}
		}
		return targets;
	}

	/**
	 * Stores the raw count. The next Update overwrites it for magic builds with gems 501 to 504
	 * and for flying towers.
	 */
	public void setTargets(int targets) {
		this.targets = targets;
	}
	
	public PassiveWeaponInstance getpWeaponInstance() {
		return pWeaponInstance;
	}
	
	public void setpWeaponInstance(PassiveWeaponInstance pWeaponInstance) {
		this.pWeaponInstance = pWeaponInstance;
	}

}
