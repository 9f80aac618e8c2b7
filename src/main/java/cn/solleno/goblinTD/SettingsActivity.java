/*
 * Shows the game's preference screen, built wholly from the settings XML resource when the
 * activity is created.
 */
package cn.solleno.goblinTD;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 系统设置：音乐、音效、震动、网络存档
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
