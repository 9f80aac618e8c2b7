/*
 * Maps effect names to keys of the form number-number, the same shape that
 * Vo_Transmittance.geTransmittanceKey builds with "%s-%s". Each field holds one key, except
 * Tower_General, which holds several.
 */
package cn.solleno.goblinTD.vo;

import org.simpleframework.xml.Root;

@Root
public class Vo_Reflection_Class_Name {

	public String	EnergyTower_IncreaseSpeedDOT	= "4-500";
        /**
         * This value joins five keys with commas, so it must be split before each key can be
         * matched.
         */
        public String	Tower_General	= "0-502,0-500,1-502,1-500,2-500";
        public String   FlyingEdge_Flying = "3-500";
        public String	Arrow_PenetrationDOT		= "0-503";
	public String	Arrow_FireDOT			= "0-501";
	public String	Arrow_PoisonDOT		= "0-504";

	public String	Turret_Sputtering		= "1-501";
	public String	Turret_StorageCrit		= "1-503";
        public String	Turret_PoisonDOT		= "1-504";
        

	public String	Magic_PoisonDOT			= "2-504";
	public String	Magic_FireDOT			= "2-501";
	public String	Magic_WindDOT			= "2-502";
	public String	Magic_Power				= "2-503";

	public Vo_Reflection_Class_Name() {

	}
}
