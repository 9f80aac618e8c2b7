/*
 * Stores wave timing in the archive: the last appearance time, the remaining waves and the next
 * wave; willAppearTime exists only at runtime.
 */
package cn.solleno.goblinTD.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Vo_EnemyAppear {
	@Attribute
	public long lastAppearTime = 0;
	@Attribute
	public int remainWave = 0;
	// 下一波敌人集合
	@Element
	public Vo_Enemies nextEnemy = new Vo_Enemies();
	
	public long willAppearTime = 0;
}
