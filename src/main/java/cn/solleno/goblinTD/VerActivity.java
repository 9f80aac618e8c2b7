/*
 * Shows the static ver_layout screen and does nothing else.
 */
package cn.solleno.goblinTD;

import android.app.Activity;
import android.os.Bundle;

public class VerActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ver_layout);
	}
	
}
