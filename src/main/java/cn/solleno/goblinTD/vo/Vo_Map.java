/*
 * Holds a map's name, load mode and source data, its tower slots keyed by integer, its road
 * polylines, and lists of towers, heroes and enemies. Static helpers measure a road and its travel
 * time.
 */
package cn.solleno.goblinTD.vo;

import cn.elromex.amf.td.vo.ZB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.util.MathUtils;

public class Vo_Map {

	public static final int MAPMODE_ASSESTS = 0;
	public static final int MAPMODE_SDCARD = 1;
	
	//地图中文名称
	public String name = null;
	//地图
	public Vo_WorldMapPost mapPost = null;
	//地图载入模式
	public int MapMode = 0;
	//塔位
	public HashMap<Integer, ZB> towerPost = new HashMap<Integer, ZB>();
	//道路
	public List<List<ZB>> road = new ArrayList<List<ZB>>();
	//数据载入
	public byte[] bitmapData = null;
	//数据载入
	public String bufferPath = null;
	//地图限制
	//塔
	public List<Integer> limit_Tower = new ArrayList<Integer>();
	//基本可使用武将
	public List<Integer> base_Hero = new ArrayList<Integer>();
	//限定武将
	public List<Integer> limit_Hero  = new ArrayList<Integer>();
	//限定怪物
	public List<Integer> limit_Enemy  = new ArrayList<Integer>();
	
	
	public Vo_Map(){
		
	}

	/**
	 * Sums the straight-line lengths between consecutive points: (0,0), (3,4), (3,10) gives 5 + 6
	 * = 11. A list with fewer than two points returns -1 instead.
	 */
	public static float getRoadLen(List<ZB> list) {
		float len = 0;
		if (list.size() > 1) {
			for (int i = 0; i < list.size() - 1; i++) {
				ZB zs = list.get(i);
				ZB ze = list.get(i + 1);
				len += MathUtils.distance(zs.x, zs.y, ze.x, ze.y);
			}
		} else {
			len = -1;
		}
		return len;
	}

	public static float getRoadTime(PathModifier.Path path, float speed) {
		return path.getLength() / speed;
	}

	/**
	 * A list with fewer than two points gets -1 from getRoadLen, which gives a negative time. A
	 * speed of 0 gives infinity or NaN through float division.
	 */
	public static float getRoadTime(List<ZB> list, float speed) {
		return getRoadLen(list) / speed;
	}
}
