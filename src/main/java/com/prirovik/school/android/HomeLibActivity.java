/*
 * Shows the library home screen, whose one handler opens the list of available books, and an
 * options menu whose logout item opens the login screen.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class HomeLibActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_lib);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home_lib, menu);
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

		default:
			return false;
		}

	}

	/**
	 * Starts the available-books screen with no extras; the unused View argument is what an XML
	 * onClick handler requires.
	 */
	public void loadAvlBooks(View view) {
		Intent intent = new Intent(this, LibAvlbBooksViewActivity.class);
		startActivity(intent);
	}
}
