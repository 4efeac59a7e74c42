/*
 * Event menu screen. The event button opens EventViewActivity only when networkState finds a
 * connected mobile or Wi-Fi network; otherwise it shows a "No Internet Connection!" toast.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class HomeEventActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home_event, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Starts LoginActivity without finishing this screen. Other items return false.
		case R.id.menu_logout:
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			return true;
		default:
			return false;
		}
	}

	public void loadEvent(View v) {
		if (!networkState()) {
			Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_LONG)
					.show();
		} else {
			Intent intent = new Intent(this, EventViewActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Returns true when either the mobile or the Wi-Fi network is connected. Any other network
	 * type counts as offline here.
	 */
	public boolean networkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Devices without a mobile or wifi radio return no info for that type
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobile != null && mobile.isConnected())
				|| (wifi != null && wifi.isConnected());
	}
}
