/*
 * Menu screen whose button handlers mostly open other activities by intent. Some handlers instead
 * show toasts or a class-picker dialog. sendMessage passes a fixed string to a new DataSender. The
 * options menu's logout item only returns to the login screen; clearing the session happens there
 * through logOutEverything.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.prirovik.school.android.util.DataSender;

public class MainActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The greeting toast appears each time this activity is created.
		Toast.makeText(this, "Greetings from eTechSchool !!", Toast.LENGTH_LONG).show();
	}

	public void loadExamSchedule(View v) {
		Intent intent = new Intent(this, ExamScheduleViewActivity.class);
   		startActivity(intent);
    }
	
	public void loadLeaveStaffViewActivity(View v) {
		Intent intent = new Intent(this, LeavesViewActivity.class);
   		startActivity(intent);
    }
	
	public void loadAttendanceActivity(View v) {
		Intent intent = new Intent(this, AttendanceManagementActivity.class);
   		startActivity(intent);
    }
	
	public void loadTaskActivity(View v) {
		Intent intent = new Intent(this, TaskViewActivity.class);
   		startActivity(intent);
    }
	
	public void loadNewsActivity(View v) {
		Intent intent = new Intent(this, NewsViewActivity.class);
   		startActivity(intent);
    }
	
	public void loadFeeActivity(View v) {
		Intent intent = new Intent(this, FeeTransactionsViewActivity.class);
   		startActivity(intent);
    }
	
	public void loadAvlbBooksActivity(View v) {
		Intent intent = new Intent(this, LibAvlbBooksViewActivity.class);
   		startActivity(intent);
    }
	
	/**
	 * The two toasts bracket the DataSender call; the second is shown as soon as execute returns.
	 */
	public void sendMessage(View view) {
		Toast.makeText(this, "Entered SendMessage !!", Toast.LENGTH_LONG).show();
		new DataSender().execute("Alex Alex  Alex");
		Toast.makeText(this, "Data Sent", Toast.LENGTH_LONG).show();
	}
	
	public void divertToLoginPage(View view) {
		Intent intent = new Intent(this, LoginActivity.class);
   		startActivity(intent);
	}
	
	public void loadCardBasedAttend(View view) {
		Intent intent = new Intent(this, CardBasedAttendActivity.class);
   		startActivity(intent);
	}
	
	/**
	 * Picker with fixed labels: tapping an entry toasts the label at the tapped index of the same
	 * items array.
	 */
	public void selectClass(View view) {
		Toast.makeText(this, "Dialog Test", Toast.LENGTH_LONG).show();
		final CharSequence[] items = {"Alex", "Jordan", "SASA"};
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Class");
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_LONG).show();
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * Only the logout item is handled and returns true; any other item returns false so default
	 * handling can continue.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.menu_logout:
	        	// With a saved login response, LoginActivity's loadSharedPreferance will open home
	        	// again right away.
	        	Intent intent = new Intent(this, LoginActivity.class);
           		startActivity(intent);
	            return true;
	        default:
	            return false;
	    }
	}
}
