/*
 * Shows read-only diagnostic values: the stored user id and server URL from the ParamsFile
 * preferences, and the push registration id from the preferences file named after HomeActivity.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

public class SettingsActivity extends Activity {

	/**
	 * The same preferences name PostsActivity reads for SERVER_URL.
	 */
	public static final String PARAMS_FILE = "ParamsFile";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);

		String SERVER_URL = settings.getString("SERVER_URL", "-");

		TextView txtUserId = (TextView) findViewById(R.id.sett_userId);
		// Shows 0 when no USER_ID has been saved.
		int usrId = settings.getInt("USER_ID", 0);
		txtUserId.setText("User Identification Number : " + String.valueOf(usrId));

		TextView txtServerUrl = (TextView) findViewById(R.id.sett_serverurl);
		txtServerUrl.setText("Server : " + SERVER_URL);

		// A second preferences file, named by HomeActivity's simple class name, holds
		// registration_id; the settings variable is reused for it.
		settings = getSharedPreferences(HomeActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);

		TextView txtAndroidId = (TextView) findViewById(R.id.sett_androidId);
		String registrationId = settings.getString("registration_id", "");
		txtAndroidId.setText("GCM ID : " + registrationId);

		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_settings, menu);
		return true;
	}

}
