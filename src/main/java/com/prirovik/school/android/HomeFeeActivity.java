/*
 * Fee menu screen. The transactions button opens FeeTransactionsViewActivity, and the logout menu
 * item starts LoginActivity.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class HomeFeeActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_fee);
	}
	
	public void loadFeeTransactions(View v) {
		Intent intent = new Intent(this,FeeTransactionsViewActivity.class);
		startActivity(intent);	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home_fee, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Starts LoginActivity without finishing this screen. Other items return false and are not
		// consumed.
		case R.id.menu_logout:
			Intent i = new Intent(this,LoginActivity.class);
			startActivity(i);
			return true;
		default:
			return false;
		}
	}
}
