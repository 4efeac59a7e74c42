/*
 * Shows the leave home screen and hides buttons by role, so parents see the student leave options
 * and other roles see the staff ones. onCreate first turns students away with a toast and a back
 * press, then applies the parent/non-parent split. Each load method opens one leave screen with no
 * extras, and the options menu offers logout to the login screen.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;

public class HomeLeaveActivity extends Activity {

	private UserData user;
	private MyApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_leave);
		application = (MyApplication) getApplication();
		user = application.getUserData();

		// Students are shown a message and sent back as if Back had been pressed.
		if (user.getUgpId() == UserRoles.STUDENT) {
			Toast.makeText(getBaseContext(), "This functionality is not available for you.", Toast.LENGTH_LONG)
					.show();
			onBackPressed();

		}
		// For a PARENT, the two student buttons stay and the three staff buttons are hidden. For
		// any other role, such as STAFF or an admin, the student leave and leave-note buttons are
		// hidden and the staff ones stay.
		if (user.getUgpId() != UserRoles.PARENT) {
			Button approveButton = (Button) findViewById(R.id.student_leave);
			approveButton.setVisibility(View.GONE);

			Button leaveButton = (Button) findViewById(R.id.student_leaveNote);
			leaveButton.setVisibility(View.GONE);

		} else {
			Button approveButton = (Button) findViewById(R.id.staff_leave);
			approveButton.setVisibility(View.GONE);

			Button applyStaffLeave = (Button) findViewById(R.id.applyStaffLeave);
			applyStaffLeave.setVisibility(View.GONE);

			Button staff_awaited_leave_approval = (Button) findViewById(R.id.staff_awaited_leave_approval);
			staff_awaited_leave_approval.setVisibility(View.GONE);

		}

	}

	public void loadStaffLeaves(View view) {
		Intent intent = new Intent(this, LeavesViewActivity.class);
		startActivity(intent);
	}

	public void loadStudentLeaves(View view) {
		Intent intent = new Intent(this, StudentLeaveActivity.class);
		startActivity(intent);
	}

	public void loadStudentLeaveNote(View view) {
		Intent intent = new Intent(this, StudentLeaveNoteActivity.class);
		startActivity(intent);
	}

	public void loadStaffLeaveApproval(View view) {
		Intent intent = new Intent(this, StaffLeavesApprovalActivity.class);
		startActivity(intent);
	}

	/**
	 * Each of these handlers takes an unused View so it fits the XML onClick signature. Each
	 * starts its screen with no extras or flags.
	 */
	public void applyStaffLeave(View view) {
		Intent intent = new Intent(this, LeaveStaffApplyActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home_leave, menu);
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
}
