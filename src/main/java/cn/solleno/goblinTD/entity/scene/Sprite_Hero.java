/*
 * Hero sprite whose state names are "id_" plus a number, starting at "id_0", so setState(int)
 * picks the figure by id. It also keeps a locationID that updateLocationID steps through a list of
 * positions.
 */
package cn.solleno.goblinTD.entity.scene;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;

public class Sprite_Hero extends SpriteFam {

	public Sprite_Hero(SpriteParameter param) {
		super(param, "Sprite_Hero", STATE_ID+0);
	}
	
	/**
	 * @param id 会根据该id值设置对应人物形象
	 */
	public void setState(int id){
		setState(STATE_ID+id);
	}
	
	/**
	 *获取带入了父类constructor中的TexureRegion,增加层次效果
	 * @return SpriteParameter 用于Sprite_Hero sub class constructor 调用 super(SpriteParameter) 时
	 */
	public static SpriteParameter getSpriteParameter(){
		SpriteParameter p = new SpriteParameter(
				-100.0f,
				-100.0f,
				"hero.lvl",null);
		return p;
	}
	
	/**
	 * @param maxSize 最大的路径点长度
	 * @return 返回更新后的locationID+1的ID.范围为[0,maxSize)
	 */
	public int updateLocationID(int maxSize){
		// The id wraps to 0 at maxSize. With maxSize 4 and a start of 0, calls return 1, 2, 3, 0.
		// A maxSize of 0 or less always returns 0.
		locationID++;
		if(locationID>=maxSize){
			locationID = 0;
		}
		return locationID;
	}
	
	public int getLocationID() {
		return locationID;
	}

	public void setLocationID(int locationID) {
		this.locationID = locationID;
	}


	private int locationID = 0;
	private static final String STATE_ID = "id_";
}
