package com.prirovik.school.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Only shows the layout and menu. All content comes from activity_settings_config_params.
 */
public class SettingsConfigParamsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_config_params);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_settings_config_params, menu);
		return true;
	}

}
