/*
 * Holds one wave of enemies for the XML archive: a difficulty attribute and the enemy list, plus
 * runtime listeners for when the wave appears and when it finishes.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.enemy.IListener_Enemies;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Vo_Enemies {
	@Attribute
	public int difficulty;
	
	@ElementList
	public List<Vo_Enemy> enemies;
	
	private static final long serialVersionUID = 4813698650035563301L;
	
	public boolean onEnemies = false;
	
	public IListener_Enemies listener_enemies_Appears = null;//波次出现
	public IListener_Enemies listener_enemies_finish = null;//波次完毕
	
	public Vo_Enemies(){
		enemies = new ArrayList<Vo_Enemy>();
	}
	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		for (Vo_Enemy enemy : enemies) {
			sBuffer.append(enemy.toString()).append(",");
		}
		return sBuffer.toString();
	}
	/**
	 * Returns true for a null list or a list of size 0.
	 */
	public boolean isEmpty(){
		return (this.enemies == null) || (this.enemies != null && this.enemies.size() <1);
	}
}
