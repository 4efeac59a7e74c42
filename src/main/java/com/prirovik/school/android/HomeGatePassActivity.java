/*
 * Shows the gate-pass home screen, with the visible buttons depending on the signed-in user's
 * role. Every button leads to the same issued-pass screen, each with a different mode letter.
 * onCreate reads the user from the application object, hides the three role-specific buttons, then
 * shows again the ones that role allows. The four load methods differ only in the "functionType"
 * value put in the extras, so the target screen must read that key to decide what to do. The
 * options menu's logout item opens the login screen.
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
import com.prirovik.school.android.util.Util;

public class HomeGatePassActivity extends Activity {
	private UserData user;
	private MyApplication application;
	private Util util = new Util();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_gate_pass);
		application = (MyApplication) getApplication();
		user = application.getUserData();

		final Button button = (Button) findViewById(R.id.btnGatePass);
		final Button newGatePassBttn = (Button) findViewById(R.id.btnNewGatePass);

		final Button approveGatePassBttn = (Button) findViewById(R.id.btnApproveGatePass);

		final Button verifyGatePassBttn = (Button) findViewById(R.id.btnVerifiyGatePass);
		// Hiding all three first means a role not matched below keeps only what the last else
		// shows. The plain gate-pass button is never hidden here.
		newGatePassBttn.setVisibility(View.GONE);
		approveGatePassBttn.setVisibility(View.GONE);
		verifyGatePassBttn.setVisibility(View.GONE);

		// Administrative roles get new and approve, gate staff get new and verify, and every other
		// role gets only new. For example, a GATE_STAFF user sees the plain, new and verify
		// buttons but not approve.
		if (user.getUgpId() == UserRoles.ORG_ADMIN || user.getUgpId() == UserRoles.INS_ADMIN || user.getUgpId() == UserRoles.DSC_ADMIN || user.getUgpId() == UserRoles.WEB_MASTER) {
			approveGatePassBttn.setVisibility(View.VISIBLE);
			newGatePassBttn.setVisibility(View.VISIBLE);
		} else {

			if (user.getUgpId() == UserRoles.GATE_STAFF) {
				newGatePassBttn.setVisibility(View.VISIBLE);
				verifyGatePassBttn.setVisibility(View.VISIBLE);

			} else {

				newGatePassBttn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The View argument is unused; it gives the method the signature Android requires of an XML
	 * onClick handler.
	 */
	public void loadGatePassActivity(View view) {

		Intent intent = new Intent(this, IssuedGatePassActivity.class);
		Bundle bundleObject = new Bundle();
		bundleObject.putString("functionType", "G");

		intent.putExtras(bundleObject);
		// With CLEAR_TOP, if the issued-pass screen is already in the task, the activities above
		// it are finished instead of a second copy stacking up.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	public void loadNewGatePassActivity(View view) {

		Intent intent = new Intent(this, IssuedGatePassActivity.class);
		Bundle bundleObject = new Bundle();
		bundleObject.putString("functionType", "N");

		intent.putExtras(bundleObject);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	public void loadApproveGatePassActivity(View view) {

		Intent intent = new Intent(this, IssuedGatePassActivity.class);
		Bundle bundleObject = new Bundle();
		bundleObject.putString("functionType", "A");

		intent.putExtras(bundleObject);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
	
	public void loadVerifyGatePassActivty(View view) {

		Intent intent = new Intent(this, IssuedGatePassActivity.class);
		Bundle bundleObject = new Bundle();
		bundleObject.putString("functionType", "V");

		intent.putExtras(bundleObject);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home_attd, menu);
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

		// Returning false leaves other menu items to the default handling.
		default:
			return false;
		}

	}
}
