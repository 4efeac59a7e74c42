/*
 * Shows the inbox home screen, with a handler that opens the message list and an options menu
 * whose logout item opens the login screen.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class HomeInboxActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_inbox);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home_inbox, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {

		case R.id.menu_logout:

			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			return true;

		// Returning false passes any other menu item on to the default handling.
		default:
			return false;
		}

	}

	/**
	 * Starts the inbox view with no extras or flags; the View argument is unused.
	 */
	public void loadInbox(View view) {

		Intent intent = new Intent(this, InboxViewActivity.class);
		startActivity(intent);
	}
}
