/*
 * Activity with no behaviour of its own beyond the base creation step.
 */
package cn.solleno.goblinTD;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
