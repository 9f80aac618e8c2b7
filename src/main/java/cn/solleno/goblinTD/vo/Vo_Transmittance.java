/*
 * Three float modifiers (skills, physics and dodge), all saved as XML attributes, plus static
 * helpers that build lookup keys shaped towerType-pluginType.
 */
package cn.solleno.goblinTD.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * 影响一个塔的公式
 */
@Root
public class Vo_Transmittance {

	private final static String	S_S			= "%s-%s";

	// 技能提升百分比
	@Attribute
	public float					Skills			= 0f;

	// 物理攻击
	@Attribute
	public float					Physics			= 0f;

	// 闪避率
	@Attribute
	public float					Dodge			= 0f;

	
	
	public Vo_Transmittance() {

	}

	public Vo_Transmittance(float skills, float physics, float dodge) {
		super();
		Skills = skills;
		Physics = physics;
		Dodge = dodge;
	}

	/**
	 * Example: towerType 1 and pluginType 503 give "1-503". The String overload builds the same
	 * shape, so equal values give matching keys.
	 */
	public static String geTransmittanceKey(int towerType, int pluginType) {
		return String.format(S_S, towerType, pluginType);
	}

	public static String geTransmittanceKey(String towerType, String pluginType) {
		return String.format(S_S, towerType, pluginType);
	}
}
