/*
 * Attendance menu screen. onCreate hides buttons according to the user's group. The manual and
 * late-in entries check the role before opening their screens, and for staff they ask
 * Util.isClassTeacher on each tap. The remaining entries open their screens directly. The logout
 * menu item starts LoginActivity.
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
import com.prirovik.school.android.util.Util;

public class HomeAttdActivity extends Activity {
	private MyApplication application;
	private UserData user;
	private Util util = new Util();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_attd);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		
		Button manualAttendanceBttn = (Button) findViewById(R.id.manualAttendanceBttn);
		Button monthlyAttendanceBttn = (Button) findViewById(R.id.monthlyAttendanceBttn);
		Button sportAttendance = (Button) findViewById(R.id.dalAttendanceBttn);
		Button lateInAttendance = (Button) findViewById(R.id.btnMarkLateIn);
		
		// Staff and all admin groups lose the monthly button, so it stays only for the other
		// groups, such as parents and students.
		if (user.getUgpId() == UserRoles.STAFF || user.getUgpId() == UserRoles.ORG_ADMIN || user.getUgpId() == UserRoles.INS_ADMIN || user.getUgpId() == UserRoles.DSC_ADMIN || user.getUgpId() == UserRoles.WEB_MASTER) { // Staff
			monthlyAttendanceBttn.setVisibility(View.GONE);
		}
		
		// Parents and students lose the manual, sport and late-in buttons. A group in neither list
		// keeps all four buttons.
		if( user.getUgpId() == UserRoles.PARENT || user.getUgpId() == UserRoles.STUDENT) { // Parent and student
			manualAttendanceBttn.setVisibility(View.GONE);
			sportAttendance.setVisibility(View.GONE);
			lateInAttendance.setVisibility(View.GONE);			
		}
	}
	
	public void loadTodaysStudentActivity(View v) {
		Intent i = new Intent(this,TodaysStudentStatus.class);
		startActivity(i);	
	}
	
	public void loadTodaysStatusActivity(View v) {
		Intent i = new Intent(this,TodaysStaffStatus.class);
		startActivity(i);	
	}
	
	/**
	 * DSC_ADMIN passes with no check, and STAFF passes only when isClassTeacher returns true.
	 * Every other group, including ORG_ADMIN, INS_ADMIN and WEB_MASTER, gets the refusal toast.
	 */
	public void loadAttendanceActivity(View v) {
		if (user.getUgpId() == UserRoles.DSC_ADMIN){ //Principal			
		} else if(user.getUgpId() == UserRoles.STAFF){ //Teacher
			// Asked again on every tap; the result is not cached.
			boolean isClassTeacher = util.isClassTeacher(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), 0, 0, user.getStfId());
			if(!isClassTeacher) {
				Toast.makeText(this, "Sorry! Only class teachers can mark the attendance.",Toast.LENGTH_LONG).show();
				return;
			}
		} else {
			Toast.makeText(this, "Sorry! Only class teachers can mark the attendance.",Toast.LENGTH_LONG).show();
			return;
		}
		Intent i = new Intent(this,AttendanceManagementActivity.class);
		startActivity(i);	
	}
	
	public void loadMarkLateInAttendanceActivity(View v) {
		// Same gate as loadAttendanceActivity, except that WEB_MASTER is also let through without
		// the class-teacher check.
		if (user.getUgpId() == UserRoles.DSC_ADMIN || user.getUgpId() == UserRoles.WEB_MASTER){ //Principal and Administrator			
		} else if(user.getUgpId() == UserRoles.STAFF){ //Teacher
			boolean isClassTeacher = util.isClassTeacher(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), 0, 0, user.getStfId());
			if(!isClassTeacher) {
				Toast.makeText(this, "Sorry! Only class teachers can mark the attendance.",Toast.LENGTH_LONG).show();
				return;
			}
		} else {
			Toast.makeText(this, "Sorry! Only class teachers can mark the attendance.",Toast.LENGTH_LONG).show();
			return;
		}
		Intent i = new Intent(this,StuMarkLateInActivity.class);
		startActivity(i);	
	}
	
	/**
	 * These handlers check no role. Hiding the button in onCreate is the only restriction on the
	 * sport entry.
	 */
	public void loadSportAttendanceActivity(View v) {
		Intent i = new Intent(this,DalAttendanceActivity.class);
		startActivity(i);	
	}
	
	public void loadCardBasedAttend(View v) {
		Intent i = new Intent(this,CardBasedAttendActivity.class);
		startActivity(i);	
	}
	
	public void loadDailyAttend(View v) {
		Intent i = new Intent(this,ViewDailyAttendActivity.class);
		startActivity(i);	
	}
	
	public void loadStudentMonthlyAttd(View v) {
		Intent i = new Intent(this,SudentMonthlyAttendance.class);
		startActivity(i);	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home_attd, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Starts LoginActivity without finishing this screen. Other items return false, so they
		// are not consumed here.
		case R.id.menu_logout:
			Intent i = new Intent(this,LoginActivity.class);
			startActivity(i);
			return true;
		default:
			return false;
		}
	}
}
