/*
 * Centred text showing a tower's build level, linked to its Vo_Tower and carrying a remove flag
 * that other code can set and read.
 */
package cn.solleno.goblinTD.entity.text;

import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.vo.Vo_Tower;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text_Level  extends BaseText{

	private Vo_Tower vo_Tower = null;
	
	/**
	 * Starts false and changes only through setRemove.
	 */
	private boolean remove = false;
	
	public Text_Level(TextParameter pTextParameter, Vo_Tower vo_Tower) {
		super(pTextParameter, HorizontalAlign.CENTER, "Text_Level");
		this.vo_Tower = vo_Tower;
	}

	/**
	 * Converts sprite.getVo().build.level to a decimal string, so level 3 gives "3"; both
	 * coordinates start at -1000.
	 */
	public static TextParameter getTextParameter(Font font,Sprite_Tower sprite){
		TextParameter textParameter = new TextParameter(-1000, -1000, font, Integer.toString(sprite.getVo().build.level));
		return textParameter;
	}

	public Vo_Tower getVo_Tower() {
		return vo_Tower;
	}
	
	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}
	
	
}
