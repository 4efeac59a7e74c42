/*
 * Shows the calendar layout and puts the calendar menu in the options menu, returning true so the
 * menu is displayed; it has no other behaviour.
 */
package com.prirovik.school.android;

import android.app.Activity;

import android.os.Bundle;
import android.view.Menu;

/**
 * The calendar, opened from Home.
 */
public class CalendarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_calendar, menu);
		return true;
	}
}
