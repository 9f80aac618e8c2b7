/*
 * An Android Button that carries an extra message text, stored apart from the label it shows; the
 * message stays null until setMessage is called.
 */
package cn.solleno.goblinTD.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class Button_Message extends Button{
	
	private CharSequence message = null;

	public Button_Message(Context context) {
		super(context);
	}
	
	public Button_Message(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public Button_Message(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}

	public CharSequence getMessage() {
		return message;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}
}
