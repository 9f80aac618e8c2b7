/*
 * Text tagged "ToastText", using default alignment and the parameter's position, font and string.
 */
package cn.solleno.goblinTD.entity.text;

public class Text_Toast extends BaseText{

	public Text_Toast(TextParameter pTextParameter) {
		super(pTextParameter,"ToastText");
	}

}
