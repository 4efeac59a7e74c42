/*
 * Shows the homework menu screen: the logout item opens LoginActivity, and loadHomework opens
 * HomeworkActivity; it takes a View so it can serve as a click handler.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class MainHomeworkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_homework);
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main_homework, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Other items return false, which leaves the event unconsumed.
		boolean returnValue = false;
		switch(item.getItemId()){
		case R.id.menu_logout:
			// Logout only starts LoginActivity, so this activity stays on the back stack.
			startActivity(new Intent(this, LoginActivity.class));
			returnValue = true;
			break;
		default:
			returnValue = false;
		}
		return returnValue;
	}
	
	public void loadHomework(View view) {
		Intent intent = new Intent(this, HomeworkActivity.class);
		startActivity(intent);
	}
	
}
