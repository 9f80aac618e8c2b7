/*
 * Centred text tagged "Text_Loot", whose parameter factory wraps a caller-given string with both
 * coordinates set to -1000.
 */
package cn.solleno.goblinTD.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text_Loot extends BaseText{

	public Text_Loot(TextParameter pTextParameter) {
		super(pTextParameter, HorizontalAlign.CENTER, "Text_Loot");
	}
	public static TextParameter getTextParameter(Font pFont, String TextDesc){
		TextParameter textParameter = new TextParameter(-1000, -1000, pFont, TextDesc);
		return textParameter;
	}
}
