/*
 * Shows the settings screen, saving to the wallpaper's shared preferences file, whose name must be
 * set before the XML is loaded.
 */
package com.solsabex.livewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class steampunkSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(steampunk.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
