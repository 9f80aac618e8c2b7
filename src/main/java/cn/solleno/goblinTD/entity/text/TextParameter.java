/*
 * Mutable holder that bundles the position, font and string that BaseText passes to the engine
 * Text constructor.
 */
package cn.solleno.goblinTD.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class TextParameter {

	public float pX;
	public float pY;
	public Font pFont;
	public String pText;
	
	public TextParameter(float pX,float pY,Font pFont,String pText) {
		this.pX = pX;
		this.pY = pY;
		this.pFont = pFont;
		this.pText = pText;
	}
	
}
