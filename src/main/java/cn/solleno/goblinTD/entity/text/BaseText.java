/*
 * Text entity base that unpacks a TextParameter's position, font and string into the engine Text
 * constructors and tags each instance with the given entity-type string through setEntityType.
 */
package cn.solleno.goblinTD.entity.text;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.util.HorizontalAlign;

public class BaseText extends Text{

	/**
	 * Uses the engine's default alignment, unlike the other two overloads.
	 */
	public BaseText(TextParameter parameter, String entityType) {
		super(parameter.pX, parameter.pY, parameter.pFont, parameter.pText);
		this.setEntityType(entityType);
	}
	public BaseText(TextParameter parameter, HorizontalAlign pHorizontalAlign, String entityType) {
		super(parameter.pX, parameter.pY, parameter.pFont, parameter.pText, pHorizontalAlign);
		this.setEntityType(entityType);
	}
	public BaseText(TextParameter parameter, HorizontalAlign pHorizontalAlign,int pCharactersMaximum, String entityType) {
		super(parameter.pX, parameter.pY, parameter.pFont, parameter.pText, pHorizontalAlign, pCharactersMaximum);
		this.setEntityType(entityType);
	}
	
}
