/*
 * Shows the lecture home screen, with handlers that open live lectures and the user's own
 * lectures. It hides the my-lecture button for every role except STAFF, and the options menu
 * offers logout to the login screen.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;

public class HomeLectureActivity extends Activity {
	private UserData user;
	private MyApplication application;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_lecture);
		application = (MyApplication)getApplication();
		user = application.getUserData();
		// Only STAFF keeps the my-lecture button, so for other roles loadMyLectures cannot be
		// reached from that button.
		if(user.getUgpId()!=UserRoles.STAFF){
			Button myLecture = (Button) findViewById(R.id.my_lecture);
			myLecture.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home_lecture, menu);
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
	 * Starts the live lectures screen with no extras or flags; the View argument is unused.
	 */
	public void loadLiveLectures(View view) {
		Intent intent = new Intent(this, LiveLecturesActivity.class);
		startActivity(intent);
	}

	public void loadMyLectures(View view) {
		Intent intent = new Intent(this, MyLecturesActivity.class);
		startActivity(intent);
	}
}
